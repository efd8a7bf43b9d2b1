// Stand-in for the image-slider library's SliderViewAdapter: a PagerAdapter whose pages are views.
package com.smarteist.autoimageslider

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

abstract class SliderViewAdapter : PagerAdapter() {
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
