// Stand-in for the MDToast library (not served by any registry here): a plain Android toast
// showing the text; the type, which picks the real library's style, is not drawn.
package com.valdesekamdem.library.mdtoast

import android.content.Context
import android.widget.Toast

class MDToast private constructor(private val toast: Toast) {
    fun setGravity(gravity: Int, xOffset: Int, yOffset: Int) {
        toast.setGravity(gravity, xOffset, yOffset)
    }

    fun show() {
        toast.show()
    }

    companion object {
        fun makeText(context: Context?, text: String?, duration: Int, type: Int): MDToast =
            MDToast(Toast.makeText(context, text, if (duration == Toast.LENGTH_SHORT) Toast.LENGTH_SHORT else Toast.LENGTH_LONG))
    }
}
