/*
 * Configures the shared imaging fragment for a thermal camera with one 640x512 resolution, 12 µm
 * pixels, five scene images under ir_scene, the ir_mavic3.png target and 32 frames.
 */
package com.zenridor.lenscalc.ui

class UavIrImagingFragment : BaseImagingFragment() {

    override val title = "🌡️ Acme热红外无人机目标成像模拟器"
    override val pixelSizeUm = 12.0
    override val resolutions = linkedMapOf("640x512" to intArrayOf(640, 512))
    // Display name -> asset filename
    override val sceneImages = linkedMapOf(
        "场景1" to "1.jpg",
        "场景2" to "2.jpg",
        "场景3" to "3.jpg",
        "场景4" to "4.jpg",
        "场景5" to "5.jpg",
    )
    override val uavAssetPath = "ir_mavic3.png"
    override val sceneAssetDir = "ir_scene"
    override val numFrames = 32
    override val thermal = true
}
