/*
 * Turns callbacks from a BleAgmListener source into updates of the adapter's shared device event
 * and into app-wide events. onConnectChange maps a numeric connection status to a BleStatus state
 * and posts adapter.deviceEvent, but only for devices whose BleBase is an MCU agreement device.
 * onAgmReceive sorts decoded protocol beans by their enum ordinal. Some beans update the shared
 * BleBase, some are stored through BleSpUtils, and some become events posted through EventUtils.
 * Both callbacks call adapter.initDeviceEvent first and do nothing while adapter.deviceEvent is
 * still null afterwards.
 */
package com.rd.rdbluetooth.main.adapter;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.ImsiInfoBean;
import com.rd.rdbluetooth.bean.SingleWatchDialBean;
import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.event.AIWatchDialEvent;
import com.rd.rdbluetooth.event.DeviceRecordEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.ImsiInfoEvent;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.event.RealDataEvent;
import com.rd.rdbluetooth.event.RecordStatusEvent;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdnordic.bean.agreement.AIWatchDailRespBean;
import com.rd.rdnordic.bean.agreement.ImsiInfoRespBean;
import com.rd.rdnordic.bean.agreement.NordicAliAgentBean;
import com.rd.rdnordic.bean.agreement.NordicBean;
import com.rd.rdnordic.bean.agreement.NordicFindPhoneBean;
import com.rd.rdnordic.bean.agreement.NordicFirmComBean;
import com.rd.rdnordic.bean.agreement.NordicSingleWatchDialBean;
import com.rd.rdnordic.bean.agreement.NordicWatchDialBean;
import com.rd.rdnordic.bean.agreement.NordicWatchInfoBean;
import com.rd.rdnordic.bean.agreement.PayCertStateBean;
import com.rd.rdnordic.bean.agreement.RecordStatusBean;
import com.rd.rdnordic.bean.agreement.WatchRecordTypeBean;
import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdnordic.listener.BleAgmListener;
import com.rd.rdnordic.platform.jieli.JLUpgradeManager;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;

/**
 * Holds no connection of its own: every state change is written into the RDBleAdapter passed in
 * and read back from it, so one listener belongs to one adapter.
 */
public class RDNordicListener implements BleAgmListener {
    private static final String TAG = "RDNordicListener";
    private final Gson gson;
    private final RDBleAdapter adapter;
    private final BleSpUtils spUtils;
    /**
     * Keeps the last watch info bean received. Each new watch info message replaces it, and it is
     * not cleared on disconnect.
     */
    private NordicWatchInfoBean watchInfoBean;

    public RDNordicListener(RDBleAdapter rdBleAdapter) {
        gson = new Gson();
        this.adapter = rdBleAdapter;
        spUtils = BleSpUtils.getInstance();
    }

    /**
     * True only when both strings are non-empty and the address equals the one stored in bleBase.
     * The name is only checked for emptiness and never compared, so an address "AA" with name ""
     * fails even if bleBase holds "AA".
     */
    private boolean isCorrectDevice(final String name, final String deviceAddress, BleBase bleBase) {
        return !StringUtils.isEmpty(deviceAddress) && !StringUtils.isEmpty(name) && deviceAddress.equals(bleBase.getAddress());
    }

    @Override
    public void onConnectChange(final int status) {
        // Runs before adapter.deviceEvent is read, and the null check below still guards the case
        // where that field remains null.
        adapter.initDeviceEvent();
        if (null != adapter.deviceEvent) {
            final BleBase bleBase = adapter.deviceEvent.getBleBase();
            // Devices that are not MCU agreement devices, or have no BleBase yet, are ignored, and
            // no event is posted for them.
            if (bleBase != null && bleBase.isMcuAgmDevice()) {
                final String deviceAddress = adapter.bleAgmHelper.getDevicesAddress();
                final String name = adapter.bleAgmHelper.getDeviceName();
                // Maps the incoming status to a stored state: -1 to -1, 1 to 0, 2 to 1, and 3 to
                // 2. Any other status is ignored. For example, status 2 from the matching address
                // sets state 1, copies the helper's name into BleBase, and posts the event.
                switch (status) {
                    // A disconnect is posted without the address check, so it is reported even
                    // when the helper no longer returns a matching address.
                    case -1:
                        adapter.deviceEvent.getBleStatus().setState(-1);
                        adapter.postDeviceEvent(adapter.deviceEvent);
                        break;
                    case 1:
                        if (isCorrectDevice(name, deviceAddress, bleBase)) {
                            adapter.deviceEvent.getBleStatus().setState(0);
                            adapter.postDeviceEvent(adapter.deviceEvent);
                        } else if (bleBase.isJieLiDevice() && JLUpgradeManager.getInstance().isUpgrade()) {
                            LogUtils.w("RDNordicListener CONNECTING 杰里OTA回连设备！ deviceAddress:" + deviceAddress);
                        }
                        break;
                    case 2:
                        if (isCorrectDevice(name, deviceAddress, bleBase)) {
                            adapter.deviceEvent.getBleStatus().setState(1);
                            // On connect the device name reported by the helper replaces the
                            // stored name before the event is posted.
                            adapter.deviceEvent.getBleBase().setName(name);
                            adapter.postDeviceEvent(adapter.deviceEvent);
                        } else if (bleBase.isJieLiDevice() && JLUpgradeManager.getInstance().isUpgrade()) {
                            LogUtils.w("RDNordicListener CONNECTED 杰里OTA回连设备！ deviceAddress:" + deviceAddress);
                        }
                        break;
                    case 3:
                        if (isCorrectDevice(name, deviceAddress, bleBase)) {
                            adapter.deviceEvent.getBleStatus().setState(2);
                            adapter.postDeviceEvent(adapter.deviceEvent);
                        } else if (bleBase.isJieLiDevice() && JLUpgradeManager.getInstance().isUpgrade()) {
                            LogUtils.w("RDNordicListener AUTHENTICATED 杰里OTA回连设备！ deviceAddress:" + deviceAddress);
                        }
                        break;
                }
            }
        }
    }


    @Override
    public void onAgmReceive(final NordicBean nordicBean) {
        adapter.initDeviceEvent();
        if (null != adapter.deviceEvent) {
            // Beans typed as the plain base NordicBean carry nothing to dispatch and are skipped.
            if (nordicBean.getBeanEnum() != NordicBeanEnum.NordicBean) {
                BleBase bleBase = adapter.deviceEvent.getBleBase();
                // Beans that arrive before BleBase has a non-empty address are dropped, so none of
                // the handlers below run for a device whose address is not yet known.
                if (bleBase != null
                        && !StringUtils.isEmpty(bleBase.getAddress())) {
                    LogUtils.d("RDNordicListener onReceive nordicBean:" + nordicBean.getBeanEnum().name() + "  max:" + nordicBean.getMax() + "  index" + nordicBean.getIndex());
                    // dispatch on the bean type's position in NordicBeanEnum
                    switch (nordicBean.getBeanEnum().ordinal()) {
                        // The cases match NordicBeanEnum ordinals, so inserting or reordering enum
                        // constants changes which case runs. Watch info copies the firmware
                        // version and platform into BleBase, sets up the platform, and raises the
                        // state to 3, one step past the authenticated state 2.
                        case 1: {
                            watchInfoBean = (NordicWatchInfoBean) nordicBean;
                            adapter.deviceEvent.getBleBase().setFirmwareVersionInfo(watchInfoBean.getFirmwareVersionInfo());
                            adapter.deviceEvent.getBleBase().setFirmwarePlatform(watchInfoBean.getFirmwarePlatform());
                            adapter.deviceEvent.getDevicePlatform().initPlatformNordic(watchInfoBean);
                            adapter.deviceEvent.getBleStatus().setState(3);
                            adapter.postDeviceEvent(adapter.deviceEvent);
                        }
                        break;
                        // Only the firmware-complete flag on BleBase is updated here, and no event
                        // is posted.
                        case 0: {
                            NordicFirmComBean firmComBean = (NordicFirmComBean) nordicBean;
                            adapter.deviceEvent.getBleBase().setFirmwareComplete(firmComBean.isFirmwareComplete());
                        }
                        break;
                        // Stamps the current address on the new dial and carries over the custom
                        // image path from the stored dial, so replacing the stored dial does not
                        // lose that path. No event is posted.
                        case 9:
                            NordicWatchDialBean watchDialBean = (NordicWatchDialBean) nordicBean;
                            WatchDialBean dialBean = new WatchDialBean(watchDialBean);
                            dialBean.setAddress(adapter.deviceEvent.getBleBase().getAddress());
                            WatchDialBean oldDial = spUtils.getWatchDial();
                            if (null!=oldDial){
                                dialBean.setCustomWatchImgPath(oldDial.getCustomWatchImgPath());
                            }
                            spUtils.setWatchDial(dialBean);
                            break;
                        // The find-phone check flag picks the event: true posts 1022 and false
                        // posts 1021.
                        case 6:
                            NordicFindPhoneBean phoneBean = (NordicFindPhoneBean) nordicBean;
                            if (phoneBean.isCheck()) {
                                EventUtils.post(new OtherEvent(1022));
                            } else {
                                EventUtils.post(new OtherEvent(1021));
                            }
                            break;
                        // Passes the response value straight through as an AIWatchDialEvent.
                        case 72:
                            final AIWatchDailRespBean aiWatchDailRespBean = (AIWatchDailRespBean) nordicBean;
                            EventUtils.post(new AIWatchDialEvent(aiWatchDailRespBean.getValue()));
                            break;
                        // Copies the id, version, index and name into a SingleWatchDialBean and
                        // stores it before posting 2028, so a handler of that event can already
                        // read the new value.
                        case 56:
                            NordicSingleWatchDialBean dialRespBean = (NordicSingleWatchDialBean) nordicBean;
                            SingleWatchDialBean singleWatchDialBean = new SingleWatchDialBean();
                            singleWatchDialBean.setDialId(dialRespBean.getDialId());
                            singleWatchDialBean.setVersion(dialRespBean.getVersion());
                            singleWatchDialBean.setIndex(dialRespBean.getIndex());
                            singleWatchDialBean.setWatchDialName(dialRespBean.getWatchDialName());
                            spUtils.setSingleWatchDialBean(singleWatchDialBean);
                            EventUtils.post(new OtherEvent(2028));
                            break;
                        // Raw data is forwarded only when the array is non-empty. An empty array
                        // produces no event.
                        case 59:
                            NordicAliAgentBean aliAgentBean = (NordicAliAgentBean) nordicBean;
                            if (aliAgentBean.getData().length > 0) {
                                EventUtils.post(new RealDataEvent(aliAgentBean.getData()));
                            }
                            break;
                        case 60:
                            // The certificate state is always stored, but event 2043 is posted
                            // only when the state equals 1.
                            PayCertStateBean certStateBean = (PayCertStateBean) nordicBean;
                            spUtils.setSP_AliAgentCertState(certStateBean.getCertState());
                            LogUtils.d("AliAgentCertStateBean isCertificated:" + certStateBean.getCertState());
                            if (certStateBean.getCertState() == 1) {
                                EventUtils.post(new OtherEvent(2043));
                            }
                            break;
                        // Carries no payload that is read here; receiving this bean type is enough
                        // to post 2033.
                        case 61:
                            EventUtils.post(new OtherEvent(2033));
                            break;
                        // As above, only the arrival of this bean type matters, and it posts 2040.
                        case 65:
                            EventUtils.post(new OtherEvent(2040));
                            break;
                        // Passes the record type and maximum length unchanged into a
                        // DeviceRecordEvent.
                        case 71:
                            WatchRecordTypeBean recordTypeBean = (WatchRecordTypeBean) nordicBean;
                            EventUtils.post(new DeviceRecordEvent(recordTypeBean.getType(), recordTypeBean.getMaxLength()));
                            break;
                        case 73:
                            final RecordStatusBean recordStatusBean = (RecordStatusBean) nordicBean;
                            EventUtils.post(new RecordStatusEvent(recordStatusBean.getStatus()));
                            break;
                        // Copies the six IMSI and module fields into an ImsiInfoBean and stores it
                        // before posting ImsiInfoEvent(true), so the stored data is current when
                        // that event arrives.
                        case 74: {
                            final ImsiInfoRespBean imsiInfoRespBean = (ImsiInfoRespBean) nordicBean;
                            ImsiInfoBean imsiInfoBean = new ImsiInfoBean();
                            imsiInfoBean.setImsi(imsiInfoRespBean.getImsi());
                            imsiInfoBean.setMcc(imsiInfoRespBean.getMcc());
                            imsiInfoBean.setMnc(imsiInfoRespBean.getMnc());
                            imsiInfoBean.setVolteVersion(imsiInfoRespBean.getVolteVersion());
                            imsiInfoBean.setModuleFactory(imsiInfoRespBean.getModuleFactory());
                            imsiInfoBean.setModuleVersion(imsiInfoRespBean.getModuleVersion());
                            spUtils.setImsiInfoBean(imsiInfoBean);
                            ImsiInfoEvent imsiInfoEvent = new ImsiInfoEvent(true);
                            EventUtils.post(imsiInfoEvent);
                            break;
                        }
                        // Bean types without a case are logged above and then ignored.
                        default:
                            break;

                    }
                }
            }
        }

    }

    /**
     * Does nothing here, so notification enable codes change no adapter or event state.
     */
    @Override
    public void notifyDeviceEnableNotification(int code) {

    }

    /**
     * Both setSuspendReConnect overloads and the JieLi OTA variant below have empty bodies, so
     * calls through BleAgmListener have no effect on this listener.
     */
    @Override
    public void setSuspendReConnect(boolean suspendReConnect, boolean advertiseBonded) {

    }

    @Override
    public void setSuspendReConnect(boolean suspendReConnect) {

    }

    @Override
    public void setJlOtaSuspendReconnect(boolean jlOtaSuspendReconnect) {

    }
}
