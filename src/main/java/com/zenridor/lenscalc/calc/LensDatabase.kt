/*
 * Holds four fixed lens catalogs and picks a lens for a computed focal length in mm.
 * findClosestLens chooses one catalog from substrings of the target and sensor type strings, then
 * returns the entry with the smallest focal length that is not below the request. The lists are
 * read-only and built once, so there is no mutable state and no call order to keep.
 */
package com.zenridor.lenscalc.calc

object LensDatabase {
    /**
     * Only focal is used in the search; code and description are passed through to the caller
     * unchanged.
     */
    data class LensItem(val focal: Double, val code: String, val description: String)

    // [1. 6系 (Tofu6, 用于无人机目标)]
    private val tofu6Visible = listOf(
        LensItem(264.0, "Tofu6-AIVIS-D-2M264", "可见光变焦镜头 6.6-264mm 40X 1/1.8\"靶面"),
        LensItem(317.0, "Tofu6-AIVIS-D-2M317", "可见光变焦镜头 6.1-317mm 52X 1/1.8\"靶面"),
        LensItem(440.0, "Tofu6-AIVIS-D-2M440", "可见光变焦镜头 6.1-440mm 72X 1/1.8\"靶面"),
        LensItem(561.0, "Tofu6-AIVIS-D-2M561", "可见光变焦镜头 6.1-561mm 92X 1/1.8\"靶面")
    )
    /**
     * Two entries share focal 100.0; minByOrNull keeps the first minimum it meets, so a 100 mm
     * request returns the fixed-focus lens listed first.
     */
    private val tofu6Thermal = listOf(
        LensItem(19.0, "Tofu6-AIIR-D-19", "热红外定焦镜头 19mm F1.0"),
        LensItem(25.0, "Tofu6-AIIR-D-25", "热红外定焦镜头 25mm F1.0"),
        LensItem(35.0, "Tofu6-AIIR-D-35", "热红外定焦镜头 35mm F1.0"),
        LensItem(50.0, "Tofu6-AIIR-D-50", "热红外定焦镜头 50mm F1.0"),
        LensItem(75.0, "Tofu6-AIIR-D-75", "热红外定焦镜头 75mm F1.0"),
        LensItem(100.0, "Tofu6-AIIR-D-100", "热红外定焦镜头 100mm F1.2"),
        LensItem(100.0, "Tofu6-AIIR-D-100", "热红外变焦镜头 20-100mm F1.2"),
        LensItem(150.0, "Tofu6-AIIR-D-150", "热红外变焦镜头 30-150mm F1.2"),
        LensItem(180.0, "Tofu6-AIIR-D-180", "热红外变焦镜头 30-180mm F1.3"),
        LensItem(225.0, "Tofu6-AIIR-D-225", "热红外变焦镜头 25-225mm F1.3")
    )

    // [2. 3系 (Tofu3, 用于其他目标)]
    private val tofu3Visible = listOf(
        LensItem(4.3, "Tofu3-AIVIS-D-2M4.3", "可见光定焦镜头 4.3mm"),
        LensItem(6.0, "Tofu3-AIVIS-D-2M6", "可见光定焦镜头 6mm"),
        LensItem(12.0, "Tofu3-AIVIS-D-2M12", "可见光定焦镜头 12mm"),
        LensItem(16.0, "Tofu3-AIVIS-D-2M16", "可见光定焦镜头 16mm"),
        LensItem(25.0, "Tofu3-AIVIS-D-2M25", "可见光定焦镜头 25mm"),
        LensItem(102.0, "Tofu3-AIVIS-D-2M102", "可见光变焦镜头 5.1-102mm 20X 1/2.8\"靶面"),
        LensItem(153.0, "Tofu3-AIVIS-D-2M153", "可见光变焦镜头 5.1-153mm 30X 1/2.8\"靶面"),
        LensItem(264.0, "Tofu3-AIVIS-D-2M264", "可见光变焦镜头 6.6-264mm 40X 1/1.8\"靶面"),
        LensItem(317.0, "Tofu3-AIVIS-D-2M317", "可见光变焦镜头 6.1-317mm 52X 1/1.8\"靶面"),
        LensItem(322.0, "Tofu3-AIVIS-D-2M322", "可见光变焦镜头 7.0-322mm 46X 1/2.8\"靶面"),
        LensItem(504.0, "Tofu3-AIVIS-D-2M504", "可见光变焦镜头 7.0-504mm 72X 1/2.8\"靶面"),
        LensItem(440.0, "Tofu3-AIVIS-D-2M440", "可见光变焦镜头 6.1-440mm 72X 1/1.8\"靶面"),
        LensItem(550.0, "Tofu3-AIVIS-D-2M550", "可见光变焦镜头 10.0-550mm 55X 1/1.25\"靶面"),
        LensItem(561.0, "Tofu3-AIVIS-D-2M561", "可见光变焦镜头 6.1-561mm 92X 1/1.8\"靶面")
    )
    private val tofu3Thermal = listOf(
        LensItem(19.0, "Tofu3-AIIR-D-19", "热红外定焦镜头 19mm F1.0"),
        LensItem(25.0, "Tofu3-AIIR-D-25", "热红外定焦镜头 25mm F1.0"),
        LensItem(35.0, "Tofu3-AIIR-D-35", "热红外定焦镜头 35mm F1.0"),
        LensItem(50.0, "Tofu3-AIIR-D-50", "热红外定焦镜头 50mm F1.0"),
        LensItem(75.0, "Tofu3-AIIR-D-75", "热红外定焦镜头 75mm F1.0"),
        LensItem(100.0, "Tofu3-AIIR-D-100", "热红外定焦镜头 100mm F1.2"),
        LensItem(100.0, "Tofu3-AIIR-D-100", "热红外变焦镜头 20-100mm F1.2"),
        LensItem(150.0, "Tofu3-AIIR-D-150", "热红外变焦镜头 30-150mm F1.2"),
        LensItem(180.0, "Tofu3-AIIR-D-180", "热红外变焦镜头 30-180mm F1.3"),
        LensItem(225.0, "Tofu3-AIIR-D-225", "热红外变焦镜头 25-225mm F1.3")
    )

    /**
     * List order does not matter: tofu3Visible lists 504 before 440, but every candidate is
     * scanned. Example: 120 mm, drone, thermal gives candidates 150, 180 and 225, and 150 is
     * returned.
     */
    fun findClosestLens(focalLength: Double, sensorType: String, targetType: String): LensItem? {
        // 判断目标类型来选取对应系列库 (Tofu6 适用于 无人机 / Drone，Tofu3 适用于其他目标)
        val isDrone = targetType.contains("无人机") || targetType.contains("Drone")
        
        // Matching is case-sensitive, so "drone" selects the Tofu3 lists.
        val listToSearch = if (isDrone) {
            // Any sensor string without "Visual", including an empty one, selects a thermal list.
            if (sensorType.contains("Visual")) tofu6Visible else tofu6Thermal
        } else {
            if (sensorType.contains("Visual")) tofu3Visible else tofu3Thermal
        }

        // 找到所有焦距 >= 计算焦距的候选列表
        val candidates = listToSearch.filter { it.focal >= focalLength }
        // A request above the list's largest focal, such as 250 mm against the 225 mm drone
        // thermal maximum, gives null rather than the longest lens. A NaN request also gives null,
        // since every comparison with it is false.
        if (candidates.isEmpty()) return null

        // 选其中最接近（差距最小）的那个
        return candidates.minByOrNull { Math.abs(it.focal - focalLength) }
    }
}
