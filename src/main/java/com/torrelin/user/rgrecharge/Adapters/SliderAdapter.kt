/*
 * Slider adapter that keeps a growing list of SliderModel banners and one Volley queue. Each page
 * is an ImageView whose bitmap arrives later from the model's image URL. addItem appends a model
 * and calls notifyDataSetChanged, so the slider's page count follows the list.
 */
package com.torrelin.user.rgrecharge.Adapters

import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView

import com.android.volley.Response
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.Volley
import com.smarteist.autoimageslider.SliderViewAdapter
import com.torrelin.user.rgrecharge.MODELS.SliderModel

/**
 * The server banners: one page per SliderModel, its image loaded with Volley from the URL.
 */
class SliderAdapter(private val context: Context) : SliderViewAdapter() {
    private val items = ArrayList<SliderModel>()
    /**
     * One queue serves the adapter's whole life, so the requests for every page share it.
     */
    private val queue = Volley.newRequestQueue(context)

    fun addItem(item: SliderModel) {
        items.add(item)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        // A max width and height of 0 ask Volley for the image at full size. No error listener is
        // given, so a failed load leaves the page without an image.
        queue.add(ImageRequest(items[position].getimg(), Response.Listener<Bitmap> { imageView.setImageBitmap(it) },
            0, 0, ImageView.ScaleType.FIT_XY, Bitmap.Config.ARGB_8888, null))
        container.addView(imageView)
        return imageView
    }
}
