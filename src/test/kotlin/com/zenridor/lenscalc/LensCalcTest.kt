/*
 * Checks the activity's start state, its navigation drawer and the lens recommendation screen. The
 * helper picks a sensor and a target from dropdowns, types a distance and taps calculate. The
 * screen then shows the required focal length, the pixels on target, a lens model code and its
 * description. These tests pin which listed lens is chosen for each sensor type, for drone
 * targets, for an empty distance and when no lens is long enough.
 */
package com.zenridor.lenscalc

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import com.zenridor.lenscalc.ui.FovCalcFragment
import com.zenridor.lenscalc.ui.FovCurveFragment
import com.zenridor.lenscalc.ui.LensCalcFragment
import com.zenridor.lenscalc.ui.LppCalcFragment
import com.zenridor.lenscalc.ui.UavImagingFragment
import com.zenridor.lenscalc.ui.UavIrImagingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LensCalcTest {

    @Test
    fun startShowsLensCalculatorWithItsDrawerItemChecked() {
        val activity = launch()
        assertNotNull(activity.findViewById<Toolbar>(R.id.toolbar).navigationIcon)
        assertEquals(LensCalcFragment::class.java, activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.javaClass)
        assertEquals(R.id.nav_lens_calc, activity.findViewById<NavigationView>(R.id.nav_view).checkedItem!!.itemId)
        // The result section stays hidden until a calculation has run.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.resultSection).visibility)
    }

    @Test
    fun eachDrawerItemReplacesTheScreenAndClosesTheDrawer() {
        // The map ends on the lens calculator, so every item, the start screen included, is opened
        // from some other screen.
        val activity = launch()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        mapOf(
            R.id.nav_fov_curve to FovCurveFragment::class.java,
            R.id.nav_fov_calc to FovCalcFragment::class.java,
            R.id.nav_lpp_calc to LppCalcFragment::class.java,
            R.id.nav_uav_imaging to UavImagingFragment::class.java,
            R.id.nav_uav_ir_imaging to UavIrImagingFragment::class.java,
            R.id.nav_lens_calc to LensCalcFragment::class.java,
        ).forEach { (item, screen) ->
            activity.open(item)
            assertEquals(screen, activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.javaClass)
            assertFalse(drawer.isDrawerOpen(GravityCompat.START))
            assertEquals(item, activity.findViewById<NavigationView>(R.id.nav_view).checkedItem!!.itemId)
        }
    }

    private fun calculate(sensor: String, target: String, distance: String): List<String> {
        val activity = launch()
        activity.pick(R.id.actSensor, sensor)
        activity.pick(R.id.actObject, target)
        activity.type(R.id.etDistance, distance)
        activity.tap(R.id.btnCalc)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.resultSection).visibility)
        // Order: focal length, pixels on target, model code, description.
        return listOf(R.id.tvFocal, R.id.tvPixel, R.id.tvCode, R.id.tvDesc).map { activity.text(it) }
    }

    /**
     * The focal length is cut, not rounded, to a whole number: 102.35 reads "102", and 58.67 in
     * the next test reads "58" rather than 59.
     */
    @Test
    fun visiblePersonGetsTheShortestLongerLens() {
        // 2.9 µm × 60 px × 1000 m / 1.7 m / 1000 = 102.35 mm: the 153 mm lens is the first at or above it
        assertEquals(listOf("102", "60", "Tofu3-AIVIS-D-2M153", "可见光变焦镜头 5.1-153mm 30X 1/2.8\"靶面"),
            calculate("可见光 Visual 2.9um pixel", "人Person 1.7m", "1000"))
    }

    @Test
    fun thermalSensorsUseTheirOwnPixelPitch() {
        // 12 µm × 22 px × 1000 m / 4.5 m / 1000 = 58.7 mm
        assertEquals(listOf("58", "22", "Tofu3-AIIR-D-75", "热红外定焦镜头 75mm F1.0"),
            calculate("非制冷热红外 Uncooled Thermal 12um pixel", "车Car 4.5m", "1000"))
        // 15 µm × 40 px × 500 m (the default for an empty field) / 12 m / 1000 = 25 mm
        assertEquals(listOf("25", "40", "Tofu3-AIIR-D-25", "热红外定焦镜头 25mm F1.0"),
            calculate("制冷热红外 CooledThermal 15um pixel", "船Ship 12m", ""))
    }

    /**
     * A 0.4 m drone target at 2 km needs 217.5 mm, and the expected lens has a 264 mm long end.
     */
    @Test
    fun droneTargetsSearchTheDroneLenses() {
        // 2.9 µm × 15 px × 2000 m / 0.4 m / 1000 = 217.5 mm
        assertEquals(listOf("217", "15", "Tofu6-AIVIS-D-2M264", "可见光变焦镜头 6.6-264mm 40X 1/1.8\"靶面"),
            calculate("可见光 Visual 2.9um pixel", "无人机Drone 0.4m", "2000"))
    }

    /**
     * When no lens qualifies, the code field shows a fixed no-match text and the description is
     * empty.
     */
    @Test
    fun noListedLensIsLongEnough() {
        // 2.9 µm × 60 px × 100 km / 12 m / 1000 = 1450 mm, above every lens
        assertEquals(listOf("1450", "60", "无匹配型号", ""),
            calculate("可见光 Visual 2.9um pixel", "船Ship 12m", "100000"))
    }
}
