/*
 * App-level GET calls: an update check with three fixed query parameters, and an advert query
 * built from a caller map.
 */
package com.rd.rdhttp.api;

import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.app.AdsConfigRes;
import com.rd.rdhttp.bean.http.app.AppVersionResBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The int type is sent as its decimal text, so 2 becomes type=2 in the query.
 */
public interface AppApi {

    //app升级检测
    @GET("/api/version/open/checkApp")
    Observable<Response<AppVersionResBean>> getAppVersion(@Query("type") int type, @Query("version")String version,@Query("app") String app);

    //开屏广告/启动页广告
    @GET("/api/system/open/advert")
    Observable<Response<AdsConfigRes>> getAdsConfig(@QueryMap Map<String, String> map);
}
