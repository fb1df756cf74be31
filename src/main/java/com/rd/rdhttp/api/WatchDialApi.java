package com.rd.rdhttp.api;

import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.watchdial.CustomDialDataRes;
import com.rd.rdhttp.bean.http.watchdial.DialBannerRes;
import com.rd.rdhttp.bean.http.watchdial.DialDownloadStatisticsReq;
import com.rd.rdhttp.bean.http.watchdial.DialMarketListRes;
import com.rd.rdhttp.bean.other.DialData;
import com.rd.rdhttp.bean.other.DialPreviewData;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 表盘接口
 */
public interface WatchDialApi {

    //获取新表盘推荐
    @GET("/api/dial/auth/new")
    Observable<Response<ArrayList<DialData>>> getDialNew(@QueryMap Map<String, String> map);

    //获取表盘自定义数据
    @GET("/api/dial/auth/getDefaultDial")
    Observable<Response<CustomDialDataRes>> getCustomWatchData(@QueryMap Map<String, String> map);

    /**
     * 获取表盘商店详情
     */
    @GET("/api/dial/auth/getDialDetail")
    Observable<Response<ArrayList<DialData>>> getDialDetailByDailId(@QueryMap Map<String, String> dialIdMap);

    /**
     * 获取表盘商店分类列表
     */
    @GET("/api/dial/auth/getDialList")
    Observable<Response<ArrayList<DialData>>> getDialListByStyle(@QueryMap Map<String, String> dialIdMap);

    /**
     * 获取表盘商店列表
     */
    @GET("/api/dial/auth/getDialMarketList")
    Observable<Response<ArrayList<DialMarketListRes>>> getDialMarketList(@QueryMap Map<String, String> dialIdMap);

    //获取所有表盘
    @GET("/api/dial/auth/list")
    Observable<Response<List<DialPreviewData>>> getDialListPre(@Query(value = "dialId", encoded = true) String dialId);

    /**
     * 获取表盘商店分类标签
     */
    @GET("/api/dial/auth/getDialBanner")
    Observable<Response<ArrayList<DialBannerRes>>> getDialBanner(@Query("app") String app);

    /**
     * 表盘下载上报
     */
    @POST("/api/dial/auth/downloadDial")
    Observable<Response<String>> setDialDownloadStatistics(@Body DialDownloadStatisticsReq dialDownloadStatisticsReq);

    //分页获取表盘
    @GET("/api/dial/auth/page")
    Observable<Response<List<DialData>>> getDialPage(@QueryMap Map<String, String> map);
}
