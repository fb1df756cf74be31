/*
 * Lazily created singleton that sets up the Realtek SDK for OTA. initOta first starts the core
 * library with debug and log output under the tag RtkSDK, then the DFU module.
 */
package com.rd.rdnordic.platform.realtek;

import android.content.Context;

import com.realsil.sdk.core.RtkConfigure;
import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.dfu.RtkDfu;

public class RealTekManager {
    private static volatile RealTekManager instance;

    private final boolean initialized;

    private RealTekManager(){
        initialized = true;
    }

    public static RealTekManager getInstance(){
        if (instance == null){
            synchronized (RealTekManager.class){
                if (instance == null){
                    instance = new RealTekManager();
                }
            }
        }
        return instance;
    }

    public void initOta(Context context){
        // Each initOta call runs both initializations again, core before DFU.
        RtkCore.initialize(context,
                new RtkConfigure.Builder()
                        .debugEnabled(true)
                        .printLog(true)
                        .logTag("RtkSDK")
                        .build());
        RtkDfu.initialize(context,true);
    }


}
