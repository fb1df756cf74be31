/*
 * Callback for a task's progress, its completion, or failure given as an integer error code.
 */
package app.status;

public interface ExtendedStatusCallback {
    void onProgress(int progress);
    void onComplete();
    void onError(int errorCode);
}
