/*
 * Drives the visible and thermal UAV imaging simulators. Inputs are typed and picked, Start
 * Simulation is tapped, and simulate waits until the render has finished. Tests then read the four
 * result texts and the level colour, and inspect the full and zoom bitmaps pixel by pixel. The
 * corner must match the scene colour within a tolerance, and the centre, where the target is
 * drawn, must differ from it.
 */
package com.zenridor.lenscalc

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class UavImagingTest {

    /** Taps Start Simulation and waits for the background render to reach the screen. */
    private fun Activity.simulate() {
        tap(R.id.btnSimulate)
        val button = findViewById<View>(R.id.btnSimulate)
        // Rendering runs off the main thread, so this polls in real time. It idles the looper
        // between sleeps so the finished result can post, and treats a re-enabled button as done.
        // A two-minute cap fails the test.
        val deadline = System.currentTimeMillis() + 120_000
        while (!button.isEnabled) {
            assertTrue(System.currentTimeMillis() < deadline)
            Thread.sleep(10)
            idle()
        }
    }

    private fun Activity.results() = listOf(R.id.tvOptical, R.id.tvDisplay, R.id.tvTrans, R.id.tvLevel).map { text(it) }

    private fun Activity.image(id: Int) = (findViewById<ImageView>(id).drawable as BitmapDrawable).bitmap

    private fun Activity.levelColor() = findViewById<TextView>(R.id.tvLevel).currentTextColor

    /**
     * Colours match when red, green and blue each differ by at most 8; alpha is ignored.
     */
    private fun near(a: Int, b: Int) =
        abs(Color.red(a) - Color.red(b)) <= 8 && abs(Color.green(a) - Color.green(b)) <= 8 && abs(Color.blue(a) - Color.blue(b)) <= 8

    /**
     * Samples the 17 by 17 block around the middle, 289 pixels.
     */
    private fun centre(image: Bitmap) =
        (image.width / 2 - 8..image.width / 2 + 8).flatMap { x -> (image.height / 2 - 8..image.height / 2 + 8).map { y -> image.getPixel(x, y) } }

    /** The UAV is drawn at the centre: there the image differs from the scene that fills its corner. */
    private fun assertUavOnScene(image: Bitmap, scene: Int) {
        val corner = image.getPixel(0, 0)
        assertTrue(near(scene, corner))
        // One centre pixel that differs from the corner is enough to pass.
        assertTrue(centre(image).any { it != corner })
    }

    @Test
    fun visibleSimulatorRendersTheTargetOnThePickedScene() {
        val activity = launch()
        activity.open(R.id.nav_uav_imaging)
        activity.type(R.id.etFocal, "20")
        activity.type(R.id.etDistance, "1000")
        activity.type(R.id.etWingspan, "0.5")
        activity.pick(R.id.actScene, "场景2")
        activity.pick(R.id.actWeather, "轻雾")
        activity.simulate()
        // 20 mm × 0.5 m × 1000 / (1000 m × 2.9 µm) = 3.45 px; exp(-3.912 / 3 km × 1 km) = 27%
        assertEquals(listOf("3.4 px", "3.4 px", "27%", "可探测 Detectable"), activity.results())
        assertEquals(Color.parseColor("#FF9933"), activity.levelColor())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvWarning).visibility)
        val full = activity.image(R.id.ivFull)
        assertEquals(listOf(1920, 1080), listOf(full.width, full.height))
        // Both the full frame and the zoomed view are expected on the same scene colour.
        assertUavOnScene(full, 0xFF6B8E23.toInt())
        assertUavOnScene(activity.image(R.id.ivZoom), 0xFF6B8E23.toInt())

        // At 2X the displayed size doubles, from 3.45 to 6.9 px, while the optical size and
        // transmission stay the same; the level text and its colour change.
        activity.pick(R.id.actZoom, "2X")
        activity.simulate()
        assertEquals(listOf("3.4 px", "6.9 px", "27%", "可识别 Identifiable"), activity.results())
        assertEquals(Color.parseColor("#FFD93D"), activity.levelColor())
        assertTrue(activity.text(R.id.tvFullLabel).endsWith("2X)"))
    }

    @Test
    fun animationCyclesThroughFrames() {
        val activity = launch()
        activity.open(R.id.nav_uav_imaging)
        activity.findViewById<View>(R.id.cbAnimation).performClick()
        activity.simulate()
        // The defaults: 50 mm × 0.4 m × 1000 / (500 m × 2.9 µm) = 13.8 px, exp(-3.912 / 50 km × 0.5 km) = 96%
        assertEquals(listOf("13.8 px", "13.8 px", "96%", "可辨认 Recognizable"), activity.results())
        assertEquals(Color.parseColor("#10B981"), activity.levelColor())
        assertTrue(activity.text(R.id.tvFullLabel).endsWith("动画模式"))
        val first = activity.image(R.id.ivFull)
        // Advancing the looper clock by 80 ms must swap in a new bitmap object, which shows that
        // frames are cycling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(80))
        assertNotSame(first, activity.image(R.id.ivFull))
        // Animation frames are 480 px wide, not the 1920 of the still render.
        assertEquals(480, first.width)
    }

    /**
     * 0.69 px shows as "0.7 px" and, being under one pixel, also makes the warning visible.
     */
    @Test
    fun aTargetUnderOnePixelIsUndetectable() {
        val activity = launch()
        activity.open(R.id.nav_uav_imaging)
        activity.type(R.id.etDistance, "10000")
        activity.simulate()
        // 50 mm × 0.4 m × 1000 / (10000 m × 2.9 µm) = 0.69 px
        assertEquals("0.7 px", activity.text(R.id.tvDisplay))
        assertEquals("无法探测 Undetectable", activity.text(R.id.tvLevel))
        assertEquals(Color.parseColor("#FF4444"), activity.levelColor())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvWarning).visibility)
    }

    @Test
    fun thermalSimulatorRendersOnItsOwnSceneAndAsset() {
        val activity = launch()
        activity.open(R.id.nav_uav_ir_imaging)
        assertEquals("🌡️ Acme热红外无人机目标成像模拟器", activity.text(R.id.tvTitle))
        activity.simulate()
        // 50 mm × 0.4 m × 1000 / (500 m × 12 µm) = 3.3 px
        assertEquals(listOf("3.3 px", "3.3 px", "96%", "可探测 Detectable"), activity.results())
        val full = activity.image(R.id.ivFull)
        assertEquals(listOf(640, 512), listOf(full.width, full.height))
        // Thermal output has its own frame size and its own scene colour.
        assertUavOnScene(full, 0xFF202020.toInt())
        // The thermal UAV is hot: brighter than its scene
        assertTrue(centre(full).any { Color.red(it) > Color.red(full.getPixel(0, 0)) + 64 })
    }
}
