/*
 * Sets up an OkHttp builder so that, for https URLs only, it trusts the certificates in a BKS
 * keystore bundled as a raw resource. The singleton holds no state, and RetrofitUtils calls
 * initSSL while building its main client.
 */
package com.rd.rdhttp.utils;

import android.content.Context;

import com.rd.rdhttp.R;
import com.rd.rdutils.LogUtils;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class SSLUtils {

    private static SSLUtils sslUtils;

    private SSLUtils() {
    }

    public static SSLUtils getSslUtils() {
        if (sslUtils == null) {
            sslUtils = new SSLUtils();
        }
        return sslUtils;
    }

    /**
     * 初始化证书
     *
     * @param context context
     * @param builder okhttp builder
     * @param url     请求url
     */
    public void initSSL(Context context, OkHttpClient.Builder builder, final String url) {
        // Plain http URLs return here and leave the builder untouched.
        if (!url.startsWith("https")) {
            return;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            keyStore.load(context.getResources().openRawResource(R.raw.key),
                    "KEYSTORE_PASSWORD".toCharArray());//注意这里的bks文件的密码与你生成文件的密码一致
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, factory.getTrustManagers(), null);
            //设置是否进行主机名匹配
            HostnameVerifier hostnameVerifier = (s, sslSession) -> {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            };
            //添加证书
            X509TrustManager x509TrustManager = (X509TrustManager) factory.getTrustManagers()[0];
            builder.sslSocketFactory(sslContext.getSocketFactory(), x509TrustManager)
                    .hostnameVerifier(hostnameVerifier)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.iNetWork("https error : 证书错误 === " + e.toString());
        }
    }
}
