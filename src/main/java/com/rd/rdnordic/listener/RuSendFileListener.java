/*
 * Reports file send progress with a package count, then success or failure.
 */
package com.rd.rdnordic.listener;

public interface RuSendFileListener {
     void onSendFileProgress(int pkgCount, int progress);
     void onSendFileSuccess();
     void onSendFileFail();
}
