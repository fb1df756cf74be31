/*
 * Callback pair: compute a result from a param, then receive that result.
 */
package com.rd.rdutils.rxjava3;

public abstract class RxCallbackParam<R, T> {

    public abstract R doInBackground(T param);

    public abstract void onComplete(R result);
}
