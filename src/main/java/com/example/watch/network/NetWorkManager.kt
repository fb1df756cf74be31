/*
 * Holds one Retrofit for the clinic server and builds Retrofits for both servers through build().
 * build() uses 15-second connect, read and write timeouts, Gson conversion and RxJava2 call
 * adapters. initRetrofitRxJava rereads watch.server.url on every call, falling back to
 * NetWorkService.BASE_URL, and builds a new instance only when that URL differs from the cached
 * one's.
 */
package com.example.watch.network

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 诊所服务器的Retrofit(地址可由系统属性watch.server.url指定)
 */
class NetWorkManager private constructor() {
    private var retrofit: Retrofit? = null

    fun initRetrofitRxJava(): Retrofit {
        val url = System.getProperty("watch.server.url", NetWorkService.BASE_URL)!!
        // Changing the system property at runtime therefore takes effect on the next call, which
        // replaces the cached instance.
        return retrofit?.takeIf { it.baseUrl().toString() == url } ?: build(url).also { retrofit = it }
    }

    companion object {
        @JvmField
        val instances = NetWorkManager()

        @JvmStatic
        fun getInstances(): NetWorkManager = instances

        /**
         * Internal so the weather manager can share these settings; each call creates a new
         * OkHttpClient, so the two servers don't share a connection pool.
         */
        internal fun build(baseUrl: String): Retrofit {
            val client = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build()
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
        }
    }
}
