/*
 * Launcher activity that inflates activity_home and places a single DashboardFrag in its
 * frame_fragment container.
 */
package com.torrelin.user.rgrecharge.Activities.Home

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.torrelin.user.rgrecharge.Fragments.DashboardFrag
import com.torrelin.user.rgrecharge.R

/**
 * The launcher screen: hosts DashboardFrag in frame_fragment.
 */
class HomeActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // Only on a fresh start, because after recreation the fragment manager restores the
        // earlier DashboardFrag itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.frame_fragment, DashboardFrag()).commit()
        }
    }
}
