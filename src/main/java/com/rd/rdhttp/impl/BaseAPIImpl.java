/*
 * Shared request plumbing for API classes whose subclass supplies the Retrofit. startSubscribe
 * subscribes to a request Observable on the io scheduler, delivers results on the Android main
 * thread, and wraps the caller's NetworkCallback in a RequestObserver. No constructor runs here,
 * so each subclass must assign baseRetrofit and then set api = createApi() itself. For Response
 * results, an OnResponseInterceptor registered on RetrofitUtils can swallow the item before the
 * callback sees it. Every error becomes a FailBean with NetworkError.
 */
package com.rd.rdhttp.impl;

import com.rd.rdhttp.bean.ErrorCode;
import com.rd.rdhttp.bean.FailBean;
import com.rd.rdhttp.bean.Response;
import com.rd.rdhttp.callback.NetworkCallback;
import com.rd.rdhttp.utils.RetrofitUtils;
import com.rd.rdutils.GsonUtils;
import com.rd.rdutils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public abstract class BaseAPIImpl<A> {

    /**
     * Null until the subclass constructor assigns it; createApi depends on it.
     */
    protected Retrofit baseRetrofit;
    protected A api;

    /**
     * The Disposable is read after subscribe returns. RxJava 2 calls onSubscribe while subscribe
     * runs, so the value is already set by then. Disposing it cancels the request, and after that
     * no further events reach the callback.
     */
    protected <T> Disposable startSubscribe(Observable<T> observable, NetworkCallback<T> networkCallback) {
        RequestObserver<T> requestObserver = new RequestObserver<>(networkCallback);
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestObserver);
        return requestObserver.getDisposable();
    }

    protected abstract A createApi();

    /**
     * Turns RxJava events into NetworkCallback calls and keeps the Disposable it receives in
     * onSubscribe.
     */
    private static class RequestObserver<T> implements Observer<T> {
        private Disposable disposable;
        private final NetworkCallback<T> callback;

        public RequestObserver(NetworkCallback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
            LogUtils.iNetWork("HTTP_LOG onSubscribe");
        }

        @Override
        public void onNext(T t) {
            try {
                LogUtils.iNetWork("HTTP_LOG onNext: " + (callback != null));
                // A null callback is allowed; the result is then only logged.
                if (callback != null) {
                    if (t instanceof Response<?>) {
                        Response<?> response = (Response<?>) t;
                        LogUtils.iNetWork("HTTP_LOG code===== " + response.getCode());
                        LogUtils.iNetWork("HTTP_LOG result===== " + GsonUtils.toJson(response.getData()));
                        // With no interceptor registered, every Response goes straight to
                        // onResponse.
                        if (RetrofitUtils.getInstance().getOnResponseInterceptor() == null) {
                            callback.onResponse(t);
                            return;
                        }
                        // A true result means the interceptor has handled this code, so the
                        // callback gets neither onResponse nor onFail. For example, if the
                        // interceptor returns false for a code, the item is delivered normally.
                        boolean b = RetrofitUtils.getInstance().getOnResponseInterceptor().onResponse(response.getCode());
                        if (!b) {
                            callback.onResponse(t);
                        }
                        return;
                    }
                    // Results that are not Response objects (raw bodies, other wrappers) skip the
                    // interceptor entirely.
                    callback.onResponse(t);
                }
            } catch (Exception e) {
                // Exceptions thrown by the callback are caught and logged here, so they never
                // reach onError.
                e.printStackTrace();
                LogUtils.iNetWork("HTTP_LOG Exception " + e.getMessage());
            }
        }

        @Override
        public void onError(Throwable e) {
            try {
                LogUtils.iNetWork("HTTP_LOG onError: " + (e != null ? e.getMessage() : "error is null"));
                if (callback != null) {
                    FailBean failBean = new FailBean();
                    // Every failure gets the same NetworkError code, whatever the throwable was;
                    // only the message differs. With a null throwable, the message stays unset.
                    failBean.setErrorCode(ErrorCode.NetworkError);
                    if (e != null) {
                        failBean.setMessage(e.getMessage());
                    }
                    callback.onFail(failBean);
                }
            } catch (Exception exception) {
                // An exception thrown inside onFail is only logged and goes no further.
                LogUtils.iNetWork("HTTP_LOG Exception " + exception.getMessage());
            }
        }

        @Override
        public void onComplete() {
            LogUtils.iNetWork("HTTP_LOG onComplete-------------");
        }

        public Disposable getDisposable() {
            return disposable;
        }
    }
}
