/*
 * Builds a shared simulation screen in which a target of known size, seen through a lens at a
 * given distance and weather, is drawn into a scene image and rated by how many pixels it covers.
 * When the view is created, the fields are bound and the dropdowns filled. A button click runs
 * runSimulation, which reads every input on the main thread and hands them to computeSimulation on
 * Dispatchers.Default. The result then comes back to the main thread to fill the views, either as
 * a static pair of bitmaps or as a frame list looped by playAnimation. computeJob and animationJob
 * are cancelled before each new run and when the view is destroyed.
 */
package com.zenridor.lenscalc.ui

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.zenridor.lenscalc.R
import com.zenridor.lenscalc.calc.CalcEngine
import com.zenridor.lenscalc.calc.ImagingRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Subclasses supply the camera and asset settings; the thermal flag is only passed through to
 * ImagingRenderer.FrameParams.
 */
abstract class BaseImagingFragment : Fragment() {
    protected abstract val title: String
    protected abstract val pixelSizeUm: Double
    /**
     * Each IntArray is destructured as (w, h), so it needs at least two elements. The map must be
     * non-empty because its first entry is both the dropdown default and the fallback.
     */
    protected abstract val resolutions: LinkedHashMap<String, IntArray>
    /**
     * Values are file names that computeSimulation joins onto sceneAssetDir with a slash.
     */
    protected abstract val sceneImages: LinkedHashMap<String, String>
    protected abstract val sceneAssetDir: String
    protected abstract val uavAssetPath: String
    /**
     * Gives the loop count and the denominator of the path progress. Zero yields empty frame
     * lists, which playAnimation ignores.
     */
    protected abstract val numFrames: Int
    protected abstract val thermal: Boolean

    /**
     * Values are passed as visibilityKm to CalcEngine.atmosphericEffects. Text matching no key
     * falls back to 50.0 in runSimulation.
     */
    protected val weatherConditions = linkedMapOf(
        "晴朗" to 50.0, "多云" to 15.0, "阴天" to 8.0, "轻雾" to 3.0, "雾霾" to 1.0
    )
    /**
     * Only the exact text "2X" selects a zoom of 2; anything else counts as 1.
     */
    protected val zoomOptions = listOf("1X", "2X")

    private lateinit var tvTitle: TextView
    private lateinit var etFocal: TextInputEditText
    private lateinit var etDistance: TextInputEditText
    private lateinit var actResolution: AutoCompleteTextView
    private lateinit var actScene: AutoCompleteTextView
    private lateinit var actWeather: AutoCompleteTextView
    private lateinit var actZoom: AutoCompleteTextView
    private lateinit var cbAnimation: CheckBox
    private lateinit var etWingspan: TextInputEditText
    private lateinit var tvPixelInfo: TextView
    private lateinit var btnSimulate: Button

    private lateinit var resultSection: View
    private lateinit var tvOptical: TextView
    private lateinit var tvDisplay: TextView
    private lateinit var tvTrans: TextView
    private lateinit var tvLevel: TextView
    private lateinit var ivFull: ImageView
    private lateinit var ivZoom: ImageView
    private lateinit var tvWarning: TextView
    private lateinit var tvFullLabel: TextView
    private lateinit var tvZoomLabel: TextView

    /**
     * These hold the running jobs so that a new run or onDestroyView can cancel them.
     */
    private var computeJob: Job? = null
    private var animationJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_uav_imaging, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle = view.findViewById(R.id.tvTitle)
        etFocal = view.findViewById(R.id.etFocal)
        etDistance = view.findViewById(R.id.etDistance)
        actResolution = view.findViewById(R.id.actResolution)
        actScene = view.findViewById(R.id.actScene)
        actWeather = view.findViewById(R.id.actWeather)
        actZoom = view.findViewById(R.id.actZoom)
        cbAnimation = view.findViewById(R.id.cbAnimation)
        etWingspan = view.findViewById(R.id.etWingspan)
        tvPixelInfo = view.findViewById(R.id.tvPixelInfo)
        btnSimulate = view.findViewById(R.id.btnSimulate)

        resultSection = view.findViewById(R.id.resultSection)
        tvOptical = view.findViewById(R.id.tvOptical)
        tvDisplay = view.findViewById(R.id.tvDisplay)
        tvTrans = view.findViewById(R.id.tvTrans)
        tvLevel = view.findViewById(R.id.tvLevel)
        tvFullLabel = view.findViewById(R.id.tvFullLabel)
        tvZoomLabel = view.findViewById(R.id.tvZoomLabel)
        ivFull = view.findViewById(R.id.ivFull)
        ivZoom = view.findViewById(R.id.ivZoom)
        tvWarning = view.findViewById(R.id.tvWarning)

        tvTitle.text = title
        tvPixelInfo.text = "• 像元尺寸: $pixelSizeUm μm"

        // Each dropdown starts on its first entry, and first() throws if a subclass map is empty.
        setupDropdown(actResolution, resolutions.keys.toList(), resolutions.keys.first())
        setupDropdown(actScene, sceneImages.keys.toList(), sceneImages.keys.first())
        setupDropdown(actWeather, weatherConditions.keys.toList(), weatherConditions.keys.first())
        setupDropdown(actZoom, zoomOptions, zoomOptions.first())

        btnSimulate.setOnClickListener { runSimulation() }
    }

    /**
     * Passing false to setText shows the default without triggering filtering. The click listener
     * opens the full list even when text is already present.
     */
    private fun setupDropdown(actv: AutoCompleteTextView, items: List<String>, default: String) {
        actv.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items))
        actv.setText(default, false)
        actv.setOnClickListener { actv.showDropDown() }
    }

    /**
     * Every view value is read here, before the launch, because the background coroutine must not
     * touch views.
     */
    private fun runSimulation() {
        val assets = requireContext().assets
        // Text that is blank or unparsable falls back to a fixed default, so "abc" as the focal
        // length becomes 50.0.
        val f = etFocal.text?.toString()?.toDoubleOrNull() ?: 50.0
        val d = etDistance.text?.toString()?.toDoubleOrNull() ?: 500.0
        val s = etWingspan.text?.toString()?.toDoubleOrNull() ?: 0.4
        val zoom = if (actZoom.text.toString() == "2X") 2 else 1
        val animate = cbAnimation.isChecked
        val (w, h) = resolutions[actResolution.text.toString()] ?: resolutions.values.first()
        val sceneFile = sceneImages[actScene.text.toString()] ?: sceneImages.values.first()
        val visibilityKm = weatherConditions[actWeather.text.toString()] ?: 50.0

        // withContext checks for cancellation when it switches to Main, so a cancelled run's
        // result is dropped rather than shown over the newer one.
        computeJob?.cancel()
        animationJob?.cancel()
        btnSimulate.isEnabled = false
        btnSimulate.text = "渲染中..."

        // The view lifecycle scope ties the job to the view, not to the fragment instance.
        computeJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            val res = computeSimulation(assets, f, d, s, zoom, animate, w, h, sceneFile, visibilityKm)
            withContext(Dispatchers.Main) {
                btnSimulate.isEnabled = true
                btnSimulate.text = "🚀 开始仿真 Start Simulation"
                resultSection.visibility = View.VISIBLE
                tvOptical.text = "%.1f px".format(res.uavPixels)
                tvDisplay.text = "%.1f px".format(res.displayPixels)
                // Transmission is a fraction, so 0.853 is shown as "85%".
                tvTrans.text = "%.0f%%".format(res.transmission * 100)
                tvLevel.text = res.level
                tvLevel.setTextColor(Color.parseColor(res.levelColor))
                // Below one displayed pixel the target cannot appear, so the warning is shown.
                tvWarning.visibility = if (res.displayPixels < 1.0) View.VISIBLE else View.GONE
                val zLabel = if (zoom == 2) "2X" else "1X"
                if (res.isAnimated) {
                    tvFullLabel.text = "全图视图 Full View (${w}×${h}, $zLabel) 🎬 动画模式"
                    tvZoomLabel.text = "目标放大 Zoom View"
                    // Null frame lists become empty lists, and playAnimation returns early on
                    // those.
                    playAnimation(res.fullFrames ?: emptyList(), res.zoomFrames ?: emptyList())
                } else {
                    tvFullLabel.text = "全图视图 Full View (${w}×${h}, $zLabel)"
                    tvZoomLabel.text = "目标放大 Zoom View"
                    ivFull.setImageBitmap(res.staticFull)
                    ivZoom.setImageBitmap(res.staticZoom)
                }
            }
        }
    }

    /**
     * Runs off the main thread and touches no views. It returns either static bitmaps (isAnimated
     * false) or one full and one zoom frame per step.
     */
    private fun computeSimulation(
        assets: AssetManager, f: Double, d: Double, s: Double, zoom: Int,
        animate: Boolean, w: Int, h: Int, sceneFile: String, visibilityKm: Double
    ): SimulationResult {
        val uavPx = CalcEngine.imageSizePixels(s, d, f, pixelSizeUm)
        val fx = CalcEngine.atmosphericEffects(d, visibilityKm)
        // With uavPx 3.5 and 2X zoom, displayPx is 7.0, which falls in the 4–8 band and gives
        // "Identifiable".
        val displayPx = uavPx * zoom

        val level: String
        val levelColor: String
        when {
            displayPx >= 8.0 -> { level = "可辨认 Recognizable"; levelColor = "#10B981" }
            displayPx >= 4.0 -> { level = "可识别 Identifiable"; levelColor = "#FFD93D" }
            displayPx >= 1.0 -> { level = "可探测 Detectable"; levelColor = "#FF9933" }
            else -> { level = "无法探测 Undetectable"; levelColor = "#FF4444" }
        }

        // If the scene cannot be loaded, the result carries no bitmaps, and the UI then sets null
        // images, clearing both views.
        val bgRaw0 = loadBitmap(assets, "$sceneAssetDir/$sceneFile") ?: return SimulationResult(
            uavPx, displayPx, fx.transmission, level, levelColor, false, null, null, null, null
        )
        val bgRaw = Bitmap.createScaledBitmap(bgRaw0, w, h, true)
        // createScaledBitmap may return the same instance when the size already matches, so the
        // source is recycled only if it is a different object.
        if (bgRaw !== bgRaw0) bgRaw0.recycle()

        // A missing cutout leaves the target undrawn but still produces a rating and a background
        // image.
        val uavCutoutRaw = loadBitmap(assets, uavAssetPath)?.toArgb()
        val airlight = ImagingRenderer.airlightColor(bgRaw)

        // Animation needs both the cutout and a target of at least one pixel; otherwise the static
        // branch runs.
        if (animate && uavCutoutRaw != null && uavPx >= 1.0) {
            val fullFrames = mutableListOf<Bitmap>()
            val zoomFrames = mutableListOf<Bitmap>()
            // For a 1920×1080 scene, the target sways up to 288 px horizontally and 86 px
            // vertically.
            val moveRangeX = (w * 0.15).toInt()
            val moveRangeY = (h * 0.08).toInt()

            for (i in 0 until numFrames) {
                // Figure-eight path: x follows one sine period, y two
                val progress = i.toDouble() / numFrames
                // At progress 0.25, offsetX equals moveRangeX, offsetY is sin(π) = 0, and rotation
                // is −30·cos(π/2) = 0. At progress 0 the rotation is −30.
                val offsetX = (moveRangeX * sin(progress * 2 * Math.PI)).toInt()
                val offsetY = (moveRangeY * sin(progress * 4 * Math.PI)).toInt()
                val rotation = -30.0 * cos(progress * 2 * Math.PI)

                val fullFrameRaw = ImagingRenderer.renderFrame(
                    bgRaw, uavCutoutRaw,
                    ImagingRenderer.FrameParams(w, h, uavPx, fx.transmission, airlight, fx.airlightRatio, fx.blurSigma,
                        offsetX, offsetY, rotation, thermal)
                )

                var frameSource = fullFrameRaw
                var extraDx = offsetX
                var extraDy = offsetY
                // Scaling the centre crop up by two doubles every distance from the centre. The
                // target's offset is doubled to keep the zoom window on it.
                if (zoom == 2) {
                    // 2X: crop the centre half and scale it back to full size
                    val cw = w / 2
                    val ch = h / 2
                    // For w = 1920, cw is 960 and x0 is 480, so the crop spans x 480–1440.
                    val x0 = (w - cw) / 2
                    val y0 = (h - ch) / 2
                    val cropped = Bitmap.createBitmap(fullFrameRaw, x0, y0, cw, ch)
                    frameSource = Bitmap.createScaledBitmap(cropped, w, h, true)
                    extraDx = 2 * offsetX
                    extraDy = 2 * offsetY
                }

                // Stored full frames are capped at 480 px wide to limit memory across numFrames
                // bitmaps.
                val shown = downscale(frameSource, 480)
                fullFrames += shown

                // Crop a window around the target and scale it to 400 px wide
                val zoomSize = maxOf(uavPx.toInt() * 3, 30)
                val cx = w / 2 + extraDx
                val cy = h / 2 + extraDy
                // Clamping shrinks the window near the edges. If the target centre lies outside
                // the frame, the window is empty and the downscaled full frame is reused.
                val zx0 = max(0, cx - zoomSize)
                val zx1 = min(w, cx + zoomSize)
                val zy0 = max(0, cy - zoomSize)
                val zy1 = min(h, cy + zoomSize)
                val zoomed = if (zx1 > zx0 && zy1 > zy0) {
                    val crop = Bitmap.createBitmap(frameSource, zx0, zy0, zx1 - zx0, zy1 - zy0)
                    // Output is 400 px wide with the crop's aspect kept; max(1, …) prevents a zero
                    // height. Filtering is off, so target pixels stay blocky rather than smeared.
                    Bitmap.createScaledBitmap(crop, 400, max(1, (400.0 * (zy1 - zy0) / (zx1 - zx0)).toInt()), false)
                } else shown
                zoomFrames += zoomed
            }

            // The source bitmaps are not needed once every frame has been rendered.
            uavCutoutRaw.recycle()
            bgRaw.recycle()

            return SimulationResult(uavPx, displayPx, fx.transmission, level, levelColor, true, null, null, fullFrames, zoomFrames)
        } else {
            // A mutable copy serves as the frame when no target is drawn, so the returned image
            // never is bgRaw, which is recycled below.
            var frame = bgRaw.copy(Bitmap.Config.ARGB_8888, true)
            if (uavCutoutRaw != null && uavPx >= 1.0) {
                frame = ImagingRenderer.renderFrame(
                    bgRaw, uavCutoutRaw,
                    ImagingRenderer.FrameParams(w, h, uavPx, fx.transmission, airlight, fx.airlightRatio, fx.blurSigma,
                        0, 0, 0.0, thermal)
                )
            }

            val full: Bitmap = if (zoom == 2) {
                val cw = w / 2
                val ch = h / 2
                val x0 = (w - cw) / 2
                val y0 = (h - ch) / 2
                val cropped = Bitmap.createBitmap(frame, x0, y0, cw, ch)
                val scaled = Bitmap.createScaledBitmap(cropped, w, h, true)
                // The uncropped frame is recycled only when a separate scaled bitmap replaced it.
                if (scaled !== frame && frame !== bgRaw) frame.recycle()
                scaled
            } else {
                frame
            }

            // The static target sits at the centre with no offset, and the 2X crop maps the centre
            // to the centre, so the window needs no shift.
            val zoomSize = maxOf(uavPx.toInt() * 3, 30)
            val cx = w / 2
            val cy = h / 2
            val zx0 = max(0, cx - zoomSize)
            val zx1 = min(w, cx + zoomSize)
            val zy0 = max(0, cy - zoomSize)
            val zy1 = min(h, cy + zoomSize)
            val zoomed = if (zx1 > zx0 && zy1 > zy0) {
                val crop = Bitmap.createBitmap(full, zx0, zy0, zx1 - zx0, zy1 - zy0)
                Bitmap.createScaledBitmap(crop, 400, max(1, (400.0 * (zy1 - zy0) / (zx1 - zx0)).toInt()), false)
            } else null

            uavCutoutRaw?.recycle()
            bgRaw.recycle()

            return SimulationResult(uavPx, displayPx, fx.transmission, level, levelColor, false, full, zoomed, null, null)
        }
    }

    /**
     * Frames loop on the main thread every 80 ms, about 12.5 per second, until the job is
     * cancelled. computeSimulation fills both lists one entry per frame, so their indices match.
     */
    private fun playAnimation(fullFrames: List<Bitmap>, zoomFrames: List<Bitmap>) {
        animationJob?.cancel()
        animationJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            // With no frames, the views keep whatever they showed before.
            if (fullFrames.isEmpty()) return@launch
            var idx = 0
            while (isActive) {
                ivFull.setImageBitmap(fullFrames[idx])
                ivZoom.setImageBitmap(zoomFrames[idx % zoomFrames.size])
                idx = (idx + 1) % fullFrames.size
                delay(80)
            }
        }
    }

    /**
     * Keeps the aspect ratio, and multiplying in Long avoids Int overflow. 1920×1080 becomes
     * 480×270, and bitmaps already 480 px or narrower are returned as is.
     */
    private fun downscale(bmp: Bitmap, maxW: Int): Bitmap {
        if (bmp.width <= maxW) return bmp
        val h = (bmp.height.toLong() * maxW / bmp.width).toInt()
        return Bitmap.createScaledBitmap(bmp, maxW, h, false)
    }

    /**
     * A missing asset or read error gives null; decodeStream also returns null for undecodable
     * data.
     */
    private fun loadBitmap(assets: AssetManager, path: String): Bitmap? = try {
        assets.open(path).use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) { null }

    /**
     * When conversion is needed, the receiver is recycled, so callers must use only the returned
     * bitmap.
     */
    private fun Bitmap.toArgb(): Bitmap {
        if (config == Bitmap.Config.ARGB_8888) return this
        val copy = copy(Bitmap.Config.ARGB_8888, false)
        this.recycle()
        return copy
    }

    /**
     * Cancelling here stops the animation loop from setting bitmaps on views that are being torn
     * down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        computeJob?.cancel()
        animationJob?.cancel()
    }
}
