/*
 * Issues the getVolte, getFota and getApnConfigFile requests on the shared RetrofitUtils Retrofit,
 * which BaseImpl's constructor sets up. Each method turns its request bean into a parameter map
 * with RetrofitUtils.getMapParams. It then hands the resulting Observable to startSubscribe and
 * returns the Disposable that lets the caller cancel.
 */
package com.rd.rdhttp.impl;

import com.rd.rdhttp.api.ApnApi;
import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.bean.http.apn.ApnReq;
import com.rd.rdhttp.bean.http.apn.ApnRes;
import com.rd.rdhttp.bean.http.apn.FotaReq;
import com.rd.rdhttp.bean.http.apn.FotaRes;
import com.rd.rdhttp.bean.http.apn.VolteReq;
import com.rd.rdhttp.bean.http.apn.VolteRes;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.utils.RetrofitUtils;

import io.reactivex.disposables.Disposable;

public class ApnImpl extends BaseImpl<ApnApi> {

    /**
     * BaseImpl's constructor calls this before this subclass's own fields are initialised, so it
     * may use only baseRetrofit.
     */
    @Override
    protected ApnApi createApi() {
        return baseRetrofit.create(ApnApi.class);
    }

    public Disposable getVolte(VolteReq param, NetworkCallback<Response<VolteRes>> networkCallback) {
        return startSubscribe(api.getVolte(RetrofitUtils.getMapParams(param)), networkCallback);
    }

    public Disposable getFota(FotaReq param, NetworkCallback<Response<FotaRes>> networkCallback) {
        return startSubscribe(api.getFota(RetrofitUtils.getMapParams(param)), networkCallback);
    }

    public Disposable getApnConfigFile(ApnReq param, NetworkCallback<Response<ApnRes>> networkCallback) {
        return startSubscribe(api.getApnConfigFile(RetrofitUtils.getMapParams(param)), networkCallback);
    }

}
