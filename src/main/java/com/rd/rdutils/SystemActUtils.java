package com.rd.rdutils;

import android.content.Context;
import android.provider.Settings;

public class SystemActUtils {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
