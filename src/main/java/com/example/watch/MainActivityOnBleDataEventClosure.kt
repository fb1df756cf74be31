/*
 * Listens for watch-system update notices, but both unfinished-update callbacks have empty bodies,
 * so neither notice triggers any action.
 */
package com.example.watch

import com.rd.rdnordic.platform.jieli.JLWatchSystemManager

class MainActivityOnBleDataEventClosure internal constructor() : JLWatchSystemManager.OnWatchSystemListener {
    override fun onResourceUpdateUnfinished() {
    }

    override fun onFirmWareUpdateUnfinished() {
    }
}
