/*
 * Multipart avatar upload plus two streamed downloads that ignore the base URL.
 */
package com.rd.rdhttp.api;

import com.rd.rdhttp.bean.Response;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 文件上传与下载
 */
public interface FileApi {

    @Multipart
    @POST("/api/user/auth/avatar")
    Observable<Response<String>> uploadFile(@Part MultipartBody.Part file);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /**
     * start is sent verbatim as the Range header; a value like bytes=1024- asks for the file from
     * byte 1024 onward, resuming a partial download.
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url,@Header("RANGE") String start);
}
