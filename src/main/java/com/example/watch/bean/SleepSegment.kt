/*
 * Pairs a sleep-type code with start and end timestamps, mapping that code to a display colour and
 * name.
 */
package com.example.watch.bean

/**
 * 睡眠段与颜色映射
 */
data class SleepSegment(
    val type: Int,
    val startTs: Long,
    val endTs: Long
) {
    /**
     * Codes outside 0 to 3 fall back to light grey.
     */
    fun getColor(): String = when (type) {
        0 -> "#27C05B"
        1 -> "#C1F2D0"
        2 -> "#FFCC00"
        3 -> "#00B8F5"
        else -> "#cccccc"
    }

    /**
     * Unknown codes yield an empty name.
     */
    fun getName(): String = when (type) {
        0 -> "深睡"
        1 -> "浅睡"
        2 -> "清醒"
        3 -> "快速眼动(REM)"
        else -> ""
    }
}
