/*
 * Builds a field-of-view calculator screen for a visible and an infrared camera. It fills three
 * dropdowns with fixed choices and preselected values. On each button press it reads all six
 * inputs, substitutes fixed defaults for any that fail to parse, passes them to CalcEngine.fovCalc
 * and writes the four results into text views. Nothing is computed until the first press.
 */
package com.zenridor.lenscalc.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.zenridor.lenscalc.R
import com.zenridor.lenscalc.calc.CalcEngine
import android.os.Bundle

class FovCalcFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_fov_calc, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val etVisiblePixel = view.findViewById<TextInputEditText>(R.id.etVisiblePixel)
        val actVisibleRes = view.findViewById<AutoCompleteTextView>(R.id.actVisibleRes)
        val etVisibleFocal = view.findViewById<TextInputEditText>(R.id.etVisibleFocal)
        val actIrPixel = view.findViewById<AutoCompleteTextView>(R.id.actIrPixel)
        val actIrRes = view.findViewById<AutoCompleteTextView>(R.id.actIrRes)
        val etIrFocal = view.findViewById<TextInputEditText>(R.id.etIrFocal)
        val btnCalc = view.findViewById<Button>(R.id.btnCalc)
        val resultSection = view.findViewById<View>(R.id.resultSection)
        val tvVisibleFov = view.findViewById<TextView>(R.id.tvVisibleFov)
        val tvIrFov = view.findViewById<TextView>(R.id.tvIrFov)
        val tvLpp = view.findViewById<TextView>(R.id.tvLpp)
        val tvMd = view.findViewById<TextView>(R.id.tvMd)

        // ExposedDropdown 初始化
        val visibleResOptions = listOf("1920", "2560", "2688")
        val irPixOptions = listOf("12", "17")
        val irResOptions = listOf("384", "640", "1280")

        // Passing false to setText keeps the preset value from triggering the dropdown's
        // filtering, so the full list of options stays available.
        actVisibleRes.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, visibleResOptions))
        actVisibleRes.setText(visibleResOptions[0], false)
        // 点击时显示下拉列表
        actVisibleRes.setOnClickListener { actVisibleRes.showDropDown() }

        actIrPixel.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, irPixOptions))
        actIrPixel.setText(irPixOptions[0], false)
        // 点击时显示下拉列表
        actIrPixel.setOnClickListener { actIrPixel.showDropDown() }

        actIrRes.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, irResOptions))
        // Preselects the second option, 640, which matches the fallback used when the field cannot
        // be parsed.
        actIrRes.setText(irResOptions[1], false)
        // 点击时显示下拉列表
        actIrRes.setOnClickListener { actIrRes.showDropDown() }

        // Inputs are read at click time, so edits made after the view is created are picked up on
        // the next press.
        btnCalc.setOnClickListener {
            // 输入无法解析时使用默认值
            val visiblePixel = etVisiblePixel.text?.toString()?.toDoubleOrNull() ?: 2.9
            // A dropdown can still hold typed text; for example, "abc" falls back to 1920.
            val visibleRes = actVisibleRes.text.toString().toIntOrNull() ?: 1920
            val visibleFocal = etVisibleFocal.text?.toString()?.toDoubleOrNull() ?: 6.0
            val irPixelUm = actIrPixel.text.toString().toDoubleOrNull() ?: 12.0
            val irRes = actIrRes.text.toString().toIntOrNull() ?: 640
            val irFocal = etIrFocal.text?.toString()?.toDoubleOrNull() ?: 25.0

            val result = CalcEngine.fovCalc(
                visiblePixel, visibleRes, visibleFocal,
                irPixelUm, irRes, irFocal
            )

            // The format rounds to two decimals in the device locale, so 12.345 shows as "12.35°".
            tvVisibleFov.text = String.format("%.2f°", result.visibleHfov)
            tvIrFov.text = String.format("%.2f°", result.irHfov)
            // toLong drops the fraction, so 123.9 is shown as "123".
            tvLpp.text = result.lppProtocol.toLong().toString()
            tvMd.text = result.param4MD.toLong().toString()

            // The section stays visible after later presses, because no code here hides it again.
            resultSection.visibility = View.VISIBLE
        }
    }
}
