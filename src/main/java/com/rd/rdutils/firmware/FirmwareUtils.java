/*
 * Parses underscore-separated firmware version strings into FirmwareInfoBean objects, and compares
 * or picks between two beans. Comparison uses verDate first and uses version only to break a tie.
 */
package com.rd.rdutils.firmware;

import android.text.TextUtils;

import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;

public class FirmwareUtils {

    /**
     * 得到固件bean
     */
    public static FirmwareInfoBean getFirmwareInfo(String versionInfo) {
        FirmwareInfoBean firmwareInfoBean = new FirmwareInfoBean();
        // Null, the text "null", empty text or text without an underscore returns an empty bean,
        // not null. Only too few parts returns null.
        if (versionInfo == null || versionInfo.equals("null") || versionInfo.equals("") || TextUtils.isEmpty(versionInfo) || !versionInfo.contains("_")) {
            return firmwareInfoBean;
        }
        String[] firmwareInfo = versionInfo.split("_");
        // Needs at least four parts. All but the last three form the type, the third from last is
        // the version name and the last is the date; the second from last is not used. For
        // example, T1_T2_V1.23_P_5678 gives type T1_T2, name V1.23, date 5678, version text 123
        // and bytes 0123.
        if (firmwareInfo.length > 3) {
            String firmwareType = "";
            for(int i = 0; i < firmwareInfo.length; i++) {
                if (i == 0) {
                    firmwareType = firmwareInfo[i];
                } else if (i > 0 && i < (firmwareInfo.length - 3)) {
                    firmwareType = firmwareType + "_" + firmwareInfo[i];
                }
            }
            String versionName = firmwareInfo[firmwareInfo.length - 3];
            String versionDate = firmwareInfo[firmwareInfo.length - 1];
            String version = versionName.replace(".", "").replace("V","").replace("v","");
            firmwareInfoBean.setFirmwareVersionInfo(versionInfo);
            firmwareInfoBean.setFirmwareType(firmwareType);
            firmwareInfoBean.setVerNameAndDate(versionName + "_" + versionDate);
            firmwareInfoBean.setVerDate(StringUtils.orInt(firmwareInfo[firmwareInfo.length - 1]));
            firmwareInfoBean.setVersionName(versionName);
            firmwareInfoBean.setVersion(StringUtils.orInt(version));
            firmwareInfoBean.setVersionBytes(version.length() < 4 ? "0" + version : version); //版本的2个字节
        } else {
            LogUtils.e("FirmwareUtils 格式错误！ len<=3。");
            return null;
        }
        return firmwareInfoBean;
    }

    /**
     * 日期>版本号，谁大用谁
     */
    public static boolean isVersionNew(FirmwareInfoBean firmwareCurrent, FirmwareInfoBean firmwareBeta) {
        // True only when current is strictly newer; equal date and version give false.
        if (firmwareCurrent.getVerDate() > firmwareBeta.getVerDate()) { //日期谁大用谁
            return true;
        } else if (firmwareCurrent.getVerDate() == firmwareBeta.getVerDate()) { //日期一样版本号谁大用谁
            if (firmwareCurrent.getVersion() > firmwareBeta.getVersion()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches on verDate and version only; name and type are ignored.
     */
    public static boolean isSameVersion(FirmwareInfoBean firmwareLocal, FirmwareInfoBean firmwareRemote) {
        if (firmwareLocal.getVerDate() == firmwareRemote.getVerDate()) {
            if (firmwareLocal.getVersion() == firmwareRemote.getVersion()) {
                return true;
            }
        }
        return false;
    }

    //得到较新版本的固件bean
    public static FirmwareInfoBean getFirmwareInfoBean(FirmwareInfoBean firmwareCurrent, FirmwareInfoBean firmwareBeta) {
        // A null beta keeps current. On a tie isVersionNew is false, so beta is returned.
        if (firmwareBeta == null) {
            return firmwareCurrent;
        }
        if (isVersionNew(firmwareCurrent, firmwareBeta)) {//日期谁大用谁
            return firmwareCurrent;
        } else {
            return firmwareBeta;
        }
    }

}
