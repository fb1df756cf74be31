/*
 * Uploads one log file as a multipart POST; the caller builds the Part, including its form name,
 * and gets a String result.
 */
package com.rd.rdhttp.api;

import com.rd.rdhttp.bean.Response;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 日志上传
 */
public interface LogApi {

    @Multipart
    @POST("/api/system/open/log")
    Observable<Response<String>> uploadLogFile(@Part MultipartBody.Part file);

}
