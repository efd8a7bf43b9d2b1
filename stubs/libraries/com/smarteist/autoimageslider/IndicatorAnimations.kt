// Stand-in for the image-slider library's indicator animations: the one the dashboard names.
package com.smarteist.autoimageslider

enum class IndicatorAnimations { THIN_WORM }
