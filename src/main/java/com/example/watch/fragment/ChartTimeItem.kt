package com.example.watch.fragment

import java.util.Calendar

/**
 * 表示图表上的一个时间项，包含显示标签和对应的时间范围
 */
data class ChartTimeItem(
    val label: String,
    val startTime: Calendar,
    val endTime: Calendar
)
