/*
 * One GET for location, whose reply parses directly into LocationRes without the Response wrapper.
 */
package com.rd.rdhttp.api;

import com.rd.rdhttp.bean.http.gps.LocationRes;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface GPSApi {

    //高德获取地理位置
    @GET("/api/amap/auth/position")
    Observable<LocationRes> getLocationInfo(@QueryMap Map<String, String> map);


}
