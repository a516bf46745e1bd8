/*
 * Checks the LPP parameter screen: a maximum FOV and a PTZ speed are typed, calculate is tapped
 * and six results are read back as text.
 */
package com.zenridor.lenscalc

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LppCalcTest {

    private fun calculate(maxFov: String, ptzSpeed: String): List<String> {
        val activity = launch()
        activity.open(R.id.nav_lpp_calc)
        activity.type(R.id.etMaxFov, maxFov)
        activity.type(R.id.etPtzSpeed, ptzSpeed)
        activity.tap(R.id.btnCalc)
        // Parameter 5 and the difference read 1 and 55 in both cases, so only the other four
        // results vary with these inputs.
        return listOf(R.id.tvParam5, R.id.tvParam6, R.id.tvParam7, R.id.tvMotion, R.id.tvDiff, R.id.tvIntegral)
            .map { activity.text(it) }
    }

    @Test
    fun maxFovAndPtzSpeedGiveTheParameters() {
        // integral time ceil(30 × 3.5 / 60) = 2, low-speed ratio ceil(0.04) = 1, motion ceil(3) = 3, integral ceil(0.09) = 1
        assertEquals(listOf("1", "1", "2", "3", "55", "1"), calculate("30", "1"))
    }

    @Test
    fun emptyFieldsFallBackTo60DegreesAnd001() {
        // ceil(60 × 3.5 / 0.6) = 350, ceil(7) = 7, ceil(525) = 525, ceil(15.75) = 16
        assertEquals(listOf("1", "7", "350", "525", "55", "16"), calculate("", ""))
    }
}
