/*
 * Decides which dial slot a custom watch-face push should target and reports it through a
 * GetMaxByteContact. It calls setMaxBytes with the chosen ID, and setChecked when an existing dial
 * is reused. Both entry points read the saved WatchDialBean and apply the same order of checks: a
 * dial with the same ID, then existing custom dial IDs, then JieLi-only cases, and finally a free
 * slot. The isSupportDeleteSort flag selects between two parallel sets of bean queries.
 * updateWatchDial gates on the SDK's current device event, while updateWatchDialById relies on its
 * caller's JieLi flag.
 */
package rdae;

import com.google.gson.Gson;
import com.rd.rdbluetooth.bean.WatchDialBean;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdhttp.bean.other.DialData;
import com.rd.rdsdk.RDSdk;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;

public class DialUtils {

    public static DialUtils instance;


    /**
     * Lazily creates one shared instance without any locking.
     */
    public static DialUtils getInstance() {
        if (instance == null) {
            instance = new DialUtils();
        }
        return instance;
    }


    public DialUtils() {
        new Gson();
    }


    /**
     * Returns without touching the contact when no device event is cached, the link is not
     * authenticated, or the device is neither RTK nor JieLi. Otherwise the result is delivered
     * only through the contact's callbacks, never a return value.
     */
    public void updateWatchDial(DialData dialData, dial.GetMaxByteContact getMaxbyteContact) {

        ChangesDeviceEvent deviceEvent = RDSdk.getInstance().getDeviceEvent();
        if (deviceEvent == null) {
            LogUtils.e("DialUtils updateWatchPushData deviceEvent = null");
            return;
        }
        if (!deviceEvent.getBleStatus().isAuthenticated()) {
            LogUtils.e("DialUtils updateWatchPushData isAuthenticated false");
            return;
        }

        if (deviceEvent.getBleBase().isRtkDevice() || deviceEvent.getBleBase().isJieLiDevice()) {

            boolean isexist = false;
            // Devices that support delete-sort use the variants of the bean queries ending in 1,
            // plus getWatchDialNum. The else branch uses the plain variants and
            // getCustomWatchDialNum.
            if (BleSpUtils.getInstance().getWatchDial().isSupportDeleteSort()) {
                WatchDialBean watchDial = BleSpUtils.getInstance().getWatchDial();
                // Default target is a free slot ID from the bean, used when no earlier case
                // returns.
                int maxbyte = watchDial.getNullCheckDialId1();
                // If the pushed dial's ID matches an installed custom dial, that ID is reused when
                // the contact allows recovery. Otherwise the method stops with nothing reported.
                if (watchDial.isSameCustomWatchId(dialData.getDialId())) {
                    if (getMaxbyteContact.canRecoverWatchDial()) {
                        isexist = true;
                        maxbyte = StringUtils.orInt(dialData.getDialId());
                    } else {
                        LogUtils.d("DialUtils updateWatchPushData watchdial exist.");
                        return;
                    }
                } else {
                    if (watchDial.haveCustomDialIds1()) {
                        // Another custom dial is installed, so its first ID is reused. The stored
                        // list is normalised to '-' separators and the text before the first one
                        // is taken: '5001|5002' becomes '5001-5002' and yields '5001', which goes
                        // through StringUtils.orInt.
                        getMaxbyteContact.setMaxBytes(StringUtils.orInt(watchDial.getNordicCustomWatchId().replace("|", "-").split("-")[0]));
                        getMaxbyteContact.setChecked(true);
                        return;
                    } else {
                        if (deviceEvent.getBleBase().isJieLiDevice()) {
                            if (watchDial.haveNoWatchDial()) {
                                getMaxbyteContact.setMaxBytes(65535);
                            } else if (watchDial.getWatchDialNum() == 1 && watchDial.haveJieLiCustomDialIds1()) {
                                getMaxbyteContact.setMaxBytes(StringUtils.orInt(watchDial.getNordicCustomWatchId().replace("|", "-").split("-")[0]));
                                getMaxbyteContact.setChecked(true);
                                return;
                            }
                        }
                    }
                }
                // Only the recovery case sets checked here; a fresh free slot stays unchecked.
                if (isexist) {
                    getMaxbyteContact.setChecked(true);
                }
                getMaxbyteContact.setMaxBytes(maxbyte);
            } else {
                // Same decision tree as above with the plain queries; here setChecked is called
                // after setMaxBytes instead of before.
                WatchDialBean watchDial = BleSpUtils.getInstance().getWatchDial();
                int maxbyte = watchDial.getNullCheckDialId();
                boolean isexist1 = false;
                if (watchDial.isSameCustomWatchId(dialData.getDialId())) {
                    if (getMaxbyteContact.canRecoverWatchDial()) {
                        isexist1 = true;
                        maxbyte = StringUtils.orInt(dialData.getDialId());
                    } else {
                        LogUtils.d("DialUtils updateWatchPushData watchdial exist.");
                        return;
                    }
                } else {
                    if (watchDial.haveCustomDialIds()) {
                        getMaxbyteContact.setMaxBytes(StringUtils.orInt(watchDial.getNordicCustomWatchId().replace("|", "-").split("-")[0]));
                        getMaxbyteContact.setChecked(true);
                        return;
                    } else {
                        if (deviceEvent.getBleBase().isJieLiDevice()) {
                            if (watchDial.haveNoWatchDial()) {
                                LogUtils.d("updateWatchPushData haveNoWatchDial");
                                getMaxbyteContact.setMaxBytes(65535);
                            } else if (watchDial.getCustomWatchDialNum() == 1 && watchDial.haveJieLiCustomDialIds()) {
                                String dialIds = watchDial.getNordicCustomWatchId();
                                LogUtils.d("dialIds:" + dialIds);

                                String[] check = dialIds.replace("|", "-").split("-");
                                LogUtils.d("dialIds checkId:" + check[0]);

                                getMaxbyteContact.setMaxBytes(StringUtils.orInt(check[0]));
                                getMaxbyteContact.setChecked(true);
                                return;
                            }
                        }
                    }
                }

                // Reached for a recovered same-ID dial, or when no other case returned.
                getMaxbyteContact.setMaxBytes(maxbyte);

                if (isexist1) {
                    getMaxbyteContact.setChecked(true);
                }
            }

        }
    }

    /**
     * Same decision tree as updateWatchDial for a raw dial ID, without the device and
     * authentication checks. isJieLi replaces the device-type query, so any non-JieLi device
     * follows the path that RTK devices take there.
     */
    public static void updateWatchDialById(String dialId, dial.GetMaxByteContact getMaxbyteContact,boolean isJieLi) {
        WatchDialBean watchDial = BleSpUtils.getInstance().getWatchDial();
        boolean isexist = false;
        if (watchDial.isSupportDeleteSort()) {
            int maxbyte = watchDial.getNullCheckDialId1();
            // With recovery allowed and dialId '5001' already installed, the slot becomes
            // StringUtils.orInt('5001') and the contact is marked checked.
            if (watchDial.isSameCustomWatchId(dialId)) {
                if (getMaxbyteContact.canRecoverWatchDial()) {
                    isexist = true;
                    maxbyte = StringUtils.orInt(dialId);
                } else {
                    return;
                }
            } else {
                if (watchDial.haveCustomDialIds1()) {
                    getMaxbyteContact.setMaxBytes(StringUtils.orInt(watchDial.getNordicCustomWatchId().replace("|", "-").split("-")[0]));
                    getMaxbyteContact.setChecked(true);
                    return;
                } else {
                    if (isJieLi){
                        if (watchDial.haveNoWatchDial()) {
                            getMaxbyteContact.setMaxBytes(65535);
                        }else  if (watchDial.getWatchDialNum() == 1 && watchDial.haveJieLiCustomDialIds1()) {
                            getMaxbyteContact.setMaxBytes(StringUtils.orInt(watchDial.getNordicCustomWatchId().replace("|", "-").split("-")[0]));
                            getMaxbyteContact.setChecked(true);
                            return;
                        }
                    }
                }
            }
            if (isexist) {
                getMaxbyteContact.setChecked(true);
            }
            getMaxbyteContact.setMaxBytes(maxbyte);


        } else {
            // Free-slot default for devices without delete-sort support; mmm plays the role that
            // maxbyte has above.
            int mmm = watchDial.getNullCheckDialId();
            if (watchDial.isSameCustomWatchId(dialId)) {
                if (getMaxbyteContact.canRecoverWatchDial()) {
                    isexist = true;
                    mmm = StringUtils.orInt(dialId);
                } else {
                    return;
                }
            } else {
                // As above, the first ID of the stored custom list is used, it is marked checked,
                // and the method ends.
                if (watchDial.haveCustomDialIds()) {
                    getMaxbyteContact.setMaxBytes(StringUtils.orInt(watchDial.getNordicCustomWatchId().replace("|", "-").split("-")[0]));
                    getMaxbyteContact.setChecked(true);
                    return;
                } else {
                    if (isJieLi) {
                        if (watchDial.haveNoWatchDial()) {
                            LogUtils.d("updateWatchPushData haveNoWatchDial");
                            getMaxbyteContact.setMaxBytes(65535);
                        } else if (watchDial.getCustomWatchDialNum() == 1 && watchDial.haveJieLiCustomDialIds()) {
                            String dialIds = watchDial.getNordicCustomWatchId();
                            LogUtils.d("dialIds:" + dialIds);

                            String[] check = dialIds.replace("|", "-").split("-");
                            LogUtils.d("dialIds checkId:" + check[0]);

                            getMaxbyteContact.setMaxBytes(StringUtils.orInt(check[0]));
                            getMaxbyteContact.setChecked(true);
                            return;
                        }
                    }
                }
            }


            // The checked flag is set only when a recoverable same-ID dial was found.
            getMaxbyteContact.setMaxBytes(mmm);
            if (isexist) {
                getMaxbyteContact.setChecked(true);
            }
        }
    }



}
