/*
 * Carries a sync status and a progress value, which ServiceCommand posts on EventBus for each sync
 * bean the watch SDK parses.
 */
package com.example.watch.event;

public class SyncDataEvent {
    public int state;
    public int progress;

    public SyncDataEvent(int state, int progress) {
        // The SDK's sync-failure status arrives here already mapped to 3; other statuses pass
        // through unchanged.
        this.state = state;
        this.progress = progress;
    }

    public int getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }
}
