/*
 * Routes app-level watch commands to one of two platform senders: MtkSendUtils for MTK devices and
 * RDNordicSendUtils for MCU/AGM devices. Every method except isAuthenticated, sendNotify and the
 * no-argument notifyDeviceReconnect first checks the given ChangesDeviceEvent through
 * isAuthenticated and returns false when the link is not authenticated. It then branches on the
 * event's BleBase type, copies the app's bean into the platform's bean where needed, and calls the
 * matching sender. A true result means only that the link was authenticated and the request was
 * handed on. Some features return false for MTK, while others quietly send nothing. The class
 * holds no state of its own; watchSync and sendNotify read stored settings and the bound device
 * from BleSpUtils.
 */
package com.rd.rdbluetooth.main;

import android.content.Context;

import com.rd.rdbluetooth.bean.AddressBookBean;
import com.rd.rdbluetooth.bean.ApnBean;
import com.rd.rdbluetooth.bean.AtitudePressureBean;
import com.rd.rdbluetooth.bean.AutoHeartBean;
import com.rd.rdbluetooth.bean.AutoMonitorBsBean;
import com.rd.rdbluetooth.bean.BSCalibrationBean;
import com.rd.rdbluetooth.bean.BreatheSetBean;
import com.rd.rdbluetooth.bean.ClockBean;
import com.rd.rdbluetooth.bean.DrinkingBean;
import com.rd.rdbluetooth.bean.GpsTimeFrequencyBean;
import com.rd.rdbluetooth.bean.HandBrightBean;
import com.rd.rdbluetooth.bean.MenstrualBean;
import com.rd.rdbluetooth.bean.NoDisturbingBean;
import com.rd.rdbluetooth.bean.PhoneSportBean;
import com.rd.rdbluetooth.bean.QrCodeBean;
import com.rd.rdbluetooth.bean.SedentaryBean;
import com.rd.rdbluetooth.bean.TakeMedicineBean;
import com.rd.rdbluetooth.bean.UserBean;
import com.rd.rdbluetooth.bean.VolteFotaBean;
import com.rd.rdbluetooth.bean.WatchBean;
import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.bean.event.ChangesDeviceEvent;
import com.rd.rdbluetooth.event.EventUtils;
import com.rd.rdbluetooth.event.OtherEvent;
import com.rd.rdbluetooth.utils.BleSpUtils;
import com.rd.rdbluetooth.utils.UnitEnum;
import com.rd.rdhttp.bean.http.device.WeatherNowRes;
import com.rd.rdhttp.utils.WeatherUtils;
import com.rd.rdmtk.bean.send.MtkAutoHeartBean;
import com.rd.rdmtk.bean.send.MtkClockBean;
import com.rd.rdmtk.bean.send.MtkUserBean;
import com.rd.rdmtk.main.MtkNotificationUtils;
import com.rd.rdmtk.main.MtkSendUtils;
import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdnordic.bean.other.NordicAddressBookBean;
import com.rd.rdnordic.bean.other.NordicAtitudePressurePushBean;
import com.rd.rdnordic.bean.other.NordicAtitudePressureSettingBean;
import com.rd.rdnordic.bean.other.NordicAutoHeartBean;
import com.rd.rdnordic.bean.other.NordicAutoMonitorBsBean;
import com.rd.rdnordic.bean.other.NordicBreatheSetBean;
import com.rd.rdnordic.bean.other.NordicClockBean;
import com.rd.rdnordic.bean.other.NordicDrinkingBean;
import com.rd.rdnordic.bean.other.NordicHandBrightBean;
import com.rd.rdnordic.bean.other.NordicMenstrualBean;
import com.rd.rdnordic.bean.other.NordicNoDisturbingBean;
import com.rd.rdnordic.bean.other.NordicNotifyBean;
import com.rd.rdnordic.bean.other.NordicPhoneSettingBean;
import com.rd.rdnordic.bean.other.NordicPhoneSportBean;
import com.rd.rdnordic.bean.other.NordicSedentaryBean;
import com.rd.rdnordic.bean.other.NordicTakeMedicineSettingBean;
import com.rd.rdnordic.bean.other.NordicUserBean;
import com.rd.rdnordic.bean.other.NordicWeatherBean;
import com.rd.rdnordic.platform.jieli.JLUpgradeManager;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.Notify.NotifyPakUtils;
import com.rd.rdutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断连接是否正常在该类处理
 */
public class WatchSendUtils {

    /**
     * 手表是否通信连接
     */
    public static boolean isAuthenticated(ChangesDeviceEvent event) {
        // A null event returns false before anything is dereferenced, so callers can pass whatever
        // current-device event they hold. A non-null event is judged only by its BLE status's
        // authenticated flag, never by device type.
        if (event != null && event.getBleStatus().isAuthenticated()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 寻找手表
     */
    public static boolean findWatch(Context context, ChangesDeviceEvent event) {
        // Only MTK and MCU/AGM devices get a command. An authenticated device of neither type
        // sends nothing yet still returns true, and that pattern repeats throughout the class.
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.findWatch();
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.findWatch();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 关闭寻找手表
     */
    public static boolean findPhoneCancel(Context context, ChangesDeviceEvent event) {
        // MTK devices take the empty branch, so nothing is sent. The method still reports true
        // because the link is authenticated.
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {

            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.findPhoneCancel();
            }
            return true;
        } else {
            return false;
        }
    }

    /***
     * 获取表盘信息
     */
    public static boolean getDialInfo(Context context, ChangesDeviceEvent event) {
        // The MTK sender needs the Context and the Nordic one does not. The boolean reports
        // dispatch only, not that dial data was received.
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.getDialInfo(context);
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.getDialInfo();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 读取对应的表盘编号
     *
     * @param watchDialNumber 表盘编号
     */
    public static boolean getDialReplacedInfo(Context context, ChangesDeviceEvent event, int watchDialNumber) {
        // Gated on the JieLi flag alone, unlike most methods, which split by MTK versus MCU/AGM.
        // Any other authenticated device returns false, and watchDialNumber is forwarded
        // unchanged.
        if (isAuthenticated(event) && event.getBleBase().isJieLiDevice()) {
            RDNordicSendUtils.getDialReplacedInfo(watchDialNumber);
            return true;
        } else {
            return false;
        }

    }

    /**
     * 手机数据同步至手表
     */
    public static boolean watchSync(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // OtherEvent 2001 is posted before either platform sync starts, for every
            // authenticated device. That includes devices that are neither MTK nor MCU/AGM, so
            // listeners see it even when no sync command follows.
            EventUtils.post(new OtherEvent(2001));
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.watchSync(context);
            } else if (event.getBleBase().isMcuAgmDevice()) {

                // The MCU/AGM sync takes time unit and screen-on time from the WatchBean stored
                // through BleSpUtils, not from the event. The watch therefore gets whatever was
                // last saved there.
                WatchBean watchBean = BleSpUtils.getInstance().getWatch();
                RDNordicSendUtils.watchSync(context, new NordicPhoneSettingBean(watchBean.getTimeUnit(), watchBean.getBrightTime()));
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 手机时间同步至手表
     */
    public static boolean dataChange(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {
                // This overload leaves the 12/24-hour choice to the platform senders; the overload
                // below passes it explicitly.
                MtkSendUtils.setTimeData(context);
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.setDate(context);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 手机时间同步至手表 true 24小时 false 12小时
     */
    public static boolean dataChange(Context context, ChangesDeviceEvent event, boolean is24Hour) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {
                // is24Hour is forwarded unchanged to whichever platform sender matches the device.
                MtkSendUtils.setTimeData(context, is24Hour);
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.setDate(context, is24Hour);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置app运行状态
     */
    public static boolean setAppRunning(Context context, ChangesDeviceEvent event, boolean isAppRunning) {
        // Only MTK devices are told the app's running state. MCU/AGM devices get no command, but
        // the call still returns true.
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.setAppRunning(context, isAppRunning);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 打开手表拍照
     */
    public static boolean openCamera(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // Opening the camera on MTK sends nothing, while closeCamera does send an MTK command.
            // Every non-MTK device, not only MCU/AGM, gets setCamera(1).
            if (event.getBleBase().isMtkDevice()) {

            } else {
                RDNordicSendUtils.setCamera(1);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 关闭手表拍照
     */
    public static boolean closeCamera(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // Here MTK devices do receive a command. Any non-MTK device gets setCamera(0), the
            // counterpart of openCamera's 1.
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.closeCamera(context);
            } else {
                RDNordicSendUtils.setCamera(0);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置天气
     */
    public static boolean setWeather(Context context, ChangesDeviceEvent event, WeatherNowRes weatherNowRes) {
        // The outcomes by branch are: MTK with null weather returns false; MTK otherwise sends the
        // MTK-converted report; a JieLi device mid-upgrade returns false before any conversion;
        // every other MCU/AGM device sends a list, empty when the weather is null.
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {
                // This null check sits only in the MTK branch. A null weatherNowRes is rejected
                // for MTK but becomes an empty list for MCU/AGM devices.
                if (weatherNowRes == null) return false;
                MtkSendUtils.setWeather(context,
                        WeatherUtils.getSendWeatherMtk(context, weatherNowRes));
            } else if (event.getBleBase().isMcuAgmDevice()) {
                // Writes to a JieLi device are held back while JLUpgradeManager reports an
                // upgrade. A weather push during an upgrade returns false and is dropped, not
                // stored for later.
                if (event.getBleBase().isJieLiDevice() && JLUpgradeManager.getInstance().isUpgrade()) {
                    LogUtils.w("setWeather JLUpgradeManager isUpgrade");
                    return false;
                }
                List<NordicWeatherBean> list;
                // A null report still produces a send, of an empty list, instead of a failure.
                if (weatherNowRes == null) {
                    list = new ArrayList<NordicWeatherBean>();
                } else {
                    list = WeatherUtils.getSendWeatherNordic(weatherNowRes);
                }
                LogUtils.d("isNewVerWeather:" + event.getDevicePlatform().isNewVerWeather());
                // The device platform picks the encoding: the new-version weather command or the
                // original one. Both are fed the same list.
                if (event.getDevicePlatform().isNewVerWeather()) {
                    RDNordicSendUtils.setNewVerWeather(list);
                } else {
                    RDNordicSendUtils.setWeather(list);
                }
                // Sunrise and moon-phase data go in a separate command built from the same list.
                // It is sent after the weather only when the platform reports support.
                if (event.getDevicePlatform().isSupportSunRisePhaseOfMoon()) {
                    RDNordicSendUtils.setSunRisePhaseOfMoon(list);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 传送手机设置
     */
    public static boolean setUnit(Context context, ChangesDeviceEvent event,
                                  UnitEnum timeUnit, UnitEnum tempUnit) {
        if (isAuthenticated(event)) {
            // Both branches dereference timeUnit and tempUnit for their numeric values, so a null
            // enum throws NullPointerException for MTK and MCU/AGM devices. Unauthenticated calls
            // and other device types never touch them.
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.setUnit(context, timeUnit.getValue(), tempUnit.getValue());
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.setUnit(timeUnit.getValue(), tempUnit.getValue());
            }
            return true;
        } else {
            return false;
        }

    }

    /**
     * 用户个人信息设置
     */
    public static boolean setUser(Context context, ChangesDeviceEvent event, UserBean user) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {
                // The MTK bean carries step goal, sex, height and weight but not age. The Nordic
                // bean below also sets age, so age reaches only MCU/AGM watches.
                MtkSendUtils.setUser(context, new MtkUserBean(user.getStep_goal(), user.getSex(),
                        user.getHeight(), user.getWeight()));
            } else if (event.getBleBase().isMcuAgmDevice()) {
                // UserBean values go unchanged into setters named for kilograms and centimetres;
                // no unit conversion happens here.
                NordicUserBean bean = new NordicUserBean();
                bean.setStep_goal(user.getStep_goal());
                bean.setWeight_kg(user.getWeight());
                bean.setHeight_cm(user.getHeight());
                bean.setAge(user.getAge());
                bean.setSex(user.getSex());
                RDNordicSendUtils.setUser(bean);
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 自动心率设置
     */
    public static boolean synAutoHeart(Context context, ChangesDeviceEvent event, AutoHeartBean autoHeartBean) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {
                // The MTK constructor takes its values by position: on/off flag, start hour, start
                // minute, end hour, end minute, interval. Swapping two of these arguments would
                // still compile but would send a different window.
                MtkSendUtils.synAutoHeart(context, new MtkAutoHeartBean(autoHeartBean.isCheck(),
                        autoHeartBean.getStart_h(), autoHeartBean.getStart_m(), autoHeartBean.getEnd_h(),
                        autoHeartBean.getEnd_m(), autoHeartBean.getTime()));
            } else if (event.getBleBase().isMcuAgmDevice()) {
                // These are the same six values as the MTK call, copied by name into the Nordic
                // bean, with getTime becoming the time interval.
                NordicAutoHeartBean bean = new NordicAutoHeartBean();
                bean.setCheck(autoHeartBean.isCheck());
                bean.setStartHours(autoHeartBean.getStart_h());
                bean.setStartMinutes(autoHeartBean.getStart_m());
                bean.setEndHours(autoHeartBean.getEnd_h());
                bean.setEndMinutes(autoHeartBean.getEnd_m());
                bean.setTimeInterval(autoHeartBean.getTime());
                RDNordicSendUtils.setAutoHeart(bean);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 自动血氧血压设置
     */
    public static boolean syncAutoMonitorBs(Context context, ChangesDeviceEvent event, AutoMonitorBsBean autoMonitorBsBean) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {
                // MTK devices receive this window through the same MtkAutoHeartBean and
                // MtkSendUtils.synAutoHeart call that synAutoHeart uses. On MTK the two schedules
                // therefore go out as the same command.
                MtkSendUtils.synAutoHeart(context, new MtkAutoHeartBean(autoMonitorBsBean.isCheck(),
                        autoMonitorBsBean.getStart_h(), autoMonitorBsBean.getStart_m(), autoMonitorBsBean.getEnd_h(),
                        autoMonitorBsBean.getEnd_m(), autoMonitorBsBean.getTime()));
            } else if (event.getBleBase().isMcuAgmDevice()) {
                // MCU/AGM devices get their own bean and command, with fields mapped exactly as in
                // synAutoHeart.
                NordicAutoMonitorBsBean bean = new NordicAutoMonitorBsBean();
                bean.setCheck(autoMonitorBsBean.isCheck());
                bean.setStartHours(autoMonitorBsBean.getStart_h());
                bean.setStartMinutes(autoMonitorBsBean.getStart_m());
                bean.setEndHours(autoMonitorBsBean.getEnd_h());
                bean.setEndMinutes(autoMonitorBsBean.getEnd_m());
                bean.setTimeInterval(autoMonitorBsBean.getTime());
                RDNordicSendUtils.setAutoMonitorBs(bean);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置血氧血压是校准参数
     */
    public static boolean setBsCalibrationSetting(ChangesDeviceEvent event, List<BSCalibrationBean> bsCalibrationBeans) {
        if (isAuthenticated(event)) {
            // Calibration is not sent to MTK devices, and the method reports false for them.
            if (event.getBleBase().isMtkDevice()) {
                return false;
            } else if (event.getBleBase().isMcuAgmDevice()) {
                // The 22-byte frame is two header bytes plus five 4-byte records (2 + 5 × 4 = 22).
                // Java zero-fills new arrays, so record slots beyond the list's size go out as
                // zeros. A sixth bean would start writing at index 22 and throw
                // ArrayIndexOutOfBoundsException.
                byte[] settingBytes = new byte[22];
                settingBytes[0] = 1;//设置血氧血压校准参数
                // The count is the list size narrowed to a byte. An empty list sends count 0 and
                // an all-zero body.
                settingBytes[1] = (byte) bsCalibrationBeans.size();//有效条数(最多5条)
                int index = 2;
                for (BSCalibrationBean bsCalibrationBean : bsCalibrationBeans) {
                    // Limits and value are scaled by ten and then narrowed to a byte, so one
                    // decimal place survives: a limit of 2.5 is stored as 25. The cast keeps only
                    // the low eight bits, so a scaled 130 is stored as -126, which reads as 130
                    // when taken unsigned.
                    settingBytes[index] = (byte) (bsCalibrationBean.getLowerLimit() * 10);
                    settingBytes[index + 1] = (byte) (bsCalibrationBean.getUpperLimit() * 10);
                    // The data type is written as is, without the ×10 scaling applied to the three
                    // numeric fields.
                    settingBytes[index + 2] = (byte) (bsCalibrationBean.getDataType());
                    settingBytes[index + 3] = (byte) (bsCalibrationBean.getValue() * 10);
                    // Each record advances the write position by four. Record 0 fills bytes 2–5,
                    // record 1 bytes 6–9, and so on up to record 4 in bytes 18–21.
                    index = index + 4;
                }
                RDNordicSendUtils.setBsCalibrationSetting(settingBytes);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置闹钟
     */
    public static boolean setClock(Context context, ChangesDeviceEvent event, ClockBean clockBean) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {
                // Every MTK alarm gets the same fixed ring 1, alert type 2 and type 3, whatever
                // the source clock says. The clock's label is not carried to MTK.
                ArrayList<MtkClockBean> clockBeans = new ArrayList<>();
                for (ClockBean.clock clock : clockBean.getClocks()) {
                    MtkClockBean mtkClockBean = new MtkClockBean();
                    mtkClockBean.setHours(clock.getHours());
                    mtkClockBean.setMinutes(clock.getMinutes());
                    mtkClockBean.setWeeks(clock.getWeeks());
                    mtkClockBean.setRing(1);
                    mtkClockBean.setAlertType(2);
                    mtkClockBean.setClockCheck(clock.isClockCheck());
                    mtkClockBean.setType(3);
                    clockBeans.add(mtkClockBean);
                }
                MtkSendUtils.setAlarmClock(context, clockBeans);
                return false;
            } else if (event.getBleBase().isMcuAgmDevice()) {
                //设置闹铃
                ArrayList<NordicClockBean> nordicClockBeans = new ArrayList<>();
                // MCU/AGM alarms keep the label, hours, minutes, weekdays and on/off flag. No
                // ring, alert or type values are set. An empty clock list sends an empty list.
                for (ClockBean.clock clock : clockBean.getClocks()) {
                    NordicClockBean nordicClockBean = new NordicClockBean();
                    nordicClockBean.setClockCheck(clock.isClockCheck());
                    nordicClockBean.setClockLabel(clock.getClockLabel());
                    nordicClockBean.setHours(clock.getHours());
                    nordicClockBean.setMinutes(clock.getMinutes());
                    nordicClockBean.setWeeks(clock.getWeeks());
                    nordicClockBeans.add(nordicClockBean);
                }
                RDNordicSendUtils.setClock(nordicClockBeans);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置服药闹钟
     */
    public static boolean setTakeMedicineClock(Context context, ChangesDeviceEvent event, TakeMedicineBean takeMedicineBean) {
        if (isAuthenticated(event)) {
            // Medicine reminders are not sent to MTK devices, which return false.
            if (event.getBleBase().isMtkDevice()) {
                return false;
            } else if (event.getBleBase().isMcuAgmDevice()) {
                // The reminder entries go over via getBeans with no conversion here. clockNum is
                // copied separately, and this code does not check it against the entry count.
                NordicTakeMedicineSettingBean bean = new NordicTakeMedicineSettingBean();
                bean.setEnable(takeMedicineBean.isEnable());
                bean.setClockNum(takeMedicineBean.getClockNum());
                bean.setBeans(takeMedicineBean.getBeans());
                RDNordicSendUtils.setTakeMedicineClock(bean);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 发送气压海拔经纬度
     */
    public static boolean sendAtitudePressureBean(Context context, ChangesDeviceEvent event, AtitudePressureBean atitudePressureBean) {
        if (isAuthenticated(event)) {
            // Not sent to MTK devices, which return false.
            if (event.getBleBase().isMtkDevice()) {
                return false;
            } else if (event.getBleBase().isMcuAgmDevice()) {
                // Altitude, pressure and both coordinates are copied field for field. Each
                // coordinate is a type plus separate degree, minute and second parts, not one
                // decimal value, so callers fill those parts themselves.
                NordicAtitudePressureSettingBean bean = new NordicAtitudePressureSettingBean();
                bean.setAirPressure(atitudePressureBean.getAirPressure());
                bean.setAtitude(atitudePressureBean.getAtitude());
                bean.setLongitudeType(atitudePressureBean.getLongitudeType());
                bean.setLongitudeDegree(atitudePressureBean.getLongitudeDegree());
                bean.setLongitudeMin(atitudePressureBean.getLongitudeMin());
                bean.setLongitudeSec(atitudePressureBean.getLongitudeSec());
                bean.setLatitudeType(atitudePressureBean.getLatitudeType());
                bean.setLatitudeDegree(atitudePressureBean.getLatitudeDegree());
                bean.setLatitudeMin(atitudePressureBean.getLatitudeMin());
                bean.setLatitudeSec(atitudePressureBean.getLatitudeSec());
                RDNordicSendUtils.sendAtitudePressureBean(bean);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 开启气压海拔经纬度推送
     */
    public static boolean startPushingAtitudePressureBean(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // MTK devices are not supported and return false.
            if (event.getBleBase().isMtkDevice()) {
                return false;
            } else if (event.getBleBase().isMcuAgmDevice()) {
                // Starting and stopping use the same push command and differ only in the
                // startPushing flag, set to true here.
                NordicAtitudePressurePushBean bean = new NordicAtitudePressurePushBean();
                bean.setStartPushing(true);
                RDNordicSendUtils.sendAtitudePressurePushBean(bean);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 关闭气压海拔经纬度推送
     */
    public static boolean stopPushingAtitudePressureBean(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {
                return false;
            } else if (event.getBleBase().isMcuAgmDevice()) {
                // Mirror of startPushingAtitudePressureBean, with the flag set to false.
                NordicAtitudePressurePushBean bean = new NordicAtitudePressurePushBean();
                bean.setStartPushing(false);
                RDNordicSendUtils.sendAtitudePressurePushBean(bean);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 删除手表表盘
     */
    public static boolean deleteWatchDial(Context context, ChangesDeviceEvent event, List<Integer> indexList) {
        if (isAuthenticated(event)) {
            // MTK returns false. For MCU/AGM the index list is forwarded untouched, with no check
            // here for empty or duplicate indices.
            if (event.getBleBase().isMtkDevice()) {
                return false;
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.deleteWatchDial(indexList);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 表盘重新排序
     */
    public static boolean sortWatchDial(Context context, ChangesDeviceEvent event, List<Integer> indexList) {
        if (isAuthenticated(event)) {
            // Same gating as deleteWatchDial. The index list is forwarded unchanged, and no
            // sorting or de-duplication happens here.
            if (event.getBleBase().isMtkDevice()) {
                return false;
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.sortWatchDial(indexList);
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 设置抬手亮屏
     */
    public static boolean setHandBright(Context context, ChangesDeviceEvent event, HandBrightBean handBrightBean) {
        if (isAuthenticated(event)) {
            // Raise-to-wake is not sent to MTK devices, which return false.
            if (event.getBleBase().isMtkDevice()) {
                return false;
            } else if (event.getBleBase().isMcuAgmDevice()) {
                // Carries an on/off flag and a start-to-end window in hours and minutes. No
                // weekday field is set, unlike the sedentary and drinking reminders.
                NordicHandBrightBean bean = new NordicHandBrightBean();
                bean.setCheck(handBrightBean.isCheck());
                bean.setStartHours(handBrightBean.getStartHours());
                bean.setStartMinutes(handBrightBean.getStartMinutes());
                bean.setEndHours(handBrightBean.getEndHours());
                bean.setEndMinutes(handBrightBean.getEndMinutes());
                RDNordicSendUtils.setHandBright(bean);
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 设置信息提醒
     */
    public static boolean setRemindModel(Context context, ChangesDeviceEvent event, int remindModel) {
        if (isAuthenticated(event)) {
            // The integer is passed straight through to the MCU/AGM sender with no range check
            // here. MTK devices return false.
            if (event.getBleBase().isMtkDevice()) {
                return false;
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.setRemindModel(remindModel);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置亮屏时间
     */
    public static boolean setBrightTime(Context context, ChangesDeviceEvent event, int brightTime) {
        if (isAuthenticated(event)) {
            // This method does not save brightTime to BleSpUtils. A later watchSync therefore
            // sends whatever bright time the stored WatchBean still holds.
            if (event.getBleBase().isMtkDevice()) {
                return false;
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.setBrightTime(brightTime);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置久坐
     */
    public static boolean setSedentary(Context context, ChangesDeviceEvent event, SedentaryBean sedentaryBean) {
        if (isAuthenticated(event)) {
            // MTK devices are not supported and return false.
            if (event.getBleBase().isMtkDevice()) {
                return false;
            } else if (event.getBleBase().isMcuAgmDevice()) {
                // The sedentary window uses whole hours only, with no minutes, plus weekdays, the
                // warn time and a warn step threshold.
                NordicSedentaryBean bean = new NordicSedentaryBean();
                bean.setCheck(sedentaryBean.isCheck());
                bean.setStartHours(sedentaryBean.getStartHours());
                bean.setEndHours(sedentaryBean.getEndHours());
                bean.setWeeks(sedentaryBean.getWeeks());
                bean.setWarnTime(sedentaryBean.getWarnTime());
                bean.setWarnStep(sedentaryBean.getWarnStep());
                RDNordicSendUtils.setSedentary(bean);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 防打扰
     */
    public static boolean setNoDisturbing(Context context, ChangesDeviceEvent event, NoDisturbingBean noDisturbingBean) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {
                return false;
            } else if (event.getBleBase().isMcuAgmDevice()) {
                // The do-not-disturb window uses hours and minutes at both ends and carries no
                // weekdays.
                NordicNoDisturbingBean nordicSedentaryBean = new NordicNoDisturbingBean();
                nordicSedentaryBean.setCheck(noDisturbingBean.isCheck());
                nordicSedentaryBean.setStartHours(noDisturbingBean.getStartHours());
                nordicSedentaryBean.setStartMinutes(noDisturbingBean.getStartMinutes());
                nordicSedentaryBean.setEndHours(noDisturbingBean.getEndHours());
                nordicSedentaryBean.setEndMinutes(noDisturbingBean.getEndMinutes());
                RDNordicSendUtils.setNoDisturbing(nordicSedentaryBean);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 喝水
     */
    public static boolean setDrinking(Context context, ChangesDeviceEvent event, DrinkingBean drinkingBean) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {
                return false;
            } else if (event.getBleBase().isMcuAgmDevice()) {
                // The drinking reminder copies the hour-and-minute window, the weekdays and the
                // interval between reminders.
                NordicDrinkingBean nordicDrinkingBean = new NordicDrinkingBean();
                nordicDrinkingBean.setCheck(drinkingBean.isCheck());
                nordicDrinkingBean.setStartHours(drinkingBean.getStartHours());
                nordicDrinkingBean.setStartMinutes(drinkingBean.getStartMinutes());
                nordicDrinkingBean.setEndHours(drinkingBean.getEndHours());
                nordicDrinkingBean.setEndMinutes(drinkingBean.getEndMinutes());
                nordicDrinkingBean.setWeeks(drinkingBean.getWeeks());
                nordicDrinkingBean.setTimeInterval(drinkingBean.getTimeInterval());
                RDNordicSendUtils.setDrinking(nordicDrinkingBean);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 查询天计步
     */
    public static boolean getDayStep(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // MTK gets the day-step request, while MCU/AGM get the real-time step query instead.
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.getDayStep(context);
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.getRealStep();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 查询当天最新呼吸率
     */
    public static boolean getDayBreathe(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // Only MCU/AGM devices are asked. MTK and other devices send nothing but still return
            // true.
            if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.getRealBreathe();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取ECG数据
     */
    public static boolean getEcg(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // MTK uses its ECG request, while MCU/AGM request the stored ECG history.
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.getEcg(context);
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.getHistoryEcgData();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * ECG开关
     */
    public static boolean setEcgStatus(Context context, ChangesDeviceEvent event, boolean open) {
        if (isAuthenticated(event)) {
            // open is forwarded unchanged to whichever platform sender matches.
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.setEcgStatus(context, open);
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.setEcgStatus(open);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取天温度
     */
    public static boolean getTempPart(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // MTK gets its temperature request, while MCU/AGM request stored temperature history.
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.getTemp(context);
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.getHistoryTempData();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获天计步
     */
    public static boolean getDayStepPart(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // Unlike getDayStep's real-time query, this asks MCU/AGM devices for stored step
            // history.
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.getStepPart(context);
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.getHistoryStepData();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取gps数据
     */
    public static boolean getSportPart(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // MTK gets a sport-index request, while MCU/AGM get a sport-history request.
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.getSportIndex(context);
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.getHistorySportData();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 同步心率
     */
    public static boolean getHeartPart(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // MTK asks for heart rate, while MCU/AGM request stored heart-rate history.
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.getHeartRate(context);
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.getHistoryHeartData();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 同步收缩压舒张压
     */
    public static boolean getBpPart(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // MTK asks for blood pressure, while MCU/AGM request stored blood-pressure history.
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.getBP(context);
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.getHistoryBpData();
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 同步收缩压舒张压类型
     */
    public static boolean getWatchRecordType(ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // Only MCU/AGM devices are queried; all other authenticated devices return true
            // without sending.
            if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.getWatchRecordType();
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 同步血氧
     */
    public static boolean getBoPart(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // MTK asks for blood oxygen, while MCU/AGM request the stored history.
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.getBO(context);
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.getHistoryBoData();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 同步呼吸率
     */
    public static boolean getBreathePart(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // Only MCU/AGM devices are asked for breathing history; MTK sends nothing but returns
            // true.
            if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.getHistoryBreatheData();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 同步血糖
     */
    public static boolean getBsPart(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // MTK uses getBs, while MCU/AGM request the stored history.
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.getBs(context);
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.getHistoryBsData();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 实时血糖测量
     */
    public static boolean sendMeasureBs(Context context, ChangesDeviceEvent event, byte[] bytes) {
        if (isAuthenticated(event)) {
            // The MTK branch ignores bytes and issues the same getBs request as getBsPart. Only
            // MCU/AGM devices receive the measurement payload.
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.getBs(context);
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.sendMeasureBs(bytes);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 同步新陈代谢数据
     */
    public static boolean getMetPart(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {
                MtkSendUtils.getMet(context);
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.getHistoryMetData();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 心率、血压、体温、血氧参数设置
     */
    public static boolean setMetSettingInfo(Context context, ChangesDeviceEvent event, byte[] bytes) {
        if (isAuthenticated(event)) {
            // MTK takes an empty branch and still returns true. Only MCU/AGM devices receive the
            // settings.
            if (event.getBleBase().isMtkDevice()) {
            } else if (event.getBleBase().isMcuAgmDevice()) {
                // Same upgrade guard as setWeather: while a JieLi device upgrades, the settings
                // are dropped and false is returned.
                if (event.getBleBase().isJieLiDevice() && JLUpgradeManager.getInstance().isUpgrade()) {
                    LogUtils.w("notifyDeviceReconnect JLUpgradeManager isUpgrade");
                    return false;
                }
                // The bytes are forwarded unchanged, with no length or content check here.
                RDNordicSendUtils.setMetSettingInfo(bytes);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 发送通讯录
     */
    public static boolean sendPhoneBook(ChangesDeviceEvent event, AddressBookBean addressBookBean) {
        if (isAuthenticated(event)) {
            // MTK sends nothing and still returns true.
            if (event.getBleBase().isMtkDevice()) {

            } else if (event.getBleBase().isMcuAgmDevice()) {
                // Each contact becomes a name and number pair, in list order. An empty contact
                // list still sends an empty book. A null contact list would make the for-each
                // throw NullPointerException.
                List<NordicAddressBookBean> nordicAddressBookBeans = new ArrayList<>();
                for (AddressBookBean.Contact contact : addressBookBean.getContacts()) {
                    NordicAddressBookBean nordicAddressBookBean = new NordicAddressBookBean();
                    nordicAddressBookBean.setPhoneName(contact.getName());
                    nordicAddressBookBean.setPhoneNumber(contact.getPhoneNumber());
                    nordicAddressBookBeans.add(nordicAddressBookBean);
                }

                RDNordicSendUtils.sendAddressBook(nordicAddressBookBeans);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 发送SOS联系人
     */
    public static boolean sendSOSContact(ChangesDeviceEvent event, AddressBookBean.Contact contact) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {

            } else if (event.getBleBase().isMcuAgmDevice()) {
                // A single SOS contact reuses the address-book bean. A null contact throws
                // NullPointerException when its name is read.
                NordicAddressBookBean nordicAddressBookBean = new NordicAddressBookBean();
                nordicAddressBookBean.setPhoneName(contact.getName());
                nordicAddressBookBean.setPhoneNumber(contact.getPhoneNumber());
                RDNordicSendUtils.sendSOSContact(nordicAddressBookBean);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取通讯录
     */
    public static boolean getPhoneBook(Context context, ChangesDeviceEvent event, int page) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {

            } else if (event.getBleBase().isMcuAgmDevice()) {
                // The page number is forwarded unchanged with no range check here. MTK devices
                // send nothing.
                RDNordicSendUtils.getAddressBook(page);
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 发送二维码
     */
    public static boolean sendQrCode(Context context, ChangesDeviceEvent event, QrCodeBean qrCodeBean) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {
                // The MTK call passes app type, content and name but no QR type. The MCU/AGM call
                // below adds getQrType in second position.
                MtkSendUtils.sendQrCode(context,
                        qrCodeBean.getAppType(), qrCodeBean.getContent(), qrCodeBean.getName());
            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.sendQrCode(qrCodeBean.getAppType(), qrCodeBean.getQrType(), qrCodeBean.getContent(), qrCodeBean.getName());
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 控制手表人为启动拨打电话
     *
     * @param phone number
     */
    public static boolean phoneStart(Context context, ChangesDeviceEvent event, String phone) {
        if (isAuthenticated(event)) {
            // The number string is forwarded unchanged with no format check here. MTK devices send
            // nothing.
            if (event.getBleBase().isMtkDevice()) {

            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.phoneStart(phone);
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 通知接听
     */
    public static boolean phoneAnswer(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // Only MCU/AGM devices get the answer command. MTK sends nothing yet returns true.
            if (event.getBleBase().isMtkDevice()) {

            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.phoneAnswer();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 通知挂断
     */
    public static boolean phoneHangUp(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // Only MCU/AGM devices get the hang-up command. MTK sends nothing yet returns true.
            if (event.getBleBase().isMtkDevice()) {

            } else if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.phoneHangUp();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 发送消息
     *
     * @param packName 包名
     * @param title    标题
     * @param text     内容 发给MTK发送内容格式为标题+内容
     *                 发给nordic 无标题下 发送内容为text 有标题下发送内容为 title:text
     */
    public static void sendNotify(Context context, String packName, String title, String text) {
        // Unlike the other senders, this one takes no event and returns nothing. It reads the
        // bound device from BleSpUtils, so it never checks link authentication, and callers cannot
        // tell whether anything was sent.
        if (context == null) {
            return;
        }
        BleBase bleBase = BleSpUtils.getInstance().getBindingDevice();
        // Each early exit drops the notification after logging: no bound device, a JieLi upgrade,
        // or an empty address.
        if (bleBase == null) {
            LogUtils.e("Error！sendNotify() bleBase==null");
            return;
        }
        // While a JieLi device is upgrading, notifications are discarded, not held for later.
        if (bleBase.isJieLiDevice() && JLUpgradeManager.getInstance().isUpgrade()) {
            LogUtils.w("sendNotify JLUpgradeManager isUpgrade");
            return;
        }
        // A bound device with no stored address is treated as unusable, and nothing is sent.
        if (StringUtils.isEmpty(bleBase.getAddress())) {
            LogUtils.e("Error！sendNotify() address isEmpty.");
            return;
        }
        if (bleBase.isMtkDevice()) {
            // For example, title "Meeting" and text "Room 2" go as the array {"Meeting", "Room
            // 2"}, while an empty title sends {"Room 2"} alone. MTK receives the package name
            // exactly as given.
            if (StringUtils.isEmpty(title)) {
                MtkNotificationUtils.onNotificationPosted(context, packName, new String[]{text});
            } else {
                MtkNotificationUtils.onNotificationPosted(context, packName, new String[]{title, text});
            }
        } else {
            // This branch covers every non-MTK device, not only MCU/AGM. Title "Meeting" and text
            // "Room 2" are joined as "Meeting:Room 2", and an empty title leaves just the text.
            String content;
            if (!StringUtils.isEmpty(title)) {
                content = title + ":" + text;
            } else {
                content = text;
            }
            // The package name is passed through NotifyPakUtils.checkPkUnite before sending; the
            // MTK branch skips this step.
            packName = NotifyPakUtils.checkPkUnite(context, packName);
            NordicNotifyBean nordicNotifyBean = new NordicNotifyBean();
            nordicNotifyBean.setPageName(packName);
            nordicNotifyBean.setText(content);
            RDNordicSendUtils.setNotify(nordicNotifyBean);
        }
    }

    /**
     * 运动数据推送
     */
    public static boolean sendSportData(Context context, ChangesDeviceEvent event, int sportType, int nSportState, PhoneSportBean data) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {

            } else if (event.getBleBase().isMcuAgmDevice()) {
                // Seven fields are copied from PhoneSportBean, while sportType and nSportState
                // travel as separate arguments. A null data throws NullPointerException here.
                NordicPhoneSportBean nordicPhoneSportBean = new NordicPhoneSportBean();
                nordicPhoneSportBean.setSportDate(data.getSportDate());
                nordicPhoneSportBean.setSportTime(data.getSportTime());
                nordicPhoneSportBean.setSportDistance(data.getSportDistance());
                nordicPhoneSportBean.setSportCalorie(data.getSportCalorie());
                nordicPhoneSportBean.setSportPace(data.getSportPace());
                nordicPhoneSportBean.setSportStep(data.getSportStep());
                nordicPhoneSportBean.setAveBp(data.getAveBp());
                RDNordicSendUtils.sendSportData(sportType, nSportState, nordicPhoneSportBean);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 运动结束数据推送
     */
    public static boolean sendSportStopData(Context context, ChangesDeviceEvent event, boolean stopState, int sportType, PhoneSportBean data) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {

            } else if (event.getBleBase().isMcuAgmDevice()) {
                // Same seven-field copy as sendSportData, with stopState and sportType passed
                // alongside.
                NordicPhoneSportBean nordicPhoneSportBean = new NordicPhoneSportBean();
                nordicPhoneSportBean.setSportDate(data.getSportDate());
                nordicPhoneSportBean.setSportTime(data.getSportTime());
                nordicPhoneSportBean.setSportDistance(data.getSportDistance());
                nordicPhoneSportBean.setSportCalorie(data.getSportCalorie());
                nordicPhoneSportBean.setSportPace(data.getSportPace());
                nordicPhoneSportBean.setSportStep(data.getSportStep());
                nordicPhoneSportBean.setAveBp(data.getAveBp());
                RDNordicSendUtils.sendSportStopData(stopState, sportType, nordicPhoneSportBean);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 呼吸设置
     */
    public static boolean setBreathe(Context context, ChangesDeviceEvent event, BreatheSetBean breatheSetBean) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {

            } else if (event.getBleBase().isMcuAgmDevice()) {
                NordicBreatheSetBean bean = new NordicBreatheSetBean();
                bean.setCheck(breatheSetBean.isCheck());
                // Each reminder time is copied as hour and minute into a new Data entry appended
                // to the Nordic bean's list. The single check flag covers all entries together.
                for (BreatheSetBean.Data data : breatheSetBean.getList()) {
                    NordicBreatheSetBean.Data data1 = new NordicBreatheSetBean.Data();
                    data1.setHour(data.getHour());
                    data1.setMinute(data.getMinute());
                    bean.getList().add(data1);
                }
                RDNordicSendUtils.setBreathe(bean);
            }
            return true;
        } else {
            return false;
        }
    }

    /***
     * 获取生理周期提醒
     */
    public static boolean getMenstrualCycleReminder(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {

            } else if (event.getBleBase().isMcuAgmDevice()) {
                // Only MCU/AGM devices are asked for the stored reminder; MTK sends nothing.
                RDNordicSendUtils.getMenstrualCycleReminder();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 生理周期提醒
     */
    public static boolean setMenstrualCycleReminder(Context context, ChangesDeviceEvent event, MenstrualBean menstrualBean) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {

            } else if (event.getBleBase().isMcuAgmDevice()) {
                // Ten fields are copied: the start date as year, month and day, the period length
                // and the cycle, the advance days for the period and ovulation reminders, and the
                // reminder hour and minute.
                NordicMenstrualBean bean = new NordicMenstrualBean();
                bean.setEnable(menstrualBean.isEnable());
                bean.setStartYear(menstrualBean.getStartYear());
                bean.setStartMonth(menstrualBean.getStartMonth());
                bean.setStartDay(menstrualBean.getStartDay());
                bean.setContinuousDay(menstrualBean.getContinuousDay());
                bean.setCycle(menstrualBean.getCycle());
                bean.setMenBefRemindDay(menstrualBean.getMenBefRemindDay());
                bean.setOvuBefRemindDay(menstrualBean.getOvuBefRemindDay());
                bean.setRemindHour(menstrualBean.getRemindHour());
                bean.setRemindMinute(menstrualBean.getRemindMinute());
                RDNordicSendUtils.setMenstrualCycleReminder(bean);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 系统手机控制
     */
    public static boolean systemControl(Context context, ChangesDeviceEvent event, int comm) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {

            } else if (event.getBleBase().isMcuAgmDevice()) {
                // comm is forwarded unchanged to the MCU/AGM sender; MTK sends nothing.
                RDNordicSendUtils.systemControl(comm);
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 下发手机蓝牙mac
     */
    public static boolean setBleInfo(Context context, ChangesDeviceEvent event, String name, String mac) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMtkDevice()) {

            } else if (event.getBleBase().isMcuAgmDevice()) {
                // name and mac are forwarded as given, with no format check here.
                RDNordicSendUtils.setBleInfo(name, mac);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 发送解绑信息给手表
     */
    public static boolean sendUnBind(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // Only MCU/AGM devices are told about unbinding. Each send is logged at error level.
            if (event.getBleBase().isMcuAgmDevice()) {
                LogUtils.e("sendUnBind");
                RDNordicSendUtils.sendUnBind();
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 设置手机运行时手表是否需要动态广播
     */
    public static boolean setPhoneInfo(Context context, ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                // Only MCU/AGM devices receive this, and the sender builds the payload from the
                // Context.
                RDNordicSendUtils.setPhoneInfo(context);
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 告知手表端进入重连时间
     */
    public static boolean notifyDeviceReconnect() {
        // No event and no checks: this always calls the Nordic sender and returns true, whatever
        // device is bound or connected.
        RDNordicSendUtils.notifyDeviceReconnect();
        return true;
    }

    /**
     * 告知手表端进入重连时间
     */
    public static boolean notifyDeviceReconnect(ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            // There is no MTK versus MCU/AGM split here. Any authenticated device gets the Nordic
            // command unless it is a JieLi device mid-upgrade, which returns false.
            if (event.getBleBase().isJieLiDevice() && JLUpgradeManager.getInstance().isUpgrade()) {
                LogUtils.w("notifyDeviceReconnect JLUpgradeManager isUpgrade");
                return false;
            }
            RDNordicSendUtils.notifyDeviceReconnect();
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取手表4G状态
     */
    public static boolean query4GStatus(ChangesDeviceEvent event) {
        // Only MCU/AGM devices are queried.
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.query4GStatus();
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取fota配置信息
     */
    public static boolean queryFotaStatus(ChangesDeviceEvent event) {
        // Only MCU/AGM devices are queried.
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                RDNordicSendUtils.queryFotaStatus();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 下载Volte tbox固件
     */
    public static boolean setVolteFota(ChangesDeviceEvent event, VolteFotaBean bean) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                // Only types 1 and 2 produce a download command, each passing its type literally
                // with the URL. Any other type sends nothing but still returns true.
                if (bean.getType() == 1) {
                    RDNordicSendUtils.setVolteFota(1, bean.getDownloadUrl());
                } else if (bean.getType() == 2) {
                    RDNordicSendUtils.setVolteFota(2, bean.getDownloadUrl());
                }

            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 设置APN
     */
    public static boolean setApn(ChangesDeviceEvent event, ApnBean bean) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                // Name, user and password go to the MCU/AGM sender unchanged.
                RDNordicSendUtils.setApn(bean.getName(), bean.getUser(), bean.getPassword());
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取IMSI及服务器状态信息
     */
    public static boolean getImsiInfo(ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                // Only MCU/AGM devices are queried.
                RDNordicSendUtils.getImsiInfo();
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取遥控列表
     */
    public static boolean getRemoteControlList(ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                // Only MCU/AGM devices are queried; other devices return true without sending.
                RDNordicSendUtils.getRemoteControlList();
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 遥控列表
     */
    public static boolean remoteControlKeyEvent(ChangesDeviceEvent event, String key) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                // The key string is forwarded unchanged to MCU/AGM devices.
                RDNordicSendUtils.remoteControlKeyEvent(key);
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 设置遥控ASR按键
     */
    public static boolean setRemoteControlAsrKey(ChangesDeviceEvent event, String key) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                // The key string is forwarded unchanged to MCU/AGM devices.
                RDNordicSendUtils.setRemoteControlAsrKey(key);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取遥控ASR按键
     */
    public static boolean getRemoteControlAsrKey(ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                // Only MCU/AGM devices are queried.
                RDNordicSendUtils.getRemoteControlAsrKey();
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取GPS获取时间频率设置
     */
    public static boolean getGPSTimeFrequency(ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                // Only MCU/AGM devices are queried.
                RDNordicSendUtils.getGPSTimeFrequency();
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 设置GPS获取时间频率设置
     */
    public static boolean setGPSTimeFrequency(ChangesDeviceEvent event, GpsTimeFrequencyBean bean) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                // The bean is unpacked into positional arguments: enable flag, start hour and
                // minute, end hour and minute, then frequency. The argument order must stay in
                // step with the sender.
                RDNordicSendUtils.setGPSTimeFrequency(bean.isEnable(), bean.getStartHour(), bean.getStartMin()
                        , bean.getEndHour(), bean.getEndMin(), bean.getFrequency());
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取一天的GPs定位运动信息
     */
    public static boolean getAllDayGPSData(ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                // Only MCU/AGM devices are asked for the day's GPS data.
                RDNordicSendUtils.getAllDayGPSData();
            }
            return true;
        } else {
            return false;
        }
    }


    /**
     * 设置远程模式开启/关闭
     */
    public static boolean setVapourMode(ChangesDeviceEvent event, int open) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                // open is forwarded as an int, unchanged, to MCU/AGM devices only.
                RDNordicSendUtils.setVapourMode(open);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取远程模式开启/关闭
     */
    public static boolean getVapourMode(ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                // Only MCU/AGM devices are queried.
                RDNordicSendUtils.getVapourMode();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置工作模式强度等级
     */
    public static boolean setVapourPower(ChangesDeviceEvent event, int model) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                // model is forwarded unchanged to MCU/AGM devices, with no range check here.
                RDNordicSendUtils.setVapourPower(model);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取工作模式强度等级
     */
    public static boolean getVapourPower(ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                // Only MCU/AGM devices are queried.
                RDNordicSendUtils.getVapourPower();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取雾化剂余量
     */
    public static boolean getVapourRemaining(ChangesDeviceEvent event) {
        if (isAuthenticated(event)) {
            if (event.getBleBase().isMcuAgmDevice()) {
                // Only MCU/AGM devices are queried; any other authenticated device returns true
                // without a request.
                RDNordicSendUtils.getVapourRemaining();
            }
            return true;
        } else {
            return false;
        }
    }
}
