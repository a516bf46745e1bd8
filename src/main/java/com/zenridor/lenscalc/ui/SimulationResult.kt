/*
 * Bundles one simulation run's pixel and transmission numbers, a level label with its color
 * string, and nullable still bitmaps and frame lists.
 */
package com.zenridor.lenscalc.ui

import android.graphics.Bitmap

internal data class SimulationResult(
    val uavPixels: Double,
    val displayPixels: Double,
    val transmission: Double,
    val level: String,
    val levelColor: String,
    val isAnimated: Boolean,
    val staticFull: Bitmap?,
    val staticZoom: Bitmap?,
    val fullFrames: List<Bitmap>?,
    val zoomFrames: List<Bitmap>?
)
