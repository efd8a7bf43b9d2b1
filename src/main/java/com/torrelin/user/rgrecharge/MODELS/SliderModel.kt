package com.torrelin.user.rgrecharge.MODELS

/**
 * One server banner: the URL of its image.
 */
class SliderModel(private var img: String) {
    /**
     * The accessor name is lower case. SliderAdapter calls getimg for each page's image request.
     */
    fun getimg(): String = img

    fun setimg(img: String) {
        this.img = img
    }
}
