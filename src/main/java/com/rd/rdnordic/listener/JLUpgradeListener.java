/*
 * Callbacks for a JL upgrade: resource transfer start and progress, then OTA start, progress,
 * completion, or an error code.
 */
package com.rd.rdnordic.listener;

public interface JLUpgradeListener {
    void onStartRes(String path, int totalSize);
    void onResProgress(int cur, String path, float count);
    void onStartOTA();
    void onOtaProgress(int progress, float speed);
    void onUpdateComplete();
    void onUpdateError(int error, String errorInfo);
}
