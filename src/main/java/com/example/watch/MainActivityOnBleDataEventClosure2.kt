/*
 * Implements the SDK init listener; both AI callbacks have empty bodies.
 */
package com.example.watch

import com.rd.rdsdk.listener.OnInitListener

class MainActivityOnBleDataEventClosure2 internal constructor() : OnInitListener {
    override fun onDomesticAI() {
    }

    override fun onOverSeaAI() {
    }

}
