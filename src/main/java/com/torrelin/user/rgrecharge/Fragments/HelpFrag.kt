package com.torrelin.user.rgrecharge.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.torrelin.user.rgrecharge.R

/**
 * The support screen that btnSupport puts in the dashboard's place.
 */
class HelpFrag : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_help, container, false)
    }
}
