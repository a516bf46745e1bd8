/*
 * Configures the shared imaging fragment for a visible-light camera with 2.9 µm pixels, two
 * resolutions, five scene images under scene, the mavic3.png target and 48 frames.
 */
package com.zenridor.lenscalc.ui

class UavImagingFragment : BaseImagingFragment() {

    override val thermal = false
    override val title = "🛩️ Acme无人机目标成像模拟器"
    override val pixelSizeUm = 2.9
    /**
     * linkedMapOf keeps insertion order, so iteration yields 1920x1080 before 2560x1440.
     */
    override val resolutions = linkedMapOf(
        "1920x1080" to intArrayOf(1920, 1080),
        "2560x1440" to intArrayOf(2560, 1440),
    )
    // Display name -> asset filename
    override val sceneImages = linkedMapOf(
        "场景1" to "1.jpg",
        "场景2" to "2.jpg",
        "场景3" to "3.jpeg",
        "场景4" to "4.jpeg",
        "场景5" to "5.jpg",
    )
    override val uavAssetPath = "mavic3.png"
    override val sceneAssetDir = "scene"
    override val numFrames = 48
}
