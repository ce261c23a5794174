/*
 * Chooses an image path, a disk cache size and a decode scale factor from the screen density, in
 * three density bands.
 */
package de.obvovan.focus.util.net.static_image

import android.content.Context

class StaticImageSource(context: Context) {
    val cacheSizeInByte: Int
        get() = field
    var path: String = ""
        private set
    val scaleFactor: Float
        get() = field

    init {
        val density = context.resources.displayMetrics.density
        // The bands are up to 1.0, up to 1.5 and above 1.5, and the scale factor is the density
        // divided by the band's base of 1, 1.5 or 2. For example, 1.5 gives 1.0 and 3.0 gives 1.5.
        if (density <= 1.0f) {
            cacheSizeInByte = 1567619
            this.scaleFactor = density
            path = "https://files.image-cdn.example/android/mdpi/"
        } else if (density <= 1.5f) {
            cacheSizeInByte = 2556455
            this.scaleFactor = density * 0.6666667f
            path = "https://files.image-cdn.example/android/hdpi/"
        } else {
            cacheSizeInByte = 3826271
            this.scaleFactor = density * 0.5f
            path = "https://files.image-cdn.example/android/xhdpi/"
        }
    }
}
