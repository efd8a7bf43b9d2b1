package com.torrelin.user.rgrecharge.Activities.Home

import android.app.Activity

// Screens opened from the dashboard; each shows its manifest label.
class AddMemberActivity : Activity()
class ChangeMpin : Activity()
class ChangePasswordActivity : Activity()
class CheckStatusActivity : Activity()
class NotificationActivity : Activity()
class PaymentrequestActivity : Activity()
class QRCodeActivity : Activity()
/**
 * With the auto operator selector at "1", bill categories open this screen with category, oprname,
 * circle and num extras.
 */
class RechargeActivity : Activity()
class StockTransferActivity : Activity()
