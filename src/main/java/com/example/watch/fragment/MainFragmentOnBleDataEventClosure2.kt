/*
 * No-op OnInitListener: both AI-region callbacks do nothing.
 */
package com.example.watch.fragment

import com.rd.rdsdk.listener.OnInitListener

class MainFragmentOnBleDataEventClosure2 internal constructor() : OnInitListener {
    override fun onDomesticAI() {}
    override fun onOverSeaAI() {}
}
