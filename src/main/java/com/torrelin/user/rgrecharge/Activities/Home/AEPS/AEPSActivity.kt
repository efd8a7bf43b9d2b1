package com.torrelin.user.rgrecharge.Activities.Home.AEPS

import android.app.Activity

// Screen opened from the dashboard; it shows its manifest label.
class AEPSActivity : Activity()
