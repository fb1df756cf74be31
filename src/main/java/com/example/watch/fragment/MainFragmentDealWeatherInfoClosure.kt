/*
 * Invoked with an hour and a minute, writes them into the captured NordicWeatherBean as its
 * sunrise hour and sunrise minute.
 */
package com.example.watch.fragment

import com.rd.rdnordic.bean.other.NordicWeatherBean

internal class MainFragmentDealWeatherInfoClosure(private val bean: NordicWeatherBean) : (Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int) {
        bean.sunRiseHour = p1
        bean.sunRiseMin = p2
    }
}
