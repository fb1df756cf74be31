/*
 * Event carrying an agree flag that is fixed at construction.
 */
package com.rd.rdbluetooth.event;

public class FileTransferEvent {
    private boolean agree;

    public FileTransferEvent(boolean agree) {
        this.agree = agree;
    }
}
