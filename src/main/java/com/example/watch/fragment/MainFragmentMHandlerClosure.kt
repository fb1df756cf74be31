/*
 * Handler that polls the watch. Message 0 requests the live step count and battery level from
 * RDNordicSendUtils. While AppMemoryCache.deviceId is non-empty, it queues message 0 again so the
 * requests repeat.
 */
package com.example.watch.fragment

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import com.example.watch.AppMemoryCache
import com.example.watch.utils.LogUtils
import com.rd.rdnordic.RDNordicSendUtils
import org.apache.http.util.TextUtils

@SuppressLint("HandlerLeak")
class MainFragmentMHandlerClosure internal constructor() : Handler() {
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Messages with any other what value are ignored.
        when (msg.what) {
            0 -> {
                LogUtils.e("发送获取实时步数", "---")
                RDNordicSendUtils.getRealStep()
                RDNordicSendUtils.getBattery()
                LogUtils.e("发送获取实时步数", "111")
                // Keep polling every 10 seconds while a device is bound
                if (!TextUtils.isEmpty(AppMemoryCache.deviceId)) {
                    // Each message 0 schedules exactly one follow-up, so each extra
                    // sendEmptyMessage(0) from outside starts another polling chain.
                    postDelayed(
                        { sendEmptyMessage(0) }, 10000L
                    )
                }
            }
        }
    }
}
