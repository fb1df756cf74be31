/*
 * No-op watch-system listener: both unfinished-update callbacks are accepted and ignored.
 */
package com.example.watch.fragment

import com.rd.rdnordic.platform.jieli.JLWatchSystemManager

class MainFragmentOnBleDataEventClosure internal constructor() : JLWatchSystemManager.OnWatchSystemListener {
    override fun onResourceUpdateUnfinished() {}
    override fun onFirmWareUpdateUnfinished() {}
}
