/*
 * Hook that returns a ChainTask for the caller to run.
 */
package com.rd.rdnordic.platform.jieli;

public interface OnDataReceiveListener {
    ChainTask createTask();
}
