/*
 * Reuses the add-alarm screen unchanged, apart from its title text.
 */
package com.example.watch.fragment

/**
 * 编辑闹钟: 参数id/hour/minute/repeat由闹钟列表传入
 */
class EditAlarmClockFragment : AppendAlarmClockFragment() {
    override val title = "编辑闹钟"
}
