package com.example.watch.bean

/**
 * 睡眠 rda/rdb 数据项
 */
data class SleepRdaItem(
    val rda: Long,
    val rdb: Int,
)
