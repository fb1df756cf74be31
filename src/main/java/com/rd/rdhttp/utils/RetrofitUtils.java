/*
 * Builds and caches the Retrofit client for the main server, and offers helpers for other servers
 * and for request parameters. A lazily created singleton holds the Android context, the header
 * parameters and a response callback. initContext should run before the first getBaseRetrofit
 * call, because the OkHttp client built there passes that context to SSLUtils.initSSL for the
 * certificate setup. getBaseRetrofit keeps one static Retrofit, and build makes uncached clients
 * for other servers.
 */
package com.rd.rdhttp.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rd.rdhttp.callback.OnResponseInterceptor;
import com.rd.rdhttp.impl.HeaderParams;
import com.rd.rdhttp.interceptor.HeaderInterceptor;
import com.rd.rdhttp.interceptor.LoggingInterceptor;
import com.rd.rdutils.LogUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    /**
     * Prefix for the network log lines written through LogUtils.iNetWork in this class.
     */
    public static final String TAG = "HTTP_LOG";

    private static RetrofitUtils instance;
    private Context context;

    private OnResponseInterceptor onResponseCallback;
    private static Retrofit retrofitInstance;

    private HeaderParams params;
    private final static Gson gson = new Gson();
    private static String serverUrl = "";

    public static RetrofitUtils getInstance() {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    /**
     * 初始化context
     *
     * @param context
     */
    public void initContext(Context context) {
        this.context = context;
    }

    /**
     * 初始Header数据
     *
     * @param params
     */
    public void init(HeaderParams params) {
        this.params = params;
    }

    /**
     * 获取header信息
     *
     * @return
     */
    public HeaderParams getHeaderParams() {
        return params;
    }

    /**
     * 通过Url设置证书
     *
     * @return
     */
    private OkHttpClient getOkHttpClient(String url) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(LoggingInterceptor.getInstance().getLoggingInterceptor());
        builder.addInterceptor(new HeaderInterceptor());
        // 600 seconds, ten minutes, for connect, read and write alike.
        builder.connectTimeout(600, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS);
        // Runs after the interceptors and timeouts are set. Without a context, loading the
        // keystore fails inside initSSL's own catch, which only logs, so the client keeps its
        // default TLS settings.
        SSLUtils.getSslUtils().initSSL(context, builder, url);//设置证书
        return builder.build();
    }

    /**
     * 获取http回调
     *
     * @return
     */
    public OnResponseInterceptor getOnResponseInterceptor() {
        return onResponseCallback;
    }

    public void setOnResponseInterceptor(OnResponseInterceptor onResponseCallback) {
        this.onResponseCallback = onResponseCallback;
    }

    /**
     * 配置retrofit 以及http请求
     *
     * @return
     */
    public static Retrofit getBaseRetrofit() {
        String url = getServerUrl();
        // serverUrl starts empty and retrofitInstance starts null, so the first call always
        // builds. Later calls rebuild only when getServerUrl returns something other than the URL
        // cached in serverUrl.
        if (retrofitInstance == null || !url.equals(serverUrl)) {
            serverUrl = url;
            retrofitInstance = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(RetrofitUtils.getInstance().getOkHttpClient(serverUrl))
                    .build();
        }
        return retrofitInstance;
    }

    /** A client for another server of the SDK: logging, the given interceptors, the same timeouts. */
    static Retrofit build(String url, Interceptor... interceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(LoggingInterceptor.getInstance().getLoggingInterceptor());
        for (Interceptor interceptor : interceptors) builder.addInterceptor(interceptor);
        builder.connectTimeout(600, TimeUnit.SECONDS)
                .readTimeout(600, TimeUnit.SECONDS)
                .writeTimeout(600, TimeUnit.SECONDS);
        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();
    }

    public static <T> Map<String, String> getMapParams(T data) {
        // Round-trips the bean through JSON so each field becomes a string entry: a numeric field
        // holding 3 gives "3". Fields holding null are left out, because Gson skips nulls by
        // default.
        Map<String, String> params = gson.fromJson(gson.toJson(data), new TypeToken<Map<String, String>>() {
        }.getType());
        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            LogUtils.iNetWork(TAG + " MapParams ==> key:" + entry.getKey() + " Value:" + entry.getValue());
        }
        return params;
    }

    /**
     * Returns a constant, so getBaseRetrofit builds once and reuses that client afterwards.
     */
    public static String getServerUrl() {
        String url = "https://app.example";
        return url;
    }
}
