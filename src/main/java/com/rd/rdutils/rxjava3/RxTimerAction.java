/*
 * Callback for RxTimer; number is the value Observable.timer emits, which is 0.
 */
package com.rd.rdutils.rxjava3;

public interface RxTimerAction {
    void action(long number);
}
