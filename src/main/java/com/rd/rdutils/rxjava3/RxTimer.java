/*
 * One-shot delay: each timer call disposes any pending one, then runs the action on the main
 * thread after the delay, passing 0.
 */
package com.rd.rdutils.rxjava3;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

public class RxTimer {
    private Disposable disposable;

    public void timer(long milliseconds, RxTimerAction action) {
        cancel();
        disposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (action != null) action.action(number);
                });
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Cleared even when already disposed, so a later cancel does nothing.
        disposable = null;
    }
}
