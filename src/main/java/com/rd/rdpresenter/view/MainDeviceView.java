/*
 * Callbacks and queries a device screen implements: connection-state icons, firmware upgrade
 * prompts, a dial list update and completion of unbinding. The view also answers isUnbindEnable,
 * so a caller can ask it whether unbinding is allowed.
 */
package com.rd.rdpresenter.view;

import com.rd.rdhttp.bean.other.DialData;
import com.rd.rdpresenter.base.BaseView;
import com.rd.rdutils.firmware.FirmwareInfoBean;

import java.util.ArrayList;

public interface MainDeviceView extends BaseView {
    void setConStateImage(String address);

    void clearConStateImage();

    boolean isUnbindEnable();

    /**
     * Carries the device MAC address, two firmware descriptions, an upgrade type and a separate
     * base type.
     */
    void serverForceUpgrade(int type, String macAddress, FirmwareInfoBean firmwareBean, FirmwareInfoBean bean,
                            int baseType);

    void resetOtaType();

    void otaIncomplete(int type, String macAddress, FirmwareInfoBean firmwareBean, FirmwareInfoBean otherFirmwareBean);

    void otaIsUpdate(int type, String macAddress, FirmwareInfoBean firmwareBean, FirmwareInfoBean bean);

    void otaComplete();

    void setDialList(ArrayList<DialData> dialList);

    /**
     * 清除绑定
     *
     * @param macAddress
     */
    void removeBtBondFinished(String macAddress);
}
