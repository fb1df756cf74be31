/*
 * Callback for progress updates and completion, with no error-reporting method.
 */
package app.status;

public interface StatusCallback {
    void onProgress(int progress);
    void onComplete();
}
