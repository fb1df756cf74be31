package com.example.watch.bean

/**
 * 睡眠数据结果
 */
data class SleepResult(
    var deepSleepMin: Int = 0,
    var lightSleepMin: Int = 0,
    var awakeMin: Int = 0,
    var fallAsleepTs: Long? = null,
    var wakeUpTs: Long? = null,
    var wakeCount: Int = 0,
)
