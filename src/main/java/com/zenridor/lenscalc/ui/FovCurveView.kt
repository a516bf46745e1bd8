/*
 * Plots one of two curves from CalcEngine.horizontalFov: horizontal field of view against focal
 * length, or the ratio of the shortest-focal FOV to the current FOV against the ratio of current
 * to shortest focal length. setData and setRatioData each fill their own set of fields, flip
 * ratioMode and invalidate, and onDraw then picks drawFocalFov or drawRatio from that flag. Both
 * routines use the same padded plot box and map data to pixels through local linear functions.
 * Each draws a five-line grid per axis, then samples 257 points into a stroke path and a filled
 * area closed down to the bottom axis.
 */
package com.zenridor.lenscalc.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.zenridor.lenscalc.calc.CalcEngine

import kotlin.math.max
import kotlin.math.min

class FovCurveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Focal-mode inputs. The defaults are plotted until setData is first called.
     */
    private var pixelSizeUm: Double = 2.9
    private var resWidth: Int = 1920
    private var minFocal: Double = 3.0
    private var maxFocal: Double = 1500.0

    /**
     * Set only by the last setter called, so the other mode's fields keep their old values until
     * that mode is chosen again.
     */
    private var ratioMode: Boolean = false
    private var ratioPixelSizeUm: Double = 2.9
    private var ratioResWidth: Int = 1920
    private var ratioMinFocal: Double = 3.0
    private var ratioMaxFocal: Double = 1500.0

    /**
     * Multiplies every dp size below (strokes, text, padding, corner radius) into pixels.
     */
    private val density = resources.displayMetrics.density
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#141028"); style = Paint.Style.FILL }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#18FFFFFF"); strokeWidth = 1f * density; style = Paint.Style.STROKE }
    private val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#59FFFFFF"); strokeWidth = 1.5f * density; style = Paint.Style.STROKE }
    /**
     * A wide stroke drawn under curvePath before curvePaint, so the thin curve sits on top of it.
     */
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#40FC00FF"); strokeWidth = 8f * density; style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND }
    private val curvePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#00DBDE"); strokeWidth = 3f * density; style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND; strokeJoin = Paint.Join.ROUND }
    /**
     * Has no colour of its own; each draw routine assigns it a fresh vertical gradient shader.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#B8E0E0E0"); textSize = 11f * density }
    private val axisLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#D8FFFFFF"); textSize = 12f * density }

    /**
     * maxFocal must exceed minFocal, or drawFocalFov returns before drawing anything, background
     * included.
     */
    fun setData(pixelSizeUm: Double, resWidth: Int, minFocal: Double, maxFocal: Double) {
        ratioMode = false
        this.pixelSizeUm = pixelSizeUm
        this.resWidth = resWidth
        this.minFocal = minFocal
        this.maxFocal = maxFocal
        invalidate()
    }

    /**
     * Same contract as setData, but for the ratio plot. ratioMinFocal is also the divisor for the
     * x range in drawRatio.
     */
    fun setRatioData(pixelSizeUm: Double, resWidth: Int, minFocal: Double, maxFocal: Double) {
        ratioMode = true
        this.ratioPixelSizeUm = pixelSizeUm
        this.ratioResWidth = resWidth
        this.ratioMinFocal = minFocal
        this.ratioMaxFocal = maxFocal
        invalidate()
    }

    /**
     * Reads the focal-mode fields. fovAt takes its inputs explicitly so drawRatio can pass the
     * ratio-mode fields.
     */
    private fun fov(focal: Double): Double =
        CalcEngine.horizontalFov(resWidth, pixelSizeUm, focal)

    private fun fovAt(focal: Double, pixelUm: Double, resW: Int): Double =
        CalcEngine.horizontalFov(resW, pixelUm, focal)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (ratioMode) drawRatio(canvas) else drawFocalFov(canvas)
    }

    private fun drawFocalFov(canvas: Canvas) {
        val w = width.toFloat(); val h = height.toFloat()
        // The range check also keeps maxFocal - minFocal nonzero, because focalXOf divides by it.
        if (w <= 0f || h <= 0f || maxFocal <= minFocal) return
        canvas.drawRoundRect(RectF(0f, 0f, w, h), 16f * density, 16f * density, bgPaint)

        val pad = 58f * density; val padTop = 20f * density; val padRight = 18f * density; val padBottom = 42f * density
        val left = pad; val top = padTop; val right = w - padRight; val bottom = h - padBottom
        // Linear map from focal length to x. With minFocal 3 and maxFocal 1500, f = 751.5 lands
        // halfway between left and right.
        fun focalXOf(f: Double): Float = (left + (f - minFocal) / (maxFocal - minFocal) * (right - left)).toFloat()

        // Vertical range: FOV span padded by 8% (at least 0.5° span), never below 0°
        val minFov = fov(minFocal); val maxFov = fov(maxFocal)
        // Ordering the two endpoint values makes the range correct whichever way FOV moves with
        // focal length.
        val fMin = min(minFov, maxFov); val fMax = max(minFov, maxFov)
        // Example: endpoint FOVs of 60 and 10 give fr = 50 and fPad = 4, so yHi = 64 and yLo = 6.
        // A flat span of 0.2 still pads by 0.04.
        val fr = fMax - fMin; val fPad = (if (fr < 0.5) 0.5 else fr) * 0.08
        val yHi = fMax + fPad; val yLo = max(0.0, fMin - fPad)
        // Inverts the axis so v = yHi maps to top and v = yLo maps to bottom.
        fun focalYOf(v: Double): Float = (top + (yHi - v) / (yHi - yLo) * (bottom - top)).toFloat()

        // Five gridlines from yHi down to yLo, labelled in whole degrees, each label ending just
        // left of the axis.
        for (i in 0..4) { val v = yHi - (yHi - yLo) * i / 4.0; val y = focalYOf(v)
            canvas.drawLine(left, y, right, y, gridPaint)
            // Adding 4dp moves the text baseline below the grid line so the label sits beside it.
            val label = "%.0f°".format(v); canvas.drawText(label, left - 6f * density - textPaint.measureText(label), y + 4f * density, textPaint)
        }
        // Vertical lines at quarter steps of the focal range. Only the end lines (i = 0 and 4) get
        // a label, centred under the line.
        for (i in 0..4) { val f = minFocal + (maxFocal - minFocal) * i / 4.0; val x = focalXOf(f)
            canvas.drawLine(x, top, x, bottom, gridPaint)
            if (i == 0 || i == 4) { val label = formatFocal(f); canvas.drawText(label, x - textPaint.measureText(label) / 2, bottom + 17f * density, textPaint) }
        }

        canvas.drawLine(left, top, left, bottom, axisPaint)
        canvas.drawLine(left, bottom, right, bottom, axisPaint)

        // 0..sampleN is inclusive, so 257 points are taken and both focal endpoints are hit
        // exactly.
        val curvePath = Path(); val fillPath = Path(); val sampleN = 256
        for (i in 0..sampleN) { val f = minFocal + (maxFocal - minFocal) * i / sampleN.toDouble()
            val v = fov(f); val sx = focalXOf(f); val sy = focalYOf(v)
            // The fill path starts on the bottom axis under the first point, then follows the same
            // points as the curve.
            if (i == 0) { curvePath.moveTo(sx, sy); fillPath.moveTo(sx, bottom); fillPath.lineTo(sx, sy) }
            else { curvePath.lineTo(sx, sy); fillPath.lineTo(sx, sy) }
        }
        // focalXOf(maxFocal) equals right, so this drops from the last point straight down and
        // closes along the bottom, enclosing the area under the curve.
        fillPath.lineTo(focalXOf(maxFocal), bottom); fillPath.close()
        // The gradient runs from top to bottom of the plot box and is rebuilt on every draw.
        fillPaint.shader = LinearGradient(0f, top, 0f, bottom, Color.parseColor("#3300DBDE"), Color.parseColor("#0500DBDE"), Shader.TileMode.CLAMP)
        canvas.drawPath(fillPath, fillPaint)
        // Glow first, then the narrower curve on top of it.
        canvas.drawPath(curvePath, glowPaint); canvas.drawPath(curvePath, curvePaint)

        // X-axis title near the bottom-right corner, below the end labels.
        canvas.drawText("焦距 (mm)", right - textPaint.measureText("焦距 (mm)"), h - 6f * density, axisLabelPaint)
        // Y-axis title placed in the top padding, above the plot.
        canvas.drawText("视场角 (°)", 8f * density, padTop - 6f * density, axisLabelPaint)
    }

    private fun drawRatio(canvas: Canvas) {
        val w = width.toFloat(); val h = height.toFloat()
        // With a positive minimum focal length, this check also makes xHi exceed xLo, which xOf
        // divides by.
        if (w <= 0f || h <= 0f || ratioMaxFocal <= ratioMinFocal) return
        canvas.drawRoundRect(RectF(0f, 0f, w, h), 16f * density, 16f * density, bgPaint)

        val pad = 58f * density; val padTop = 20f * density; val padRight = 18f * density; val padBottom = 42f * density
        val left = pad; val top = padTop; val right = w - padRight; val bottom = h - padBottom
        // X axis: focal ratio (current / min); Y axis: FOV ratio (min-focal FOV / current FOV)
        val xLo = 1.0; val xHi = ratioMaxFocal / ratioMinFocal
        // Example: ratio focals 3 and 1500 give xHi = 500, so t = 1 maps to left and t = 500 maps
        // to right.
        fun xOf(v: Double): Float = (left + (v - xLo) / (xHi - xLo) * (right - left)).toFloat()
        val fovMin = fovAt(ratioMinFocal, ratioPixelSizeUm, ratioResWidth)
        // Equals 1 at ratioMinFocal by construction.
        fun ratioOf(f: Double): Double = fovMin / fovAt(f, ratioPixelSizeUm, ratioResWidth)
        // The top of the axis sits 6% of the span above the ratio at max focal. Example: a ratio
        // of 400 gives yHi = 1 + 399 × 1.06 = 423.94.
        val yLo = 1.0; val yHi = yLo + (ratioOf(ratioMaxFocal) - yLo) * 1.06
        fun yOf(v: Double): Float = (top + (yHi - v) / (yHi - yLo) * (bottom - top)).toFloat()

        for (i in 0..4) { val v = yHi - (yHi - yLo) * i / 4.0; val y = yOf(v)
            canvas.drawLine(left, y, right, y, gridPaint)
            // Labels go through formatRatio, so large values drop their decimals.
            val label = formatRatio(v); canvas.drawText(label, left - 6f * density - textPaint.measureText(label), y + 4f * density, textPaint)
        }
        for (i in 0..4) { val t = xLo + (xHi - xLo) * i / 4.0; val x = xOf(t)
            canvas.drawLine(x, top, x, bottom, gridPaint)
            // End labels only, e.g. "1x" and "500x".
            if (i == 0 || i == 4) { val label = "%.0fx".format(t); canvas.drawText(label, x - textPaint.measureText(label) / 2, bottom + 17f * density, textPaint) }
        }

        canvas.drawLine(left, top, left, bottom, axisPaint)
        canvas.drawLine(left, bottom, right, bottom, axisPaint)

        val curvePath = Path(); val fillPath = Path(); val sampleN = 256
        // Sampling is uniform in focal ratio t. The focal length is rebuilt as ratioMinFocal × t,
        // so t = 1 and t = xHi hit both ends of the focal range.
        for (i in 0..sampleN) { val t = xLo + (xHi - xLo) * i / sampleN.toDouble(); val v = ratioOf(ratioMinFocal * t)
            val sx = xOf(t); val sy = yOf(v)
            if (i == 0) { curvePath.moveTo(sx, sy); fillPath.moveTo(sx, bottom); fillPath.lineTo(sx, sy) }
            else { curvePath.lineTo(sx, sy); fillPath.lineTo(sx, sy) }
        }
        // xOf(xHi) is right, which closes the fill the same way as in the focal plot.
        fillPath.lineTo(xOf(xHi), bottom); fillPath.close()
        fillPaint.shader = LinearGradient(0f, top, 0f, bottom, Color.parseColor("#3300DBDE"), Color.parseColor("#0500DBDE"), Shader.TileMode.CLAMP)
        canvas.drawPath(fillPath, fillPaint)
        canvas.drawPath(curvePath, glowPaint); canvas.drawPath(curvePath, curvePaint)

        canvas.drawText("焦距比 (当前/最小)", right - textPaint.measureText("焦距比 (当前/最小)"), h - 6f * density, axisLabelPaint)
        canvas.drawText("视场角比 (最小/当前)", 8f * density, padTop - 6f * density, axisLabelPaint)
    }

    /**
     * Example: 423.94 becomes "424" and 3.14 becomes "3.1".
     */
    private fun formatRatio(v: Double): String =
        if (v >= 10.0) "%.0f".format(v) else "%.1f".format(v)

    /**
     * No decimals at 1000 and above, or for whole values. Example: 1500.0 gives "1500", 3.0 gives
     * "3" and 12.5 gives "12.5".
     */
    private fun formatFocal(f: Double): String =
        if (f >= 1000.0 || f % 1.0 == 0.0) "%.0f".format(f) else "%.1f".format(f)
}
