/*
 * Reports a conversion outcome: the destination file path, or an error.
 */
package com.rd.rdnordic.listener;

public interface JLBmpConvertListener {
    void onComplete(String desFile);
    void onError();
}
