// Stand-in for Realtek's rtk-core RtkConfigure (the SDK is not served): the log settings.
package com.realsil.sdk.core;

public class RtkConfigure {
    public boolean debugEnabled, printLog;
    public String logTag = "Rtk";

    public static class Builder {
        private final RtkConfigure configure = new RtkConfigure();

        public Builder debugEnabled(boolean enabled) {
            configure.debugEnabled = enabled;
            return this;
        }

        public Builder printLog(boolean print) {
            configure.printLog = print;
            return this;
        }

        public Builder logTag(String tag) {
            configure.logTag = tag;
            return this;
        }

        public RtkConfigure build() {
            return configure;
        }
    }
}
