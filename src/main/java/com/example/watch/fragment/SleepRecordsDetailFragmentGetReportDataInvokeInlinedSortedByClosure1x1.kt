/*
 * Comparator ordering sleep segments ascending by start time, each converted to milliseconds with
 * DateUtils.dateToMs.
 */
package com.example.watch.fragment

import com.example.watch.bean.SleepSegmentationInfo
import com.example.watch.utils.DateUtils

class SleepRecordsDetailFragmentGetReportDataInvokeInlinedSortedByClosure1x1 : Comparator<SleepSegmentationInfo> {
    override fun compare(o1: SleepSegmentationInfo?, o2: SleepSegmentationInfo?): Int {
        // Example: a start converting to 1000 ms sorts before one converting to 2000 ms; a null
        // argument throws.
        return compareValues(
            DateUtils.dateToMs(o1!!.startTime),
            DateUtils.dateToMs(o2!!.startTime)
        )
    }
}
