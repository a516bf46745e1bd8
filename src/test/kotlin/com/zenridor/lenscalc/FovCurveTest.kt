/*
 * Exercises the focal-range curve screen. Each focal bound there has a text field and a slider
 * kept in step, and an info line gives the angle at both ends. Tests type, pick or drag, then read
 * back the field, the slider progress and the info text. Focus changes trigger range
 * normalisation, and the two chart views are drawn into bitmaps to check that they paint.
 */
package com.zenridor.lenscalc

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FovCurveTest {

    private fun screen() = launch().apply { open(R.id.nav_fov_curve) }

    private fun MainActivity.slider(id: Int) = findViewById<SeekBar>(id)

    @Test
    fun typedFocalMovesItsSliderAndPickedSensorRedrawsTheInfo() {
        val activity = screen()
        // type sets the text without moving focus, so the slider follows the text change itself;
        // 10 mm is progress 100, counted in tenths of a millimetre.
        activity.type(R.id.etMinFocal, "10")
        assertEquals(100, activity.slider(R.id.sbMinFocal).progress)
        // 2 atan(1920 × 2.9 µm / 2 / 10 mm) = 31.11°, and 0.21° at 1500 mm
        assertEquals("像元 2.9 μm · 水平分辨率 1920x1080\n10 mm → 31.11°    1500 mm → 0.21°", activity.text(R.id.tvInfo))
        activity.pick(R.id.actPixel, "12 μm")
        activity.pick(R.id.actResolution, "640x512")
        assertEquals("像元 12 μm · 水平分辨率 640x512\n10 mm → 42.01°    1500 mm → 0.29°", activity.text(R.id.tvInfo))
    }

    @Test
    fun draggingASliderWritesItsFocalIntoItsField() {
        val activity = screen()
        val slider = activity.slider(R.id.sbMinFocal)
        val y = slider.height / 2f
        val start = SystemClock.uptimeMillis()
        // A down at the left edge, a move to the middle and an up there share one down time, so
        // they form a single drag gesture.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to slider.width / 2f, MotionEvent.ACTION_UP to slider.width / 2f)
            .forEach { (action, x) -> slider.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), action, x, y, 0)) }
        idle()
        // Progress counts tenths of a millimetre: half way is about 750 mm
        assertTrue(slider.progress in 6000..9000)
        // Rebuilds the expected field text from the progress: 7503 gives "750.3", while 7500 gives
        // "750.0" and drops its ".0" to read "750".
        val focal = "%.1f".format(slider.progress / 10.0).removeSuffix(".0")
        assertEquals(focal, activity.text(R.id.etMinFocal))
        assertTrue(activity.text(R.id.tvInfo).contains("\n$focal mm → "))
    }

    @Test
    fun leavingAFieldWithMinNotBelowMaxNormalisesTheRange() {
        val activity = screen()
        val minField = activity.findViewById<View>(R.id.etMinFocal)
        val maxField = activity.findViewById<View>(R.id.etMaxFocal)
        activity.type(R.id.etMinFocal, "200")
        activity.type(R.id.etMaxFocal, "100")
        // type leaves focus alone, so focus moves into the max field and back out, which makes max
        // lose focus; the assertions expect max to rise to min plus 1 mm.
        maxField.requestFocus()
        minField.requestFocus()
        assertEquals(listOf("200", "201"), listOf(activity.text(R.id.etMinFocal), activity.text(R.id.etMaxFocal)))
        assertEquals(listOf(2000, 2010), listOf(activity.slider(R.id.sbMinFocal).progress, activity.slider(R.id.sbMaxFocal).progress))
        // At the top of the range min steps down instead
        activity.type(R.id.etMinFocal, "1500")
        activity.type(R.id.etMaxFocal, "1500")
        // Min kept focus from the step above, so this focus change is what takes it off min.
        maxField.requestFocus()
        assertEquals(listOf("1499", "1500"), listOf(activity.text(R.id.etMinFocal), activity.text(R.id.etMaxFocal)))
    }

    @Test
    fun bothCurvesDraw() {
        val activity = screen()
        for (id in listOf(R.id.curveView, R.id.ratioView)) {
            val view = activity.findViewById<View>(id)
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            // Passes if at least one pixel of each view has exactly this colour.
            assertTrue(pixels.any { it == Color.parseColor("#00DBDE") })
        }
    }
}
