/*
 * Holds the optical calculations behind the calculator screens as stateless functions that return
 * small result records. lensCalc turns a sensor index, a target index and a distance into a
 * required focal length, then asks LensDatabase for the nearest lens. fovCalc and horizontalFov
 * both derive a horizontal field of view in degrees from sensor width over focal length. fovCalc
 * also packs that field of view into protocol values. The remaining functions compute their
 * results from their arguments alone.
 */
package com.zenridor.lenscalc.calc

object CalcEngine {

    /**
     * The order must match pixSizes in lensCalc, because the same pixType indexes both lists, as
     * obj does OBJ_LIST and objSizes.
     */
    val SENSOR_LIST = listOf(
        "可见光 Visual 2.9um pixel",
        "非制冷热红外 Uncooled Thermal 12um pixel",
        "制冷热红外 CooledThermal 15um pixel"
    )

    val OBJ_LIST = listOf(
        "人Person 1.7m",
        "车Car 4.5m",
        "船Ship 12m",
        "无人机Drone 0.4m"
    )

    // ── 镜头参数计算 ──────────────────────────────────────────────────────
    data class LensCalcResult(
        val focalLength: Double,   // 焦距 mm
        val pixelCount: Double,    // 像素数
        val recommendedLens: LensDatabase.LensItem?
    )

    fun lensCalc(
        pixType: Int,   // 0=可见光, 1=非制冷, 2=制冷
        obj: Int,       // 0=人, 1=车, 2=船, 3=无人机
        distance: Double // 距离 m
    ): LensCalcResult {
        // There is no range check: an index outside these arrays throws
        // ArrayIndexOutOfBoundsException.
        val pixSizes = doubleArrayOf(2.9, 12.0, 15.0)
        val objSizes = doubleArrayOf(1.7, 4.5, 12.0, 0.4)

        val pixSize = pixSizes[pixType]
        val objSize = objSizes[obj]

        // 目标所需像素数（按像元尺寸区分）
        val pixels = if (pixSize < 10) {
            // Pixel sizes under 10 µm (the visible sensor) use this table, and both thermal
            // sensors use the other one.
            doubleArrayOf(60.0, 60.0, 60.0, 15.0)
        } else {
            doubleArrayOf(11.0, 22.0, 40.0, 2.35)
        }
        val pixel = pixels[obj]

        // 焦距公式
        val focalLength = pixSize * pixel * distance / (objSize * 1000)

        // For example, visible (2.9 µm), person (1.7 m, 60 px) at 1000 m gives 2.9*60*1000/1700 ≈
        // 102.35 mm.
        val lens = LensDatabase.findClosestLens(
            focalLength,
            SENSOR_LIST[pixType],
            OBJ_LIST[obj]
        )

        return LensCalcResult(focalLength, pixel, lens)
    }

    // ── FOV 计算 ──────────────────────────────────────────────────────────
    data class FovResult(
        val visibleHfov: Double,
        val irHfov: Double,
        val lppProtocol: Double,
        val param4MD: Double
    )

    fun fovCalc(
        visiblePixelSize: Double,  // 可见光像素 μm
        visibleResolution: Int,    // 可见光分辨率
        visibleFocal: Double,      // 可见光焦距 mm
        irPixelSize: Double,       // 红外像素 μm
        irResolution: Int,         // 红外分辨率
        irFocal: Double            // 红外焦距 mm
    ): FovResult {
        /**
         * The factor converts radians to degrees. For example, 1920 px at 2.9 µm behind 10 mm
         * gives a 5.568 mm width, which is about 31.1°.
         */
        val maxFovVisible = 2 * Math.atan(visibleResolution * visiblePixelSize / 1000.0 / (2 * visibleFocal)) * 57.29577951308232
        val maxFovIr = 2 * Math.atan(irResolution * irPixelSize / 1000.0 / (2 * irFocal)) * 57.29577951308232

        /**
         * With a visible field of 31.1° and an IR field of 12.4°, ceil(25.08) = 26.
         */
        val lppProtocol = Math.ceil(10 * maxFovVisible / maxFovIr)

        // 协议字段3
        val param3MD = if (Math.abs(maxFovVisible - 60.0) < 1e-9) {
            0.0
        } else {
            // Exactly 60° yields 0 rather than 100. A field of 31.1° gives ceil(51.83) = 52, so
            // param4MD = 26 + 52*256 = 13338.
            Math.ceil(100 * maxFovVisible / 60.0)
        }

        // 协议字段4
        val param4MD = lppProtocol + param3MD * 256

        return FovResult(maxFovVisible, maxFovIr, lppProtocol, param4MD)
    }

    // ── LPP 参数计算 ──────────────────────────────────────────────────────
    data class LppResult(
        val param6: Double,
        val param7: Double,
        val motionCoeff: Double,
        val integralCoeff: Double
    )

    fun lppCalc(maxFov: Double, ptzSpeed: Double): LppResult {
        /**
         * For example, maxFov 60 and ptzSpeed 10 give ceil(210/600) = 1, then 1, 2 and 1 for the
         * next three values.
         */
        val integralTime = Math.ceil(maxFov * 3.5 / (ptzSpeed * 60))
        val lowSpeedRatio = Math.ceil(0.02 * integralTime)
        val motionCoeff = Math.ceil(1.5 * integralTime)
        val integralCoeff = Math.ceil(0.03 * motionCoeff)

        /**
         * param6 receives lowSpeedRatio and param7 receives integralTime, not the other way round.
         */
        return LppResult(lowSpeedRatio, integralTime, motionCoeff, integralCoeff)
    }

    // ── 视场角计算（通用）────────────────────────────────────────────────
    fun horizontalFov(resWidth: Int, pixelSizeUm: Double, focalMm: Double): Double {
        return 2 * Math.atan(resWidth * pixelSizeUm / 1000.0 / (2 * focalMm)) * 57.29577951308232
    }

    // ── 大气衰减计算 ──────────────────────────────────────────────────────
    data class AtmEffects(
        val transmission: Double,   // 透射率 0-1
        val airlightRatio: Double,  // 空气光比例 0-1
        val blurSigma: Double       // 模糊程度
    )

    fun atmosphericEffects(distanceM: Double, visibilityKm: Double): AtmEffects {
        val distanceKm = distanceM / 1000.0
        val rawTransmission = Math.exp(-(3.912 / visibilityKm) * distanceKm)
        /**
         * The clamp keeps transmission in [0.05, 1] and airlightRatio in [0, 0.95]. For example,
         * 2000 m at 10 km visibility gives about 0.457 and 0.543.
         */
        val transmission = Math.max(0.05, Math.min(1.0, rawTransmission))
        val airlightRatio = 1.0 - transmission
        /**
         * That same case gives 0.4, and the value never exceeds 5.
         */
        val blurSigma = Math.min(distanceKm / visibilityKm * 2.0, 5.0)
        return AtmEffects(transmission, airlightRatio, blurSigma)
    }

    // ── 物距焦距计算辅助 ─────────────────────────────────────────────────
    fun imageSizePixels(objectSizeM: Double, distanceM: Double, focalLengthMm: Double, pixelSizeUm: Double): Double {
        // This inverts lensCalc's formula: 50 mm viewing 1.7 m at 1000 m on 2.9 µm pixels gives
        // about 29.3 px.
        return focalLengthMm * objectSizeM * 1000.0 / (distanceM * pixelSizeUm)
    }
}
