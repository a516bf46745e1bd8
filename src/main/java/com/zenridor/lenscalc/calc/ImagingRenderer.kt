/*
 * Composites a small drone image onto a background frame so it looks the way it would at a given
 * on-screen size through haze. renderFrame copies the background, then rotates and scales the
 * drone bitmap to the target width. It passes the packed pixels through applyAtmospheric, which
 * applies transmission and airlight, stretches the brightest pixels and may box-blur them. The
 * processed patch is clipped around the frame centre plus offset and blended into the copy.
 * airlightColor can supply the airlight RGB by averaging the background's top rows.
 */
package com.zenridor.lenscalc.calc

import android.graphics.Bitmap
import android.graphics.Matrix
import kotlin.math.max
import kotlin.math.min

/**
 * 成像渲染：UAV 像素化 → 旋转缩放 → 大气效应(透射/光幕/模糊) → 贴到背景。
 */
object ImagingRenderer {

    /**
     * airlightColor is read only at indices 0, 1 and 2, and each entry is scaled by airlightRatio
     * before it is added to every drone pixel.
     */
    data class FrameParams(
        val resWidth: Int,
        val resHeight: Int,
        val uavPixels: Double,
        val transmission: Double,
        val airlightColor: IntArray,   // RGB
        val airlightRatio: Double,
        val blurSigma: Double,
        val offsetX: Int,
        val offsetY: Int,
        val rotationAngle: Double,
        val thermal: Boolean,
    )

    /**
     * Returns a new mutable ARGB_8888 bitmap and leaves bg untouched, so the same background can
     * be reused for many frames.
     */
    fun renderFrame(bg: Bitmap, uav: Bitmap, p: FrameParams): Bitmap {
        val result = bg.copy(Bitmap.Config.ARGB_8888, true)
        if (p.uavPixels < 1) return result   // 小于 1 像素：不显示 UAV

        // 像素化：像素块数由"占像素数"决定
        val uw = uav.width
        val uh = uav.height
        /**
         * The target width truncates toward zero, so uavPixels 3.7 gives 3, and anything from 1 up
         * to 2 gives 1.
         */
        val pw = max(1, p.uavPixels.toInt())
        val ph = max(1, (uh * p.uavPixels / uw).toInt())

        // 旋转 + 缩放到 pw 像素宽
        val m = Matrix().apply {
            postRotate(p.rotationAngle.toFloat())
            // Both axes use the same factor pw/uw. Because rotation comes first, this factor
            // scales the rotated bounding box, so upx can come out wider than pw when the angle is
            // not a multiple of 90 degrees.
            val sx = (pw / uw.toDouble()).toFloat()
            val sy = (pw / uw.toDouble()).toFloat()   // 保持固定长宽比
            postScale(sx, sy)
        }
        val upx = Bitmap.createBitmap(uav, 0, 0, uw, uh, m, true)

        val uw2 = upx.width
        val uh2 = upx.height
        val uargb = IntArray(uw2 * uh2)
        upx.getPixels(uargb, 0, uw2, 0, 0, uw2, uh2)

        val atmo = applyAtmospheric(uargb, uw2, uh2, p)

        // 贴图置中 + offset
        val cx = p.resWidth / 2 + p.offsetX
        val cy = p.resHeight / 2 + p.offsetY
        /**
         * Top-left corner of the patch in frame coordinates; it may be negative or lie past the
         * frame edge.
         */
        val sx0 = cx - uw2 / 2
        val sy0 = cy - uh2 / 2

        /**
         * Clips the patch to the frame. For example, with resWidth 100, uw2 10 and offsetX -48, cx
         * is 2 and sx0 is -3, so bx0 is 3, dstx is 0 and rw is 7.
         */
        val bx0 = max(0, -sx0)
        val by0 = max(0, -sy0)
        val bx1 = min(uw2, p.resWidth - sx0)
        val by1 = min(uh2, p.resHeight - sy0)
        val dstx = max(0, sx0)
        val dsty = max(0, sy0)
        val rw = bx1 - bx0
        val rh = by1 - by0
        if (rw <= 0 || rh <= 0) return result

        val cur = IntArray(rw * rh)
        result.getPixels(cur, 0, rw, dstx, dsty, rw, rh)

        /**
         * In thermal mode, pixels more opaque than this threshold keep the drone colour unblended;
         * smaller drones use the lower threshold, so more of their pixels stay solid.
         */
        val aThresh = if (p.uavPixels < 5) 0.1 else 0.3
        for (yy in 0 until rh) {
            val atmoRow = (by0 + yy) * uw2 + bx0
            val curRow = yy * rw
            for (xx in 0 until rw) {
                val ac = atmo[atmoRow + xx]
                val a = ((ac ushr 24) and 0xFF) / 255.0
                val bgPix = cur[curRow + xx]
                val bgR = (bgPix ushr 16) and 0xFF; val bgG = (bgPix ushr 8) and 0xFF; val bgB = bgPix and 0xFF
                var r = (ac ushr 16) and 0xFF; var g = (ac ushr 8) and 0xFF; var b = ac and 0xFF
                if (!(p.thermal && a > aThresh)) {
                    r = blendChannel(r, bgR, a); g = blendChannel(g, bgG, a); b = blendChannel(b, bgB, a)
                }
                cur[curRow + xx] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        result.setPixels(cur, 0, rw, dstx, dsty, rw, rh)
        return result
    }

    /**
     * Weights the drone channel by a and the background by 1 - 0.8a, then normalises. At a = 1 the
     * result is (u + 0.2bg) / 1.2; at a = 0 it is bg.
     */
    private fun blendChannel(u: Int, bg: Int, a: Double): Int {
        val atten = 1.0 - 0.8 * a
        val den = (a + atten).let { if (it == 0.0) 1.0 else it }
        return ((u * a + bg * atten) / den).toInt().coerceIn(0, 255)
    }

    /** packed 0xAARRGGBB IntArray → 处理后同格式 */
    private fun applyAtmospheric(src: IntArray, w: Int, h: Int, p: FrameParams): IntArray {
        val n = src.size
        // Non-thermal frames add only 70% of the airlight.
        val effStrength = if (p.thermal) 1.0 else 0.7
        val T = p.transmission
        val airR = p.airlightColor[0].toDouble() * p.airlightRatio * effStrength
        val airG = p.airlightColor[1].toDouble() * p.airlightRatio * effStrength
        val airB = p.airlightColor[2].toDouble() * p.airlightRatio * effStrength

        val pr = FloatArray(n); val pg = FloatArray(n); val pb = FloatArray(n)
        val pa = FloatArray(n); val lum = FloatArray(n)
        for (i in 0 until n) {
            val c = src[i]
            pa[i] = ((c ushr 24) and 0xFF) / 255f
            pr[i] = (((c ushr 16) and 0xFF) * T + airR).toFloat()
            pg[i] = (((c ushr 8) and 0xFF) * T + airG).toFloat()
            pb[i] = ((c and 0xFF) * T + airB).toFloat()
            lum[i] = (pr[i] + pg[i] + pb[i]) / 3f
        }
        val ptile = percentile(lum, if (p.thermal) 70.0 else 75.0)
        // Non-thermal example: transmission 0.6 and uavPixels 5 give 1.2 × 0.5 = 0.6, which dims
        // the bright pixels. Thermal mode always uses 1.3.
        val lumBoost = if (p.thermal) 1.3 else minOf(1.3, (1.0 + (1.0 - p.transmission) * 0.5) * (minOf(p.uavPixels, 10.0) / 10.0))

        var maxR = 0f; var maxG = 0f; var maxB = 0f
        for (i in 0 until n) if (lum[i] > ptile) {
            if (pr[i] > maxR) maxR = pr[i]; if (pg[i] > maxG) maxG = pg[i]; if (pb[i] > maxB) maxB = pb[i]
        }
        // Each channel of a pixel above the percentile is rescaled so that the brightest such
        // value reaches 255, then multiplied by lumBoost. Values above 255 are clamped when the
        // pixels are repacked.
        for (i in 0 until n) if (lum[i] > ptile) {
            if (maxR > 0) pr[i] = ((pr[i] * (255.0 / maxR)) * lumBoost).toFloat()
            if (maxG > 0) pg[i] = ((pg[i] * (255.0 / maxG)) * lumBoost).toFloat()
            if (maxB > 0) pb[i] = ((pb[i] * (255.0 / maxB)) * lumBoost).toFloat()
        }

        val (blur, pass) = if (p.thermal) {
            p.blurSigma to (p.blurSigma > 0.5 && w > 3)
        } else {
            // Sigma is scaled by size and has a floor of 0.5, so a blur only runs once the scaled
            // sigma exceeds 0.5.
            max(0.5, p.blurSigma * (minOf(p.uavPixels, 10.0) / 10.0)).let { it to (it > 0.5 && w > 2) }
        }
        // The kernel radius is the rounded sigma limited to 1 or 2, giving a 3x3 or 5x5 box.
        if (pass) { val ks = minOf(maxOf(1, Math.rint(blur).toInt()), 2); boxBlur(pr, pg, pb, w, h, ks) }

        val out = IntArray(n)
        for (i in 0 until n) {
            val rr = pr[i].toInt().coerceIn(0, 255); val gg = pg[i].toInt().coerceIn(0, 255); val bb = pb[i].toInt().coerceIn(0, 255)
            val aa = (pa[i] * 255f).toInt().coerceIn(0, 255)
            out[i] = (aa shl 24) or (rr shl 16) or (gg shl 8) or bb
        }
        return out
    }

    private fun percentile(data: FloatArray, q: Double): Float {
        val s = data.copyOf(); s.sort()
        val n = s.size
        if (n == 1) return s[0]
        // Interpolates linearly between sorted neighbours. With n = 5 and q = 75, pos is 3, so lo
        // and hi both point to s[3].
        val pos = q / 100.0 * (n - 1)
        val lo = Math.floor(pos).toInt(); val hi = Math.ceil(pos).toInt().coerceAtMost(n - 1)
        val frac = pos - lo
        return (s[lo] * (1 - frac) + s[hi] * frac).toFloat()
    }

    private fun boxBlur(pr: FloatArray, pg: FloatArray, pb: FloatArray, w: Int, h: Int, radius: Int) {
        // Sums read from these copies, so values already blurred do not feed into their
        // neighbours. The centre pixel is always counted, so c is never zero.
        val sr0 = pr.copyOf(); val sg0 = pg.copyOf(); val sb0 = pb.copyOf()
        // 以 radius 为半径的方框均值，越界像素不计入
        for (y in 0 until h) for (x in 0 until w) {
            var sr = 0f; var sg = 0f; var sb = 0f; var c = 0
            for (dy in -radius..radius) for (dx in -radius..radius) {
                val xx = x + dx; val yy = y + dy
                if (xx in 0 until w && yy in 0 until h) {
                    val j = yy * w + xx
                    sr += sr0[j]; sg += sg0[j]; sb += sb0[j]; c++
                }
            }
            pr[y * w + x] = sr / c; pg[y * w + x] = sg / c; pb[y * w + x] = sb / c
        }
    }

    /** 从 BG 顶部 20% 取均值作为 Airlight（0..255） */
    fun airlightColor(bg: Bitmap): IntArray {
        // At least one row is used; a height of 4 gives 0.8, which truncates to 0 and is raised to
        // 1.
        val bh = max(1, (bg.height * 0.2).toInt())
        val px = IntArray(bg.width * bh)
        bg.getPixels(px, 0, bg.width, 0, 0, bg.width, bh)
        // The sums are Long values so that large bitmaps cannot overflow them.
        var r = 0L; var g = 0L; var b = 0L
        for (c in px) { r += (c ushr 16) and 0xFF; g += (c ushr 8) and 0xFF; b += c and 0xFF }
        val n = px.size.toLong()
        return intArrayOf((r / n).toInt(), (g / n).toInt(), (b / n).toInt())
    }
}
