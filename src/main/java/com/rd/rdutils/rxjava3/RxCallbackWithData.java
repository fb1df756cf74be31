/*
 * Narrows the callback pair to a String parameter.
 */
package com.rd.rdutils.rxjava3;

public abstract class RxCallbackWithData<R> extends RxCallbackParam<R, String> {
}
