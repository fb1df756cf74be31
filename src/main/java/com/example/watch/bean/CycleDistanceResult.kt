/*
 * Holds read-only values for one cycle day: a day type string, paired start and end integers per
 * phase, and the nearest upcoming event.
 */
package com.example.watch.bean

data class CycleDistanceResult(
    val dayType: String,
    val distancePeriodStart: Int,
    val distancePeriodEnd: Int,
    val distanceSafeStart: Int,
    val distanceSafeEnd: Int,
    val distanceFertileStart: Int,
    val distanceFertileEnd: Int,
    val distanceNextPeriodStart: Int,
    val nearestFutureEventName: String,
    val nearestFutureDayCount: Int,
)
