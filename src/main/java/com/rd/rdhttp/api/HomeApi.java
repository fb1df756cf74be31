/*
 * Banner-image GET on the same path as DeviceApi.getDeviceImg; the caller's map supplies all query
 * parameters.
 */
package com.rd.rdhttp.api;

import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.other.BannerImage;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface HomeApi {

    //推荐使用轮播图
    @GET("/api/system/open/getDeviceImg")
    Observable<Response<List<BannerImage>>> getBanner(@QueryMap Map<String, String> map);

}
