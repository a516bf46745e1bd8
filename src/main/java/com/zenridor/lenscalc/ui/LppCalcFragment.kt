/*
 * Reads a maximum FOV and a PTZ speed, falls back to defaults when either field is empty or not
 * numeric, and passes them to CalcEngine.lppCalc. Four of the six result fields come from the
 * returned values, each truncated to a whole number. tvParam5 and tvDiff are always set to the
 * same fixed strings, whatever the input. The result section is revealed on each calculation, and
 * its views are looked up again on every click.
 */
package com.zenridor.lenscalc.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputEditText
import com.zenridor.lenscalc.R
import com.zenridor.lenscalc.calc.CalcEngine

class LppCalcFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_lpp_calc, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val etMaxFov      = view.findViewById<TextInputEditText>(R.id.etMaxFov)
        val etPtzSpeed    = view.findViewById<TextInputEditText>(R.id.etPtzSpeed)
        val btnCalc       = view.findViewById<Button>(R.id.btnCalc)
        val resultSection = view.findViewById<View>(R.id.resultSection)

        btnCalc.setOnClickListener {
            // Defaults are 60.0 for the maximum FOV and 0.01 for the PTZ speed when the text does
            // not parse.
            val maxFovValue = etMaxFov.text?.toString()?.toDoubleOrNull() ?: 60.0
            val ptzSpeedValue = etPtzSpeed.text?.toString()?.toDoubleOrNull() ?: 0.01
            val result = CalcEngine.lppCalc(maxFovValue, ptzSpeedValue)

            view.findViewById<TextView>(R.id.tvParam5).text = "1"
            // toLong truncates toward zero, so 123.9 is shown as "123".
            view.findViewById<TextView>(R.id.tvParam6).text = result.param6.toLong().toString()
            view.findViewById<TextView>(R.id.tvParam7).text = result.param7.toLong().toString()
            view.findViewById<TextView>(R.id.tvMotion).text = result.motionCoeff.toLong().toString()
            view.findViewById<TextView>(R.id.tvDiff).text = "55"
            view.findViewById<TextView>(R.id.tvIntegral).text = result.integralCoeff.toLong().toString()

            resultSection.visibility = View.VISIBLE
        }
    }
}
