// Stand-in for JieLi jl_bt_ota's TargetInfoResponse (the SDK is not served): the device's version and ids.
package com.jieli.jl_bt_ota.model.response;

public class TargetInfoResponse {
    private int versionCode, uid, pid, vid;
    private String versionName;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getUid() {
        return uid;
    }

    public int getPid() {
        return pid;
    }

    public int getVid() {
        return vid;
    }
}
