/*
 * Bridges the two-part callback onto RxJava 3 and returns the Disposable, which the caller can
 * dispose to drop the pending onComplete.
 */
package com.rd.rdutils.rxjava3;

import com.rd.rdutils.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class RxUtils {

    // runs doInBackground(param) on an io thread, then onComplete(result) on the main thread
    public static <R, T> Disposable createRxJava3(RxCallbackParam<R, T> callback, T param) {
        // The result is wrapped in a one-element array because fromCallable treats a null return
        // as an error; wrapping lets a null result reach onComplete.
        return Observable.fromCallable(() -> new Object[]{callback.doInBackground(param)})
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    @SuppressWarnings("unchecked") R data = (R) result[0];
                    callback.onComplete(data);
                }, throwable -> LogUtils.e("RxUtils createRxJava3 " + throwable.getMessage()));
    }
}
