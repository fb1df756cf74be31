/*
 * Fetches the app version and the ads configuration on the shared Retrofit that BaseImpl sets up.
 * Results come back wrapped in Response, so any registered OnResponseInterceptor sees their codes
 * first.
 */
package com.rd.rdhttp.impl;

import com.rd.rdhttp.api.AppApi;
import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.app.AdsConfigReq;
import com.rd.rdhttp.bean.http.app.AdsConfigRes;
import com.rd.rdhttp.bean.http.app.AppVersionResBean;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.utils.RetrofitUtils;

import io.reactivex.disposables.Disposable;

public class AppImpl extends BaseImpl<AppApi> {

    @Override
    protected AppApi createApi() {
        return baseRetrofit.create(AppApi.class);
    }

    public Disposable getAppVersion(NetworkCallback<Response<AppVersionResBean>> networkCallback) {
        // The arguments 0, "11" and "1" are fixed here, so no caller input reaches this request.
        return startSubscribe(api.getAppVersion(0, "11", "1"), networkCallback);
    }

    /**
     * The request bean is turned into a key/value map by RetrofitUtils.getMapParams before it is
     * sent.
     */
    public Disposable getAdsConfig(AdsConfigReq param, NetworkCallback<Response<AdsConfigRes>> networkCallback) {
        return startSubscribe(api.getAdsConfig(RetrofitUtils.getMapParams(param)), networkCallback);
    }
}
