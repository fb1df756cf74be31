package com.rd.rdnordic.platform.realtek;

import android.content.Context;

import com.realsil.sdk.core.RtkConfigure;
import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.dfu.RtkDfu;

public class RealTekSdk {
    private static volatile RealTekSdk instance;

    private final boolean initialized;

    private RealTekSdk(){
        initialized = true;
    }

    public static RealTekSdk getInstance(){
        if (instance == null){
            synchronized (RealTekSdk.class){
                if (instance == null){
                    instance = new RealTekSdk();
                }
            }
        }
        return instance;
    }

    public void initialize(Context context){
        RtkCore.initialize(context,
                new RtkConfigure.Builder()
                        .debugEnabled(true)
                        .printLog(true)
                        .logTag("RtkSDK")
                        .build());
        RtkDfu.initialize(context,true);
    }


}
