/*
 * Lets the user pick a pixel pitch and a horizontal resolution from dropdowns and a focal-length
 * range through paired text fields and sliders, then shows horizontal field of view over that
 * range. minFocalValue and maxFocalValue are the shared state: each text edit or slider drag
 * updates one of them and mirrors it into its partner control, and the updating flag keeps
 * programmatic setText calls from re-entering the text watchers. normalizeRange runs when a field
 * loses focus or a drag ends; it clamps both values to 3–1500 mm and forces min below max. render
 * feeds the current selections to both FovCurveView instances, to CalcEngine and to the info text,
 * so it needs the views bound in onViewCreated first.
 */
package com.zenridor.lenscalc.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.zenridor.lenscalc.R
import com.zenridor.lenscalc.calc.CalcEngine
import kotlin.math.roundToInt

class FovCurveFragment : Fragment() {

    /**
     * Labels map to pixel pitch in micrometres; linkedMapOf keeps insertion order, so the first
     * key is both the default selection and the top of the list.
     */
    private val pixelMap = linkedMapOf(
        "2.9 μm" to 2.9,
        "12 μm" to 12.0,
        "15 μm" to 15.0
    )
    /**
     * Each label maps only to its horizontal pixel count; the second number in the label is not
     * used in any calculation.
     */
    private val resolutionMap = linkedMapOf(
        "1920x1080" to 1920,
        "2688x1520" to 2688,
        "640x512" to 640,
        "1280x1024" to 1280
    )

    private lateinit var actPixel: AutoCompleteTextView
    private lateinit var actResolution: AutoCompleteTextView
    private lateinit var etMinFocal: TextInputEditText
    private lateinit var etMaxFocal: TextInputEditText
    private lateinit var sbMinFocal: SeekBar
    private lateinit var sbMaxFocal: SeekBar
    private lateinit var curveView: FovCurveView
    private lateinit var ratioView: FovCurveView
    private lateinit var tvInfo: TextView

    /**
     * True while this code writes into the text fields itself, so afterTextChanged returns early
     * instead of parsing the formatted text back and re-rendering mid-update.
     */
    private var updating = false
    /**
     * Bounds in tenths of a millimetre: 30 is 3.0 mm and 15000 is 1500.0 mm, matching the clamp
     * applied to typed values.
     */
    private val sliderMin = 30
    private val sliderMax = 15000

    private var minFocalValue = 3.0
    private var maxFocalValue = 1500.0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_fov_curve, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        actPixel = view.findViewById(R.id.actPixel)
        actResolution = view.findViewById(R.id.actResolution)
        etMinFocal = view.findViewById(R.id.etMinFocal)
        etMaxFocal = view.findViewById(R.id.etMaxFocal)
        sbMinFocal = view.findViewById(R.id.sbMinFocal)
        sbMaxFocal = view.findViewById(R.id.sbMaxFocal)
        curveView = view.findViewById(R.id.curveView)
        ratioView = view.findViewById(R.id.ratioView)
        tvInfo = view.findViewById(R.id.tvInfo)

        setupDropdown(actPixel, pixelMap.keys.toList(), pixelMap.keys.first())
        setupDropdown(actResolution, resolutionMap.keys.toList(), resolutionMap.keys.first())

        // Slider progress is focal length in tenths of a millimetre
        sbMinFocal.min = sliderMin
        sbMinFocal.max = sliderMax
        sbMaxFocal.min = sliderMin
        sbMaxFocal.max = sliderMax

        actPixel.setOnItemClickListener { _, _, _, _ -> render() }
        actResolution.setOnItemClickListener { _, _, _, _ -> render() }

        etMinFocal.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (updating) return
                // Empty or unparseable text keeps the previous value, but the slider is still
                // resynced to it. Typing 2000 stores 1500 and moves the slider to 15000, while the
                // field still shows 2000 until normalizeRange runs.
                parseFocal(etMinFocal.text)?.let {
                    minFocalValue = it.coerceIn(3.0, 1500.0)
                }
                // A programmatic progress change reaches the slider listener with fromUser false,
                // so it does not write back into this field.
                sbMinFocal.progress = (minFocalValue * 10).roundToInt()
                render()
            }
        })

        etMaxFocal.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (updating) return
                parseFocal(etMaxFocal.text)?.let {
                    maxFocalValue = it.coerceIn(3.0, 1500.0)
                }
                sbMaxFocal.progress = (maxFocalValue * 10).roundToInt()
                render()
            }
        })

        // While typing, min may exceed max; the order is only reconciled once the field loses
        // focus.
        etMinFocal.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) normalizeRange()
        }
        etMaxFocal.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) normalizeRange()
        }

        sbMinFocal.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress set by the text watchers or by normalizeRange is ignored here, which
                // prevents a feedback loop between the slider and the field.
                if (!fromUser) return
                minFocalValue = progress / 10.0
                updating = true
                etMinFocal.setText(formatFocal(minFocalValue))
                updating = false
                render()
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Ordering and clamping are enforced only once the drag finishes, not on every step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) { normalizeRange() }
        })

        sbMaxFocal.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (!fromUser) return
                maxFocalValue = progress / 10.0
                updating = true
                etMaxFocal.setText(formatFocal(maxFocalValue))
                updating = false
                render()
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) { normalizeRange() }
        })

        render()
    }

    private fun setupDropdown(actv: AutoCompleteTextView, items: List<String>, default: String) {
        actv.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, items))
        actv.setText(default, false)
        // Opens the full list on tap rather than waiting for typed input to filter it.
        actv.setOnClickListener { actv.showDropDown() }
    }

    private fun parseFocal(text: CharSequence?): Double? {
        return text?.toString()?.trim()?.toDoubleOrNull()
    }

    private fun formatFocal(v: Double): String {
        // Whole numbers print without a decimal part, so 50.0 becomes "50", while 7.5 stays "7.5".
        return if (v % 1.0 == 0.0) v.toInt().toString() else String.format("%.1f", v)
    }

    private fun normalizeRange() {
        // When a field's text does not parse, the stored value for that end is used instead.
        var minV = parseFocal(etMinFocal.text) ?: minFocalValue
        var maxV = parseFocal(etMaxFocal.text) ?: maxFocalValue

        minV = minV.coerceIn(3.0, 1500.0)
        maxV = maxV.coerceIn(3.0, 1500.0)

        // The max end moves up unless min is already at the ceiling. For example, min 80 and max
        // 50 give max 81; min 50 and max 50 give max 51; min 1500 and max 1500 give min 1499.
        if (minV >= maxV) {
            if (minV < 1500.0) {
                maxV = (minV + 1.0).coerceAtMost(1500.0)
            } else {
                minV = (maxV - 1.0).coerceAtLeast(3.0)
            }
        }

        minFocalValue = minV
        maxFocalValue = maxV

        // Writes the normalized pair into all four controls. The flag silences the watchers, and
        // the sliders' own listeners skip these programmatic changes.
        updating = true
        etMinFocal.setText(formatFocal(minV))
        etMaxFocal.setText(formatFocal(maxV))
        sbMinFocal.progress = (minV * 10).roundToInt()
        sbMaxFocal.progress = (maxV * 10).roundToInt()
        updating = false

        render()
    }

    private fun render() {
        // Text that matches no key falls back to 2.9 and 1920, the same values as the first
        // entries in the maps.
        val pixel = pixelMap[actPixel.text.toString()] ?: 2.9
        val resolution = resolutionMap[actResolution.text.toString()] ?: 1920

        curveView.setData(pixel, resolution, minFocalValue, maxFocalValue)
        ratioView.setRatioData(pixel, resolution, minFocalValue, maxFocalValue)

        // FOV is computed at both ends of the range from the stored focal values, not from the raw
        // field text.
        val fovMin = CalcEngine.horizontalFov(resolution, pixel, minFocalValue)
        val fovMax = CalcEngine.horizontalFov(resolution, pixel, maxFocalValue)

        // Shows the selected labels as they appear and both angles to two decimals.
        tvInfo.text = String.format(
            "像元 %s · 水平分辨率 %s\n%s mm → %.2f°    %s mm → %.2f°",
            actPixel.text.toString(),
            actResolution.text.toString(),
            formatFocal(minFocalValue),
            fovMin,
            formatFocal(maxFocalValue),
            fovMax
        )
    }
}
