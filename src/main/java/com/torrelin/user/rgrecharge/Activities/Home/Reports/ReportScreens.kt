package com.torrelin.user.rgrecharge.Activities.Home.Reports

import android.app.Activity

// Screens opened from the dashboard; each shows its manifest label.
class DailyReportActivity : Activity()
class LedgerReportActivity : Activity()
class MyCommissionActivity : Activity()
class MyPuchaseActivity : Activity()
/**
 * With the auto operator selector off, bill categories open this screen with a category extra and
 * no oprname.
 */
class OperatorListActivity : Activity()
class RechargeReportActivity : Activity()
class RechargeSearchActivity : Activity()
class StockReportActivity : Activity()
class UserListActivity : Activity()
