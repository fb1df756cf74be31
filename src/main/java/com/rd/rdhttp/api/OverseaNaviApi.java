/*
 * Posts navigation search and route requests, sending ak and sn as query parameters beside a bean
 * body; replies parse unwrapped into their own Res types.
 */
package com.rd.rdhttp.api;

import com.rd.rdhttp.bean.http.overseanavi.CalculateRouteReq;
import com.rd.rdhttp.bean.http.overseanavi.CalculateRouteRes;
import com.rd.rdhttp.bean.http.overseanavi.SearchAddressReq;
import com.rd.rdhttp.bean.http.overseanavi.SearchAddressRes;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Both paths start with a slash, so they resolve against the base URL's host root.
 */
public interface OverseaNaviApi {

    //海外导航 - 地图搜索
    @POST("/search")
    Observable<SearchAddressRes> searchAddress(@Query("ak") String ak, @Query("sn") String sn, @Body SearchAddressReq searchAddressReq);

    //海外导航 - 路径规划
    @POST("/calculateRoute")
    Observable<CalculateRouteRes> calculateRoute(@Query("ak") String ak, @Query("sn") String sn, @Body CalculateRouteReq calculateRouteReq);
}
