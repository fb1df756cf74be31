/*
 * Fetches the home-page banner list through the HomeApi Retrofit interface: createApi builds the
 * proxy from the inherited baseRetrofit, and getBanner converts its request bean with
 * RetrofitUtils.getMapParams, then hands the resulting call and callback to the inherited
 * startSubscribe.
 */
package com.rd.rdhttp.impl;

import com.rd.rdhttp.api.HomeApi;
import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.banner.BannerListReq;
import com.rd.rdhttp.bean.other.BannerImage;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.utils.RetrofitUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class HomeImpl extends BaseImpl<HomeApi> {

    @Override
    protected HomeApi createApi() {
        return baseRetrofit.create(HomeApi.class);
    }

    /**
     * 获取首页banner
     */
    public Disposable getBanner(BannerListReq entity, NetworkCallback<Response<List<BannerImage>>> listener) {
        return startSubscribe(api.getBanner(RetrofitUtils.getMapParams(entity)), listener);
    }

}
