/*
 * Registers the owner's discovery receiver, then starts a scan on the shared static adapter. Any
 * exception, such as one from a null adapter, is printed and dropped.
 */
package com.rd.spplibrary;

class StartDiscoveryTask implements Runnable{
    public BluetoothSPP owner;

    StartDiscoveryTask(BluetoothSPP owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try{
            owner.setDiscoveryReceiverRegistered(true);
            BluetoothSPP.adapter.startDiscovery();
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
