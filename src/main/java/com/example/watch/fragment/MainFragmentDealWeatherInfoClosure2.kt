/*
 * Invoked with an hour and a minute, writes them into the captured NordicWeatherBean as its sunset
 * hour and sunset minute.
 */
package com.example.watch.fragment

import com.rd.rdnordic.bean.other.NordicWeatherBean

internal class MainFragmentDealWeatherInfoClosure2(private val bean: NordicWeatherBean) : (Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int) {
        bean.sunSetHour = p1
        bean.sunSetMin = p2
    }
}
