/*
 * ViewPager adapter that builds one stretched ImageView for each drawable id in images. Each
 * page's view is also its key object, so instantiateItem adds the view to the container,
 * isViewFromObject compares by identity, and destroyItem removes that same view.
 */
package com.torrelin.user.rgrecharge.Adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

/**
 * The dashboard's bundled banners: one image page per drawable id.
 */
class MyCustomPagerAdapter(private val context: Context, private val images: IntArray) : PagerAdapter() {
    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        // FIT_XY stretches the drawable to fill the whole page and ignores its aspect ratio.
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        imageView.setImageResource(images[position])
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
