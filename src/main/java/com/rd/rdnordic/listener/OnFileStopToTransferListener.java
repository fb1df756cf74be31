/*
 * Reports whether a file transfer ended in success or failure.
 */
package com.rd.rdnordic.listener;

public interface OnFileStopToTransferListener {
     void onTransferSuccess();
     void onTransferFail();
}
