/*
 * Gson type token capturing List<SleepSegmentationInfo>, so JSON can be parsed into that generic
 * list type.
 */
package com.example.watch.fragment

import com.example.watch.bean.SleepSegmentationInfo
import com.google.gson.reflect.TypeToken

class SleepRecordsDetailFragmentGetReportDataTypeClosure1x1 internal constructor() : TypeToken<List<SleepSegmentationInfo>>()
