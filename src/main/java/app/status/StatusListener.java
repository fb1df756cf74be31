/*
 * Listener for progress values and a completion signal, with the same methods as StatusCallback.
 */
package app.status;

public interface StatusListener {
    void onProgress(int progress);
    void onComplete();
}
