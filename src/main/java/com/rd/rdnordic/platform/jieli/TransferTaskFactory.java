/*
 * Factory method that supplies a TransferTask to callers.
 */
package com.rd.rdnordic.platform.jieli;

public interface TransferTaskFactory {
    TransferTask createTransferTask();
}
