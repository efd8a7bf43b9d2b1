// Stand-in for the image-slider library's page animations: the one the dashboard names.
package com.smarteist.autoimageslider

enum class SliderAnimations { SIMPLETRANSFORMATION }
