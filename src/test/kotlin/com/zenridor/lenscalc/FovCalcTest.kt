/*
 * Drives the field-of-view calculator screen through its UI and checks the four results it shows:
 * the visible and infrared angles, LPP and MD. Each test fills some inputs, taps calculate and
 * compares the displayed texts as strings, so formatting such as two decimals and the degree sign
 * is part of what is checked.
 */
package com.zenridor.lenscalc

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FovCalcTest {

    /**
     * Launches a fresh activity on every call, so no input carries over between tests; the results
     * come back in the order visible FOV, IR FOV, LPP, MD.
     */
    private fun calculate(fill: MainActivity.() -> Unit): List<String> {
        val activity = launch()
        activity.open(R.id.nav_fov_calc)
        activity.fill()
        activity.tap(R.id.btnCalc)
        return listOf(R.id.tvVisibleFov, R.id.tvIrFov, R.id.tvLpp, R.id.tvMd).map { activity.text(it) }
    }

    @Test
    fun typedAndPickedInputsGiveBothFovsAndTheProtocolValues() {
        // Visible 2 atan(2560 × 2.9 µm / 2 / 10 mm) = 40.73°, IR 2 atan(1280 × 17 µm / 2 / 50 mm) = 24.55°,
        // LPP ceil(10 × 40.73 / 24.55) = 17, MD 17 + ceil(100 × 40.73 / 60) × 256 = 17 + 68 × 256
        assertEquals(listOf("40.73°", "24.55°", "17", "17425"), calculate {
            type(R.id.etVisiblePixel, "2.9")
            pick(R.id.actVisibleRes, "2560")
            type(R.id.etVisibleFocal, "10")
            pick(R.id.actIrPixel, "17")
            pick(R.id.actIrRes, "1280")
            type(R.id.etIrFocal, "50")
        })
    }

    @Test
    fun emptyFieldsFallBackToTheDefaults() {
        // 2.9 µm, 1920 px, 6 mm and 12 µm, 640 px, 25 mm: 49.78° and 17.46°, LPP 29, MD 29 + 83 × 256
        assertEquals(listOf("49.78°", "17.46°", "29", "21277"), calculate {})
    }

    @Test
    fun aVisibleFovOfSixtyDegreesEncodesAsZero() {
        // 1920 × 2.9 µm / (2 tan 30°) = 4.8220294482717545 mm gives 60°: MD is LPP alone
        assertEquals(listOf("60.00°", "17.46°", "35", "35"), calculate { type(R.id.etVisibleFocal, "4.8220294482717545") })
    }
}
