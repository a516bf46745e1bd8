/*
 * Lets the user choose a sensor and an object type from dropdowns, type a distance, and on a
 * button press get focal length, pixel count and a recommended lens from CalcEngine.lensCalc. The
 * selections are passed as positions in CalcEngine.SENSOR_LIST and OBJ_LIST, not as text. Input
 * views are looked up once in onViewCreated, while the result TextViews are looked up again on
 * each click.
 */
package com.zenridor.lenscalc.ui

import android.os.Bundle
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

class LensCalcFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_lens_calc, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val actSensor    = view.findViewById<AutoCompleteTextView>(R.id.actSensor)
        val actObject    = view.findViewById<AutoCompleteTextView>(R.id.actObject)
        val etDistance   = view.findViewById<TextInputEditText>(R.id.etDistance)
        val btnCalc      = view.findViewById<Button>(R.id.btnCalc)
        val resultSection = view.findViewById<View>(R.id.resultSection)

        actSensor.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, CalcEngine.SENSOR_LIST))
        // Passing false as the filter argument preselects the first entry without filtering the
        // dropdown down to matches of that text.
        actSensor.setText(CalcEngine.SENSOR_LIST[0], false)
        // A tap opens the full list instead of waiting for typed text.
        actSensor.setOnClickListener { actSensor.showDropDown() }

        actObject.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, CalcEngine.OBJ_LIST))
        actObject.setText(CalcEngine.OBJ_LIST[0], false)
        actObject.setOnClickListener { actObject.showDropDown() }

        btnCalc.setOnClickListener {
            // indexOf gives -1 when the text matches no entry exactly. coerceAtLeast turns that
            // into index 0, the first entry.
            val selectedSensor = CalcEngine.SENSOR_LIST.indexOf(actSensor.text.toString()).coerceAtLeast(0)
            val selectedObject = CalcEngine.OBJ_LIST.indexOf(actObject.text.toString()).coerceAtLeast(0)
            // Empty, null or non-numeric distance text falls back to 500.0.
            val distValue = etDistance.text?.toString()?.toDoubleOrNull() ?: 500.0
            val result = CalcEngine.lensCalc(selectedSensor, selectedObject, distValue)

            // toInt truncates, so 12.9 is shown as "12".
            view.findViewById<TextView>(R.id.tvFocal).text = result.focalLength.toInt().toString()
            view.findViewById<TextView>(R.id.tvPixel).text = result.pixelCount.toInt().toString()
            if (result.recommendedLens != null) {
                view.findViewById<TextView>(R.id.tvCode).text = result.recommendedLens.code
                view.findViewById<TextView>(R.id.tvDesc).text = result.recommendedLens.description
            } else {
                view.findViewById<TextView>(R.id.tvCode).text = "无匹配型号"
                view.findViewById<TextView>(R.id.tvDesc).text = ""
            }

            // Shown after the first calculation. Later clicks only overwrite the values.
            resultSection.visibility = View.VISIBLE
        }
    }
}
