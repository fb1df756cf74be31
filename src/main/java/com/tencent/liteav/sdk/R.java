package com.tencent.liteav.sdk;

public final class R {
    public static final class string {
        public static int app_name = 2131689500;

        private string() {
        }
    }

    private R() {
    }
}
