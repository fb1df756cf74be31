/*
 * Invoked with an hour and a minute, writes them into the captured NordicWeatherBean as its
 * moonrise hour and moonrise minute.
 */
package com.example.watch.fragment

import com.rd.rdnordic.bean.other.NordicWeatherBean

internal class MainFragmentDealWeatherInfoClosure3(private val bean: NordicWeatherBean) : (Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int) {
        bean.moonRiseHour = p1
        bean.moonRiseMin = p2
    }
}
