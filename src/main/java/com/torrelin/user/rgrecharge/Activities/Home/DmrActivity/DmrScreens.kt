package com.torrelin.user.rgrecharge.Activities.Home.DmrActivity

import android.app.Activity

// Screens opened from the dashboard; each shows its manifest label.
class DmrMobileActivity : Activity()
/**
 * The link test starts each of these by class name and needs it to resolve to a declared activity.
 */
class DmrStockTransferReport : Activity()
class DmrTransferReportActivity : Activity()
class SendDmrStockActivity : Activity()
