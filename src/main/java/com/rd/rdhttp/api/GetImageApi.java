/*
 * Fetches an image from any full URL given via @Url, returning the unbuffered body through a Call.
 */
package com.rd.rdhttp.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface GetImageApi {

    //拉取图片
    @GET
    @Streaming
    Call<ResponseBody> getImage(@Url String url);
}
