/*
 * Process-wide holder of the weather server's Retrofit. It builds through NetWorkManager.build
 * with the same client settings, and rebuilds whenever the watch.weather.url property no longer
 * matches the cached base URL.
 */
package com.example.watch.network

import retrofit2.Retrofit

/**
 * 天气服务器的Retrofit(地址可由系统属性watch.weather.url指定)
 */
class NetWorkHFManager private constructor() {
    private var retrofit: Retrofit? = null

    fun initRetrofitRxJava(): Retrofit {
        val url = System.getProperty("watch.weather.url", NetWorkService.HF_BASE_URL)!!
        return retrofit?.takeIf { it.baseUrl().toString() == url } ?: NetWorkManager.build(url).also { retrofit = it }
    }

    companion object {
        private val instances = NetWorkHFManager()

        @JvmStatic
        fun getInstances(): NetWorkHFManager = instances
    }
}
