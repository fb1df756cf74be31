/*
 * Carries one flag, startPushing, which stays false until setStartPushing stores true.
 */
package com.rd.rdnordic.bean.other;

public class NordicAtitudePressurePushBean {
    private boolean startPushing;//Whether to start pushing atmospheric pressure

    public boolean isStartPushing() {
        return startPushing;
    }

    public void setStartPushing(boolean startPushing) {
        this.startPushing = startPushing;
    }
}
