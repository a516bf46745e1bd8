/*
 * Launches MainActivity, draws its whole window into a bitmap of the window's size, writes it out
 * as a PNG and prints the full path.
 */
package com.zenridor.lenscalc

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: `mvn test -Dtest=StartApp` runs MainActivity and saves its window to target/start.png. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val window = launch().window.decorView
        val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // The path is relative to the working directory; absoluteFile makes the printed location
        // complete.
        val png = File("target/start.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $png")
    }
}
