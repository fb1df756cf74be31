/*
 * Retrofit GET calls whose query strings come wholly from the caller's map, each emitting the
 * server's Response wrapper through an RxJava Observable.
 */
package com.rd.rdhttp.api;

import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.apn.ApnRes;
import com.rd.rdhttp.bean.http.apn.FotaRes;
import com.rd.rdhttp.bean.http.apn.VolteRes;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * No keys are checked here, so the map's entries are the only query parameters sent.
 */
public interface ApnApi {

    //获取APN配置文件
    @GET("/api/version/open/apn")
    Observable<Response<ApnRes>> getApnConfigFile(@QueryMap Map<String,String> map);

    //FOTA升级
    @GET("/api/version/open/fota")
    Observable<Response<FotaRes>> getFota(@QueryMap Map<String,String> map);

    //获取VOLTE文件
    @GET("/api/system/open/getVolte")
    Observable<Response<VolteRes>> getVolte(@QueryMap Map<String,String> map);
}
