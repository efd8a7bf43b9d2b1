// Stand-in for the image-slider library's SliderView (not served by any registry here): a
// ViewPager that shows its adapter's pages and, after startAutoCycle, moves through them.
package com.smarteist.autoimageslider

import android.content.Context
import android.util.AttributeSet

import androidx.viewpager.widget.ViewPager

class SliderView(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    /** 0 steps back, 1 forward, 2 forward and back again at each end. */
    var autoCycleDirection = 1
    var scrollTimeInMillis = 2000
    var scrollTimeInSec: Int
        get() = scrollTimeInMillis / 1000
        set(value) {
            scrollTimeInMillis = value * 1000
        }
    var indicatorSelectedColor = 0
    var indicatorUnselectedColor = 0
    private var step = 1

    private val cycle = object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            if (count > 1) {
                if (autoCycleDirection == 0) step = -1
                else if (autoCycleDirection == 1) step = 1
                else if (currentItem + step !in 0 until count) step = -step
                setCurrentItem((currentItem + step + count) % count, true)
            }
            postDelayed(this, scrollTimeInMillis.toLong())
        }
    }

    fun setSliderAdapter(adapter: SliderViewAdapter) {
        setAdapter(adapter)
    }

    /** The stand-in draws no indicator, so its animation is not kept. */
    fun setIndicatorAnimation(animation: IndicatorAnimations) {}

    /** The stand-in pages with ViewPager's own slide. */
    fun setSliderTransformAnimation(animation: SliderAnimations) {}

    fun startAutoCycle() {
        removeCallbacks(cycle)
        postDelayed(cycle, scrollTimeInMillis.toLong())
    }
}
