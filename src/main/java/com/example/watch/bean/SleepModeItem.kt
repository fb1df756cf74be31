package com.example.watch.bean

/**
 * 睡眠 watchDate/mode 数据项
 */
data class SleepModeItem(
    val watchDate: Long,
    val mode: Int,
)
