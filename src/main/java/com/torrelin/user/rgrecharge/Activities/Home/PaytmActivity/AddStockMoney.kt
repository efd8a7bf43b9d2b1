package com.torrelin.user.rgrecharge.Activities.Home.PaytmActivity

import android.app.Activity

// Screen opened from the dashboard; it shows its manifest label.
class AddStockMoney : Activity()
