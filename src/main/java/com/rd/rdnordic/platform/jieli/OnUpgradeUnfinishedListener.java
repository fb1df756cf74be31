/*
 * Callback overloaded to receive either a transfer error or transfer progress.
 */
package com.rd.rdnordic.platform.jieli;

public interface OnUpgradeUnfinishedListener {
    void next(TransferError transferError);

    void next(TransferProgress transferProgress);
}
