/*
 * Turns app-side settings, requests and beans into binary commands for a Nordic-based watch and
 * hands each finished frame to the BLEManager singleton. Public methods build a value array field
 * by field, mostly with fixed offsets and big-endian multi-byte numbers. They then call
 * sendPacket, or sendCommand when there is no value. Those put the two command bytes in front, and
 * sendFrame wraps the result in a header carrying a CRC-8 and a length. Values longer than
 * PACKET_MAX_SIZE are split into several frames, and each frame except the last is marked as
 * having more data. The waiting flag and LOCK are shared state that let sendPacketAndWait pause
 * between pieces until notifySendData is called.
 */
package com.rd.rdnordic;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.rd.blelibrary.main.BLEManager;
import com.rd.rdnordic.bean.agreement.NordicWatchInfoBean;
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
import com.rd.rdnordic.bean.other.NordicTakeMedicineClockBean;
import com.rd.rdnordic.bean.other.NordicTakeMedicineSettingBean;
import com.rd.rdnordic.bean.other.NordicUserBean;
import com.rd.rdnordic.bean.other.NordicWeatherBean;
import com.rd.rdnordic.main.DataSyncManager;
import com.rd.rdnordic.main.ProtocolCodes;
import com.rd.rdnordic.utils.AgreementVersionChecker;
import com.rd.rdnordic.utils.BaseTaskStep;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.RDUtils;
import com.rd.rdutils.StringUtils;
import com.rd.rdutils.weather.RDArrayUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Send data tools.
 */
public class RDNordicSendUtils {
    private static final String TAG = "RDNordicSendUtils";
    /**
     * Guarded by LOCK: sendPacketAndWait sets it to true just before blocking and clears it after
     * waking, and notifySendData looks at it to decide whether to call notifyAll.
     */
    private static boolean waiting = false;
    /**
     * Limit on the value bytes only. The two command bytes are added after the split, so one frame
     * payload can reach 194 bytes.
     */
    private static final int PACKET_MAX_SIZE = 192;
    /**
     * Monitor shared by sendPacketAndWait, which waits on it, and notifySendData, which wakes it.
     */
    private static Object LOCK = new Object();
    private static int timeoutSec = 20;

    /**
     * Distribute sync data.
     */
    public static void syncData(NordicWatchInfoBean ttBleDeviceDTO) {
        // Forwards the watch info to the DataSyncManager singleton. This class keeps no sync state
        // of its own.
        DataSyncManager.getInstance().syncData(ttBleDeviceDTO);
    }

    /**
     * Wakes up a sender that is waiting between packets.
     */
    public static void notifySendData() {
        // The check and the notify run under LOCK, the same monitor the waiter holds while it sets
        // waiting. If nothing is waiting, the call has no effect and nothing is kept for a later
        // wait.
        synchronized (LOCK) {
            if (waiting) {
                LogUtils.d(TAG + " notifyAll");
                LOCK.notifyAll();
                // The flag is cleared here as well as by the waiter, so a second call made before
                // the woken thread runs does nothing.
                waiting = false;
            }
        }
    }


    /**
     * Passes the context and phone settings to DataSyncManager.init. Sending in this class does
     * not depend on that call.
     */
    public static void watchSync(Context context, NordicPhoneSettingBean nordicPhoneSettingBean) {
        DataSyncManager.getInstance().init(context, nordicPhoneSettingBean);
    }

    /**
     * Main send path for most public methods. A null value sends nothing. An empty value still
     * sends a two-byte payload holding only the command bytes; the Wait and NoWait variants drop
     * empty values instead. Each frame goes out at once, with no pause between pieces.
     */
    private static void sendPacket(byte cmdRequest, byte cmdSet, byte[] valueByte) {

        if (valueByte == null) {
            return;
        }

        byte[] cmd = {cmdRequest, cmdSet};
        // Single-frame case. A 10-byte value becomes a 12-byte payload: cmdRequest, cmdSet, then
        // the value, sent with moreData false.
        if (valueByte.length <= PACKET_MAX_SIZE) {
            byte[] pk = new byte[valueByte.length + 2];
            System.arraycopy(cmd, 0, pk, 0, 2);
            System.arraycopy(valueByte, 0, pk, 2, valueByte.length);
            sendFrame(pk, false, false);
            return;
        }


        // Longer values are cut into pieces by RDUtils.splitByteArr using PACKET_MAX_SIZE. Each
        // piece gets its own copy of the two command bytes, so the watch receives a run of frames
        // that all carry the same command.
        List<byte[]> resultList = RDUtils.splitByteArr(valueByte, PACKET_MAX_SIZE);
        if (resultList == null) return;
        if (resultList.isEmpty()) return;
        for (int i = 0; i < resultList.size(); i++) {
            byte[] pkNew = resultList.get(i);
            // Empty pieces produce no frame, so they do not count toward the frames that are sent.
            if (pkNew.length == 0) {
                continue;
            }
            // Only the piece at the last list index is sent with moreData false. If the split
            // returns three pieces, the flags go out as true, true, false.
            boolean moreData = i != resultList.size() - 1;
            byte[] pk = new byte[pkNew.length + 2];
            System.arraycopy(cmd, 0, pk, 0, 2);
            System.arraycopy(pkNew, 0, pk, 2, pkNew.length);
            sendFrame(pk, moreData, false);
        }
    }

    /**
     * Like sendPacket, but waits after each split packet until notifySendData is called.
     */
    private static synchronized void sendPacketAndWait(byte cmdRequest, byte cmdSet, byte[] valueByte) {

        // The method is static synchronized, so only one thread at a time can run it on the class
        // monitor. Null or empty values return before anything is sent.
        if (valueByte == null || valueByte.length == 0) {
            return;
        }

        byte[] cmd = {cmdRequest, cmdSet};
        if (valueByte.length <= PACKET_MAX_SIZE) {
            byte[] pk = new byte[valueByte.length + 2];
            System.arraycopy(cmd, 0, pk, 0, 2);
            System.arraycopy(valueByte, 0, pk, 2, valueByte.length);
            // A value that fits in one frame goes out at once, with no wait and no use of LOCK.
            sendFrame(pk, false, false);
            return;
        }


        List<byte[]> resultList = RDUtils.splitByteArr(valueByte, PACKET_MAX_SIZE);
        if (resultList == null) return;
        if (resultList.isEmpty()) return;
        for (int i = 0; i < resultList.size(); i++) {
            byte[] pkNew = resultList.get(i);
            if (pkNew.length == 0) {
                continue;
            }
            boolean moreData = i != resultList.size() - 1;
            byte[] pk = new byte[pkNew.length + 2];
            System.arraycopy(cmd, 0, pk, 0, 2);
            System.arraycopy(pkNew, 0, pk, 2, pkNew.length);
            // After each split frame, including the last, this thread blocks on LOCK until
            // notifySendData wakes it. The frames therefore leave one per wake-up call, and the
            // wait has no time limit.
            sendFrame(pk, moreData, false);
            synchronized (LOCK) {
                try {
                    waiting = true;
                    LogUtils.d(TAG + " wait");
                    LOCK.wait();
                    LogUtils.d(TAG + " wait notifyAll");
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG + " wait Exception");
                    LogUtils.d(TAG + e.getMessage());
                }
                // The flag is cleared after waking or after an exception, so a later
                // notifySendData does nothing until the next wait sets it again.
                waiting = false;
            }

        }
    }

    /**
     * Builds and sends frames the same way as sendPacket, with no pause between pieces, except
     * that empty values are dropped rather than sent as bare commands.
     */
    private static void sendPacketNoWait(byte cmdRequest, byte cmdSet, byte[] valueByte) {

        if (valueByte == null || valueByte.length == 0) {
            return;
        }

        byte[] cmd = {cmdRequest, cmdSet};
        if (valueByte.length <= PACKET_MAX_SIZE) {
            byte[] pk = new byte[valueByte.length + 2];
            System.arraycopy(cmd, 0, pk, 0, 2);
            System.arraycopy(valueByte, 0, pk, 2, valueByte.length);
            sendFrame(pk, false, false);
            return;
        }


        List<byte[]> resultList = RDUtils.splitByteArr(valueByte, PACKET_MAX_SIZE);
        if (resultList == null) return;
        if (resultList.isEmpty()) return;
        for (int i = 0; i < resultList.size(); i++) {
            byte[] pkNew = resultList.get(i);
            if (pkNew.length == 0) {
                continue;
            }
            boolean moreData = i != resultList.size() - 1;
            byte[] pk = new byte[pkNew.length + 2];
            System.arraycopy(cmd, 0, pk, 0, 2);
            System.arraycopy(pkNew, 0, pk, 2, pkNew.length);
            sendFrame(pk, moreData, false);
        }
    }

    /**
     * Thread that splits and sends one value off the caller's thread, pausing between the split
     * frames. The command and value are kept in package-visible fields that run reads.
     */
    public static class SendThread extends Thread {
        byte cmdRequest;
        byte cmdSet;
        byte[] valueByte;

        /**
         * Stores the command bytes and the value array reference; nothing is sent until the thread
         * is started.
         */
        public SendThread(byte cmdRequest, byte cmdSet, byte[] valueByte) {
            this.cmdRequest = cmdRequest;
            this.cmdSet = cmdSet;
            this.valueByte = valueByte;
        }

        /**
         * Replaces the fields that run reads, so it only affects the frames if it is called before
         * start().
         */
        public void setCommand(byte cmdRequest, byte cmdSet, byte[] valueByte) {
            this.cmdRequest = cmdRequest;
            this.cmdSet = cmdSet;
            this.valueByte = valueByte;
        }

        @Override
        public void run() {

            // Null or empty values end the thread at once, without sending.
            if (valueByte == null || valueByte.length == 0) {
                return;
            }

            byte[] cmd = {cmdRequest, cmdSet};
            if (valueByte.length <= PACKET_MAX_SIZE) {
                byte[] pk = new byte[valueByte.length + 2];
                System.arraycopy(cmd, 0, pk, 0, 2);
                System.arraycopy(valueByte, 0, pk, 2, valueByte.length);
                // A value that fits in one frame is sent at once, with no sleep.
                sendFrame(pk, false, false);
                return;
            }


            List<byte[]> resultList = RDUtils.splitByteArr(valueByte, PACKET_MAX_SIZE);
            if (resultList == null) return;
            if (resultList.isEmpty()) return;
            for (int i = 0; i < resultList.size(); i++) {
                byte[] pkNew = resultList.get(i);
                if (pkNew.length == 0) {
                    continue;
                }
                boolean moreData = i != resultList.size() - 1;
                byte[] pk = new byte[pkNew.length + 2];
                System.arraycopy(cmd, 0, pk, 0, 2);
                System.arraycopy(pkNew, 0, pk, 2, pkNew.length);
                try {
                    // Sleeps 20 ms before each split frame, including the first, so three pieces
                    // take at least 60 ms. An interrupt during the sleep is rethrown as a
                    // RuntimeException, which ends run without sending the rest.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                sendFrame(pk, moreData, false);

            }
        }
    }


    public static void askDebugData() {
        // Uses the same two command bytes, 0x01 and 0x16, as getImsiInfo.
        sendCommand((byte) 0x01, (byte) 0x16);
    }

    /**
     * Get real-time step count.
     */
    public static void getRealStep() {
        // Sends the two command bytes alone, through sendCommand; the other real-time getters
        // below work the same way.
        sendCommand((byte) 0x0A, (byte) 0x0B);
    }

    /**
     * Get real-time Met.
     */
    public static void getRealMet() {
        sendCommand((byte) 0x0A, (byte) 0x19);
    }

    /**
     * Get real-time respiratory rate.
     */
    public static void getRealBreathe() {
        sendCommand((byte) 0x0A, (byte) 0x15);
    }

    /**
     * Sends a fixed 12-byte value: language, time unit, bright time, phone system, then an 8-byte
     * language-code field.
     */
    public static void setPhoneSetting(NordicPhoneSettingBean dto) {
        byte[] value = new byte[12];
        value[0] = (byte) dto.getLanguage();
        value[1] = (byte) dto.getTimeUnit();
        value[2] = (byte) dto.getBrightTime();
        value[3] = (byte) dto.getPhoneSystem();
        // Encoded as US-ASCII, so any character outside ASCII becomes the replacement byte '?'.
        byte[] arr = dto.getLanguageCode().getBytes(StandardCharsets.US_ASCII);
        // Copies at most 8 code bytes into offsets 4 to 11, and the rest stay zero. For "en",
        // offsets 4 and 5 hold 'e' and 'n' and offsets 6 to 11 stay 0. A longer code keeps only
        // its first 8 bytes.
        for (int i = 4; i <= 11; i++) {
            if (i - 4 < arr.length)
                value[i] = arr[i - 4];
        }
        sendPacket((byte) 0x02, (byte) 0x03, value);
    }

    /**
     * Unbind device.
     */
    public static void sendUnBind() {
        sendCommand((byte) 0x01, (byte) 0x0E);
    }

    //2001
    public static void setHandBright(NordicHandBrightBean dto) {
        // The value layout depends on the protocol version reported by AgreementVersionChecker.
        // Version 2001 adds the start and end time window.
        if (AgreementVersionChecker.getInstance().isVersion2001()) {
            byte[] value = new byte[5];
            // Five bytes: enabled flag, start hour, start minute, end hour, end minute.
            value[0] = (byte) (dto.isCheck() ? 1 : 0);
            value[1] = (byte) dto.getStartHours();
            value[2] = (byte) dto.getStartMinutes();
            value[3] = (byte) dto.getEndHours();
            value[4] = (byte) dto.getEndMinutes();
            sendPacket((byte) 0x02, (byte) 0x09, value);
        } else {
            // Other versions get only the one-byte enabled flag, under the same command bytes.
            byte[] value = new byte[1];
            value[0] = (byte) (dto.isCheck() ? 1 : 0);
            sendPacket((byte) 0x02, (byte) 0x09, value);
        }
    }

    /**
     * Send do not disturb to hardware.
     */
    public static void setNoDisturbing(NordicNoDisturbingBean dto) {
        // Five bytes: enabled flag, start hour and minute, end hour and minute. Each value is cast
        // straight to a byte.
        byte[] value = new byte[5];
        value[0] = (byte) (dto.isCheck() ? 1 : 0);
        value[1] = (byte) dto.getStartHours();
        value[2] = (byte) dto.getStartMinutes();
        value[3] = (byte) dto.getEndHours();
        value[4] = (byte) dto.getEndMinutes();
        sendPacket((byte) 0x02, (byte) 0x08, value);
    }

    /**
     * Send drinking settings to hardware.
     */
    public static void setDrinking(NordicDrinkingBean dto) {
        byte[] value = new byte[8];
        value[0] = (byte) (dto.isCheck() ? 1 : 0);
        value[1] = (byte) dto.getStartHours();
        value[2] = (byte) dto.getStartMinutes();
        value[3] = (byte) dto.getEndHours();
        value[4] = (byte) dto.getEndMinutes();
        // The weeks value is passed through as one byte.
        value[5] = (byte) dto.getWeeks();
        // The interval is split big-endian with /256 and %256. For example, 300 becomes 1 and 44,
        // and any value of 65536 or more loses its upper bits.
        value[6] = (byte) (dto.getTimeInterval() / 256);
        value[7] = (byte) (dto.getTimeInterval() % 256);
        sendPacket((byte) 0x02, (byte) 0x0D, value);
    }

    /**
     * Request history data of the given type.
     */
    private static void sendRealtimeRequest(int flag) {
        // Sends one flag byte under command 0x0A/0x01. The getHistory methods below differ only in
        // the flag they pass.
        byte[] value = new byte[1];
        value[0] = (byte) flag;
        sendPacket((byte) 0x0a, (byte) 0x01, value);
    }

    /**
     * Get user's historical data。
     */
    public static void getAllHistoryData() {
        // Uses flag 0x0F, where each of the single-type getters below uses its own flag.
        sendRealtimeRequest(0x0F);
    }

    /**
     * Get history step data
     */
    public static void getHistoryStepData() {
        sendRealtimeRequest(0x01);
    }

    /**
     * Get historical sleep data.
     */
    public static void getHistorySleepData() {
        sendRealtimeRequest(0x02);
    }

    /**
     * Get historical heart rate data.
     */
    public static void getHistoryHeartData() {
        sendRealtimeRequest(0x03);
    }

    /**
     * Get historical blood pressure data.
     */
    public static void getHistoryBpData() {
        sendRealtimeRequest(0x05);
    }

    /**
     * Get historical blood oxygen data.
     */
    public static void getHistoryBoData() {
        sendRealtimeRequest(0x06);
    }

    /**
     * Get historical sports data.
     */
    public static void getHistorySportData() {
        sendRealtimeRequest(0x04);
    }

    /**
     * Get historical temperature data.
     */
    public static void getHistoryTempData() {
        sendRealtimeRequest(0x07);
    }

    /**
     * Get historical electrocardiogram data.
     */
    public static void getHistoryEcgData() {
        sendRealtimeRequest(0x08);
    }

    /**
     * Get historical respiratory rate data.
     */
    public static void getHistoryBreatheData() {
        sendRealtimeRequest(0x09);
    }

    /**
     * Get historical blood glucose data.
     */
    public static void getHistoryBsData() {
        sendRealtimeRequest(0x0A);
    }

    /**
     * Get historical Met data.
     */
    public static void getHistoryMetData() {
        sendRealtimeRequest(0x0B);
    }

    public static void getHistoryVapourData() {
        sendRealtimeRequest(0x0C);
    }


    public static void getAllDayGPSData() {
        sendCommand((byte) 0x03, (byte) 0x55);
    }


    /**
     * Sends the weather forecast.
     */
    public static void setWeather(List<NordicWeatherBean> nordicWeatherBeanList) {
        // An empty list sends the weather command with no value at all, through sendCommand.
        if (nordicWeatherBeanList.isEmpty()) {
            sendCommand((byte) 0x03, (byte) 0x30);
            return;
        }
        // Each entry takes 9 bytes, so a three-day list gives a 27-byte value.
        byte[] value = new byte[nordicWeatherBeanList.size() * 9];

        for (int i = 0; i < nordicWeatherBeanList.size(); i++) {


            int weatherStatus = nordicWeatherBeanList.get(i).getWeatherStatus();//Weather conditions
            int currentTem = nordicWeatherBeanList.get(i).getTmp();//Current temperature
            int maxTem = nordicWeatherBeanList.get(i).getTmpMax();//Maximum temperature
            int minTem = nordicWeatherBeanList.get(i).getTmpMin();//minimum temperature
            int humidity = nordicWeatherBeanList.get(i).getHumidity();//humidity
            int uv = nordicWeatherBeanList.get(i).getUv();//uv
            int windDir = nordicWeatherBeanList.get(i).getWindDir();//windDir
            int windSpeed = nordicWeatherBeanList.get(i).getWindSpeed();//windSpeed

            // The byte cast keeps the low 8 bits in two's complement, so -5 degrees goes out as
            // 0xFB. The minimum comes before the maximum in each entry.
            value[i * 9 + 0] = (byte) minTem;//minimum temperature
            value[i * 9 + 1] = (byte) maxTem;//Max temperature
            value[i * 9 + 2] = (byte) weatherStatus;
            value[i * 9 + 3] = (byte) currentTem;
            // Offset 4 of each entry is always written as zero. The entries are laid out the same
            // way in setNewVerWeather.
            value[i * 9 + 4] = 0;
            value[i * 9 + 5] = (byte) humidity;
            value[i * 9 + 6] = (byte) uv;
            value[i * 9 + 7] = (byte) windDir;
            value[i * 9 + 8] = (byte) windSpeed;

        }
        sendPacket((byte) 0x03, (byte) 0x30, value);


    }


    /**
     * Weather multiday
     */
    public static void setNewVerWeather(List<NordicWeatherBean> nordicWeatherBeanList) {

        // With an empty list, sendPacket still sends the two command bytes with no value.
        if (nordicWeatherBeanList.isEmpty()) {
            sendPacket((byte) 0x03, (byte) 0x30, new byte[0]);
            return;
        }
        // Only the first entry's location is used as the city, and it is logged before encoding.
        String city = nordicWeatherBeanList.get(0).getLocation();
        LogUtils.d("setNewVerWeather content:" + city);
        // The cap counts chars, not bytes. With the two-byte little-endian encoding a 30-char city
        // takes 60 bytes.
        if (city.length() > 30) {
            city = city.substring(0, 30);
        }
        byte[] bytes = null;
        try {
            // The charset is chosen by SDK level. If encoding throws, bytes stays null and the
            // method returns without sending.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                bytes = city.getBytes("UnicodeLittleUnmarked");
            } else {
                bytes = city.getBytes("Unicode");
            }
        } catch (Exception e) {
        }
        if (bytes == null) return;
        int cityLength = bytes.length;
        // The value holds 3 header bytes, the city bytes and 9 bytes per day. A 5-char city takes
        // 10 bytes in the little-endian branch, so with 2 days the value is 3 + 10 + 18 = 31
        // bytes.
        int dataLen = 3 + cityLength + 9 * nordicWeatherBeanList.size();
        byte[] value = new byte[dataLen];
        value[0] = (byte) 0x01;
        // The city length is counted in bytes and stored in one byte, after the leading 0x01.
        value[1] = (byte) cityLength;//city length
        System.arraycopy(bytes, 0, value, 2, cityLength);

        // The day count follows the city bytes, at offset 2 + cityLength.
        value[2 + cityLength] = (byte) nordicWeatherBeanList.size();//number of weather entries

        for (int i = 0; i < nordicWeatherBeanList.size(); i++) {


            int weatherStatus = nordicWeatherBeanList.get(i).getWeatherStatus();//Weather conditions
            int currentTem = nordicWeatherBeanList.get(i).getTmp();//Current temperature
            int maxTem = nordicWeatherBeanList.get(i).getTmpMax();//Maximum temperature
            int minTem = nordicWeatherBeanList.get(i).getTmpMin();//minimum temperature
            int humidity = nordicWeatherBeanList.get(i).getHumidity();//humidity
            int uv = nordicWeatherBeanList.get(i).getUv();//uv
            int windDir = nordicWeatherBeanList.get(i).getWindDir();//windDir
            int windSpeed = nordicWeatherBeanList.get(i).getWindSpeed();//windSpeed

            // Day i starts at offset 3 + cityLength + 9i and uses the same 9-byte order as
            // setWeather.
            value[i * 9 + 3 + cityLength] = (byte) minTem;//minimum temperature
            value[i * 9 + 4 + cityLength] = (byte) maxTem;//Max temperature
            value[i * 9 + 5 + cityLength] = (byte) weatherStatus;
            value[i * 9 + 6 + cityLength] = (byte) currentTem;
            value[i * 9 + 7 + cityLength] = 0;
            value[i * 9 + 8 + cityLength] = (byte) humidity;
            value[i * 9 + 9 + cityLength] = (byte) uv;
            value[i * 9 + 10 + cityLength] = (byte) windDir;
            value[i * 9 + 11 + cityLength] = (byte) windSpeed;

        }

        sendPacket((byte) 0x03, (byte) 0x30, value);
    }

    /**
     * Sunrise and Sunset
     */
    public static void setSunRisePhaseOfMoon(List<NordicWeatherBean> nordicWeatherBeanList) {
        // Unlike the weather methods, an empty list sends nothing at all.
        if (nordicWeatherBeanList.isEmpty()) {
            return;
        }


        //Position of the sun and moon.
        byte[] sunriseSunset = new byte[10];
        // The value is 10 bytes: a leading 0x01, sunrise, sunset, moonrise and moonset as hour and
        // minute pairs, then the moon phase. All of them come from the first list entry only.
        sunriseSunset[0] = (byte) 0x01;
        sunriseSunset[1] = (byte) nordicWeatherBeanList.get(0).getSunRiseHour();
        sunriseSunset[2] = (byte) nordicWeatherBeanList.get(0).getSunRiseMin();
        sunriseSunset[3] = (byte) nordicWeatherBeanList.get(0).getSunSetHour();
        sunriseSunset[4] = (byte) nordicWeatherBeanList.get(0).getSunSetMin();
        sunriseSunset[5] = (byte) nordicWeatherBeanList.get(0).getMoonRiseHour();
        sunriseSunset[6] = (byte) nordicWeatherBeanList.get(0).getMoonRiseMin();
        sunriseSunset[7] = (byte) nordicWeatherBeanList.get(0).getMoonSetHour();
        sunriseSunset[8] = (byte) nordicWeatherBeanList.get(0).getMoonSetMin();
        sunriseSunset[9] = (byte) nordicWeatherBeanList.get(0).getPhaseOfMoon();

        sendPacket((byte) 0x03, (byte) 0x56, sunriseSunset);
    }

    public static void getWatchSetting() {
        // Sends the two command bytes alone.
        sendCommand((byte) 0x02, (byte) 0x01);
    }

    public static void setUnit(int kmOrMile, int CorF) {
        // Two bytes, in argument order: the distance unit and then the temperature unit.
        byte[] value = new byte[2];
        value[0] = (byte) kmOrMile;
        value[1] = (byte) CorF;
        sendPacket((byte) 0x02, (byte) 0x05, value);
    }


    public static void getWatchRecordType() {
        sendCommand((byte) 0x04, (byte) 0x1B);
    }

    /**
     * Set the time and time format.
     * The time format byte is 1 for 12-hour and 0 for 24-hour.
     */
    public static void setDate(Context context) {
        // The clock is read once, so the date and time bytes describe the same instant.
        long ts = System.currentTimeMillis();
        String dateStr = DateUtils.long2YMD(ts);
        String[] ymd = dateStr.split("-");
        // Three date bytes: the year minus 2000, then month and day. These rely on long2YMD
        // returning parts separated by '-' in year, month, day order.
        byte[] array_dateFormat = new byte[]{
                (byte) (StringUtils.orInt(ymd[0]) - 2000),
                (byte) StringUtils.orInt(ymd[1]),
                (byte) StringUtils.orInt(ymd[2]),};
        String timeStr = DateUtils.long2HMS(ts);
        String[] hms = timeStr.split(":");
        // Three time bytes from long2HMS, then a format byte computed from the system 24-hour
        // setting.
        byte[] array_timeFormat = new byte[]{
                (byte) StringUtils.orInt(hms[0]),
                (byte) StringUtils.orInt(hms[1]),
                (byte) StringUtils.orInt(hms[2]),
                (byte) (!DateUtils.isTimeUnit24(context) ? 1 : 0)};
        // The resulting 7-byte value is: year offset, month, day, hour, minute, second, format
        // flag.
        byte[] param = RDArrayUtils.addAll(array_dateFormat, array_timeFormat);
        sendPacket((byte) 0x02, (byte) 0x04, param);
    }

    public static void getAddressBook(int totalPages) {
        // The page count is cast to a single byte.
        byte[] bytes = new byte[]{(byte) totalPages};
        sendPacket((byte) 0x03, (byte) 0x39, bytes);
    }

    /**
     * Builds a value of: 0x01, name length, phone length, name bytes, phone bytes. Both strings
     * are encoded by StringUtils.getCmdList.
     */
    public static void sendSOSContact(NordicAddressBookBean addressBean) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        byte[] name = StringUtils.getCmdList(addressBean.getPhoneName());
        byte[] phone = StringUtils.getCmdList(addressBean.getPhoneNumber());
        try {
            stream.write(0x01);
            // Each length is one byte, so a length of 256 or more keeps only its low 8 bits.
            stream.write(new byte[]{
                    (byte) name.length,
                    (byte) phone.length
            });
            stream.write(name);
            stream.write(phone);

            sendPacket((byte) 0x03, (byte) 0x54, stream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Sends a header frame on the caller's thread, then sends one frame per contact from a new
     * background thread. Every frame uses command 0x03/0x38.
     */
    public static void sendAddressBook(List<NordicAddressBookBean> data) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();


        // Each name and number is encoded once here. The arrays are kept so that the background
        // thread can reuse them without encoding again.
        byte[][] nameByte = new byte[data.size()][];
        byte[][] phoneByte = new byte[data.size()][];
        for (int i = 0; i < data.size(); i++) {
            try {
                nameByte[i] = StringUtils.getCmdList(data.get(i).getPhoneName());
                phoneByte[i] = StringUtils.getCmdList(data.get(i).getPhoneNumber());
                stream.write(nameByte[i]);
                stream.write(phoneByte[i]);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        long check = BaseTaskStep.checksum(stream.toByteArray(), 0, stream.size());

        //head
        try {
            // After the reset, the empty writes add nothing, so the header value is just the
            // contact count as two big-endian bytes. For example, 300 contacts give 0x01 and 0x2C.
            stream.reset();
            stream.write(new byte[]{});//保留
            stream.write(new byte[]{});//Reserved.
            stream.write(new byte[]{
                    (byte) (data.size() >> 8),
                    (byte) (data.size() & 0xFF)
            });
            stream.write(new byte[]{});
            sendPacket((byte) 0x03, (byte) 0x38, stream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }


        // An empty list sends only the header, with a count of zero.
        if (data.isEmpty()) return;
        // The method returns as soon as the thread starts. From then on the thread alone uses the
        // shared stream, resetting it before each contact.
        Thread thread = new Thread(() -> {
            for (int i = 0; i < data.size(); i++) {
                try {
                    // The 100 ms pause comes before every contact, so 3 contacts take at least 300
                    // ms. An interrupt is printed, and that contact may still be sent.
                    Thread.sleep(100);
                    stream.reset();
                    // The entry number is 1-based and written as two big-endian bytes, so the
                    // first contact is 0x00 0x01.
                    stream.write((i + 1) >> 8 & 0xFF);//entry number
                    stream.write((i + 1) & 0xFF);
                    byte[] nameABytes = nameByte[i];
                    byte[] phoneABytes = phoneByte[i];
                    // Each entry holds one length byte each for the name and the number, followed
                    // by their bytes.
                    stream.write(new byte[]{
                            (byte) nameABytes.length,
                            (byte) phoneABytes.length
                    });
                    stream.write(nameABytes);
                    stream.write(phoneABytes);
                    sendPacket((byte) 0x03, (byte) 0x38, stream.toByteArray());
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                }
            }


        });
        thread.start();
    }

    /**
     * Send reminders to the device.
     */
    public static void setRemindModel(int flag) {
        byte[] value = new byte[1];
        // The reminder flag is cast to a single byte.
        value[0] = (byte) flag;
        sendPacket((byte) 0x02, (byte) 0x0A, value);
    }

    /**
     * Get battery level information.
     */
    public static void getBattery() {
        sendCommand((byte) 0x04, (byte) 0x0B);
    }


    /**
     * Send a system control command of the given type.
     */
    public static void systemControl(int ctrType) {
        byte[] value = new byte[1];
        // The control type is cast to a single byte.
        value[0] = (byte) ctrType;
        sendPacket((byte) 0x01, (byte) 0x0B, value);
    }

    public static void setUser(NordicUserBean bean) {
        // The value is 8 bytes: sex, age, height, weight, then four bytes built from the step
        // goal.
        byte[] value = new byte[8];
        value[0] = (byte) bean.getSex();
        value[1] = (byte) bean.getAge();
        // Values above 127 keep their bit pattern, so a height of 180 goes out as 0xB4.
        value[2] = (byte) bean.getHeight_cm();
        value[3] = (byte) bean.getWeight_kg();
        // The goal is spread over four bytes, and the two higher bytes are taken modulo 100. A
        // goal of 10000 gives 0, 0, 39, 16. A goal of 100000 gives 0, 1, 134, 160.
        value[4] = (byte) (bean.getStep_goal() / 16777216 % 100);
        value[5] = (byte) (bean.getStep_goal() / 65536 % 100);
        value[6] = (byte) (bean.getStep_goal() / 256 % 256);
        value[7] = (byte) (bean.getStep_goal() % 256);
        sendPacket((byte) 0x02, (byte) 0x07, value);
    }

    public static void setAutoHeart(NordicAutoHeartBean autoHeartBean) {
        // Six bytes: enabled flag, start hour and minute, end hour and minute, then the interval
        // as one byte.
        byte[] value = new byte[6];
        value[0] = (byte) (autoHeartBean.isCheck() ? 1 : 0);
        value[1] = (byte) autoHeartBean.getStartHours();
        value[2] = (byte) autoHeartBean.getStartMinutes();
        value[3] = (byte) autoHeartBean.getEndHours();
        value[4] = (byte) autoHeartBean.getEndMinutes();
        value[5] = (byte) autoHeartBean.getTimeInterval();
        sendPacket((byte) 0x02, (byte) 0x0E, value);
    }

    public static void setSedentary(NordicSedentaryBean dto) {
        // Only hours are sent for the window, with no minutes, followed by the weeks byte.
        byte[] value = new byte[8];
        value[0] = (byte) (dto.isCheck() ? 1 : 0);
        value[1] = (byte) dto.getStartHours();
        value[2] = (byte) dto.getEndHours();
        value[3] = (byte) dto.getWeeks();
        // The warning time and step count are each two big-endian bytes. For example, 1000 becomes
        // 3 and 232.
        value[4] = (byte) (dto.getWarnTime() / 256);
        value[5] = (byte) (dto.getWarnTime() % 256);
        value[6] = (byte) (dto.getWarnStep() / 256);
        value[7] = (byte) (dto.getWarnStep() % 256);
        sendPacket((byte) 0x02, (byte) 0x0C, value);
    }

    public static void setClock(ArrayList<NordicClockBean> clockList) {
        // The value always has 26 bytes: a count byte, then five 5-byte slots.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            // The count byte is the full list size, even when the list holds more than the five
            // slots. Only the first five clocks are written.
            stream.write(new byte[]{(byte) clockList.size()});

            // At most five clocks are sent.
            for (int i = 0; i < 5; i++) {
                if (i < clockList.size()) {
                    NordicClockBean clock = clockList.get(i);
                    // Each slot holds hours, minutes, weeks plus 0x80, the label and the enabled
                    // flag. Adding 0x80 sets the top bit when weeks is below 0x80, so 0x1F goes
                    // out as 0x9F.
                    stream.write(new byte[]{
                            (byte) clock.getHours(),
                            (byte) clock.getMinutes(),
                            (byte) (clock.getWeeks() + 0x80),
                            (byte) clock.getClockLabel(),
                            (byte) (clock.isClockCheck() ? 1 : 0),
                    });
                } else {
                    // Slots with no clock are filled with five zero bytes.
                    stream.write(new byte[5]);
                }
            }

            sendPacket((byte) 0x02, (byte) 0x0B, stream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The value is 6 MAC bytes, a one-byte name length, then the UTF-8 name. An empty name or MAC
     * is logged and nothing is sent.
     */
    public static void setBleInfo(String nameStr, String macStr) {

        if (StringUtils.isEmpty(nameStr) || StringUtils.isEmpty(macStr)) {
            LogUtils.e("setBleInfo() nameStr isEmpty || macStr isEmpty.");
            return;
        }
        String[] macs = macStr.split(":");
        // The MAC must split into exactly six parts on ':'.
        if (macs.length != 6) {
            LogUtils.e("setBleInfo() macs.length!=6");
            return;
        }
        byte[] nameBytes = nameStr.getBytes(StandardCharsets.UTF_8);
        byte[] macBytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            // Each part is parsed as hex, so "AA" gives 0xAA. A part that is not hex throws
            // NumberFormatException out of this method.
            int mac = Integer.parseInt(macs[i], 16);
            macBytes[i] = (byte) mac;
        }
        // A 2-byte name gives 6 + 1 + 2 = 9 value bytes.
        byte[] value = new byte[6 + 1 + nameBytes.length];

        System.arraycopy(macBytes, 0, value, 0, macBytes.length);
        value[6] = (byte) nameBytes.length;
        System.arraycopy(nameBytes, 0, value, 7, nameBytes.length);
        sendPacket((byte) 0x01, (byte) 0x0D, value);
    }

    /**
     * An empty list sends nothing. Otherwise the value is the enabled flag followed by one hour
     * and minute pair per entry.
     */
    public static void setBreathe(NordicBreatheSetBean bean) {
        if (bean.getList().isEmpty()) {
            return;
        }
        // One flag byte plus two bytes per time, so three times give 7 bytes.
        byte[] value = new byte[1 + bean.getList().size() * 2];
        value[0] = (byte) (bean.isCheck() ? 1 : 0);
        for (int i = 0; i < bean.getList().size(); i++) {
            // Each element is cast to NordicBreatheSetBean.Data, so any other element type throws
            // ClassCastException.
            NordicBreatheSetBean.Data data = (NordicBreatheSetBean.Data) bean.getList().get(i);
            value[1 + i * 2] = (byte) data.getHour();
            value[2 + i * 2] = (byte) data.getMinute();
        }
        sendPacket((byte) 0x02, (byte) 0x15, value);
    }

    public static void getBreatheSet() {
        sendCommand((byte) 0x02, (byte) 0x16);
    }

    public static void setNotify(NordicNotifyBean bean) {
        // The value is the page-id byte of the notify enum, followed by the encoded text.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            stream.write(new byte[]{(byte) bean.getNordicNotifyEnum().getPageId()});
            LogUtils.d(TAG + " notifyTextLength:" + bean.getText().length());
            // Text longer than 95 chars is shortened on the bean itself, so the caller's object
            // keeps the cut text. For example, 100 chars become 92 chars plus "...", which is 95.
            if (bean.getText().length() > 95) {
                bean.setText(bean.getText().substring(0, 95 - 3) + "...");
            }//Text longer than 95 characters is cut to 92 and ended with three dots.
            // Above O_MR1 the text is UTF-16 little-endian without a byte-order mark. Older
            // systems use the charset named "Unicode".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                stream.write(bean.getText().getBytes("UnicodeLittleUnmarked"));
            } else {
                stream.write(bean.getText().getBytes("Unicode"));
            }

            byte[] bytes = stream.toByteArray();
            // The cap equals PACKET_MAX_SIZE, so the notification always goes out as a single
            // frame. In the little-endian branch, 1 + 95 × 2 = 191 bytes already fits.
            if (bytes.length > 192) {
                byte[] b = new byte[192];
                System.arraycopy(bytes, 0, b, 0, 192);
                bytes = b;
            }
            sendPacket((byte) 0x03, (byte) 0x31, bytes);
            stream.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //Notify the watch of an incoming call
    public static void phoneStart(String notifyText) {
        // The value is the encoded text alone, with no length prefix and no cap, so long text is
        // split across several frames.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                stream.write(notifyText.getBytes("UnicodeLittleUnmarked"));
            } else {
                stream.write(notifyText.getBytes("Unicode"));
            }
            sendPacket((byte) 0x03, (byte) 0x37, stream.toByteArray());
            stream.close();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Answer a call.
     */
    public static void phoneAnswer() {
        sendCommand((byte) 0x03, (byte) 0x36);
    }

    /**
     * Hang up a call.
     */
    public static void phoneHangUp() {
        sendCommand((byte) 0x03, (byte) 0x35);
    }

    /**
     * Get watch information.
     */
    public static void getWatchInfo() {
        // Sending an empty value through sendPacket gives the same two-byte payload that
        // sendCommand sends.
        sendPacket((byte) 0x01, (byte) 0x03, new byte[0]);
    }

    /**
     * Find the watch.
     */
    public static void findWatch() {
        sendCommand((byte) 0x04, (byte) 0x01);
    }

    /**
     * Cancel finding the phone.
     */
    public static void findPhoneCancel() {
        sendCommand((byte) 0x04, (byte) 0x03);
    }

    public static void setCamera(int type) {

        // Types 0 and 1 map to different command bytes. Any other type sends nothing.
        switch (type) {
            case 0:
                sendPacket((byte) 0x04, (byte) 0x06, new byte[0]);
                break;
            case 1:
                sendPacket((byte) 0x04, (byte) 0x04, new byte[0]);
                break;
        }


    }

    public static void setRemoteControlAsrKey(String asrKey) {

        // An empty or null key is logged and nothing is sent.
        if (TextUtils.isEmpty(asrKey)) {
            LogUtils.e(TAG + " setRemoteControlAsrKey asrKey isEmpty");
            return;
        }
        LogUtils.d(TAG + " setRemoteControlAsrKey");
        ByteArrayOutputStream stream = null;

        try {
            // Encoded as US-ASCII, so characters outside ASCII become '?'.
            byte[] asrKeyArr = asrKey.getBytes(StandardCharsets.US_ASCII);
            if (asrKeyArr != null) {
                LogUtils.d(TAG + " setRemoteControlAsrKey asrKey bytes length:" + asrKeyArr.length);
                // Keys longer than 255 bytes are refused, so the length fits one unsigned byte.
                if (asrKeyArr.length > 255) {
                    LogUtils.e(" setRemoteControlAsrKey asrKey exception");
                    return;
                }
            }

            stream = new ByteArrayOutputStream();
            // The value is the length byte followed by the key bytes.
            stream.write(asrKeyArr.length);
            stream.write(asrKeyArr);

            sendPacket((byte) 0x02, (byte) 0x23, stream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Sends a frame whose payload is the two command bytes only, without splitting.
     */
    private static void sendCommand(byte cmdRequest, byte cmdSet) {
        sendFrame(new byte[]{cmdRequest, cmdSet}, false, false);
    }

    /**
     * Wraps a payload in a 6-byte header. The header holds: 0xED, a parameter byte, 0x00, the
     * CRC-8 of the payload, and the payload length as two big-endian bytes.
     */
    private static void sendFrame(byte[] payload, boolean moreData, boolean writeNoResponse) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bos.write(0xED);
            // Send parameters
            int param = 0x40;

            // moreData flag
            if (moreData) {
                // Bit 7 marks that more frames of the same value follow. With it set, the
                // parameter byte is 0xC0 instead of 0x40.
                param |= 1 << 7;
            }

            // Send No Response flag
            if (writeNoResponse) {
                // Bit 5 is the no-response flag. Every caller in this class passes false, so the
                // parameter byte is 0x40 or 0xC0 here.
                param |= 1 << 5;
            }

            bos.write(param);
            bos.write(0x00);
            // ProtocolCodes.crc8 is computed over the payload, meaning the command bytes plus the
            // value, not over the header.
            bos.write(ProtocolCodes.crc8(payload));
            // The length is big-endian, so a 194-byte payload is written as 0x00, 0xC2.
            bos.write(payload.length / 256);
            bos.write(payload.length % 256);
            bos.write(payload);
            // The whole frame goes to the BLEManager singleton. Any exception in this block is
            // printed and swallowed, so the caller gets no sign of failure.
            BLEManager.getInstance().sendData(bos.toByteArray());
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyDeviceReconnect() {
        byte cmdRequest = (byte) 0x04;
        byte cmdSet = (byte) 0x15;
        sendCommand(cmdRequest, cmdSet);
    }

    public static void setPhoneInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        sendPacket((byte) 0x02, (byte) 0xF1, new byte[]{});
    }

    public static void notifyWePayCertState(int state) {
        byte cmdRequest = (byte) 0x01;
        byte cmdSet = (byte) 0x13;
        // Two bytes, zero and then the state, under the same command as the next method, which
        // sends the state byte alone.
        sendPacket(cmdRequest, cmdSet, new byte[]{
                0, (byte) state
        });
    }

    public static void notifyAligentCertState(int state) {
        byte cmdRequest = (byte) 0x01;
        byte cmdSet = (byte) 0x13;
        // Uses the same command bytes as the method above, but sends the state as a single byte
        // with no leading zero.
        sendPacket(cmdRequest, cmdSet, new byte[]{
                (byte) state,
        });
    }

    /**
     * Get the device's certification status.
     */
    public static void getPayCertState() {
        byte cmdRequest = (byte) 0x01;
        byte cmdSet = (byte) 0x12;
        sendCommand(cmdRequest, cmdSet);
    }

    /**
     * Get IMSI info.
     */
    public static void getImsiInfo() {
        // Uses the same two command bytes as askDebugData.
        sendCommand((byte) 0x01, (byte) 0x16);
    }

    public static void getBTInfo() {
        sendCommand((byte) 0x01, (byte) 0x0C);
    }

    /**
     * Get watch dial info.
     */
    public static void getDialInfo() {
        sendCommand((byte) 0x01, (byte) 0x05);
    }


    public static void setTakeMedicineClock(NordicTakeMedicineSettingBean dto) {
        // The value starts with the enabled flag and the clock count. Then one item per clock is
        // appended.
        ArrayList<NordicTakeMedicineClockBean> beans = dto.getBeans();
        byte[] value = new byte[2];
        value[0] = (byte) (dto.isEnable() ? 1 : 0);
        value[1] = (byte) dto.getClockNum();

        // The loop runs clockNum times rather than beans.size(), so beans must hold at least that
        // many entries.
        int num = dto.getClockNum();
        for (int i = 0; i < num; i++) {
            NordicTakeMedicineClockBean bean = beans.get(i);


            //title length
            int titleLength = bean.getTitleLength();
            // Each item holds a title-length byte, the title bytes and six hour and minute pairs.
            // A 4-byte title gives 1 + 4 + 12 = 17 bytes.
            int length = 1 + titleLength + 12;
            byte[] item = new byte[length];
            // The length byte and the item size come from getTitleLength, not from the encoded
            // title. The encoded title must fit in that many bytes, or the copy below throws.
            item[0] = (byte) bean.getTitleLength();
            try {
                byte[] titleByte;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    titleByte = bean.getTitle().getBytes("UnicodeLittleUnmarked");
                } else {
                    titleByte = bean.getTitle().getBytes("Unicode");
                }
                System.arraycopy(titleByte, 0, item, 1, titleByte.length);

                List<NordicTakeMedicineClockBean.ClockBean> mTimeList = bean.getList();
                int size = mTimeList.size();
                // At most six times fit in the 12 bytes reserved after the title.
                for (int j = 0; j < size; j++) {
                    NordicTakeMedicineClockBean.ClockBean clockBean = mTimeList.get(j);
                    item[1 + titleLength + 2 * j] = (byte) clockBean.getHours();
                    item[1 + titleLength + 2 * j + 1] = (byte) clockBean.getMinutes();
                }
                // Unused time slots are filled with 0xFF bytes. With 2 times, the last 8 bytes are
                // 0xFF.
                for (int j = size; j < 6; j++) {
                    item[1 + titleLength + 2 * j] = (byte) 0xFF;
                    item[1 + titleLength + 2 * j + 1] = (byte) 0xFF;
                }

                // Each item is appended to the growing value, in list order.
                value = RDArrayUtils.addAll(value, item);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        sendPacket((byte) 0x02, (byte) 0x17, value);
    }

    public static void getTakeMedicineReminder() {
        // Returns without sending unless AgreementVersionChecker reports version 2002. The
        // menstrual cycle methods below use the same check.
        if (!AgreementVersionChecker.getInstance().isVersion2002()) {
            return;
        }
        sendCommand((byte) 0x02, (byte) 0x18);
    }

    public static void setMenstrualCycleReminder(NordicMenstrualBean dto) {
        if (!AgreementVersionChecker.getInstance().isVersion2002()) {
            return;
        }
        // Only the last two digits of the year are kept, so 1999 becomes 999 and then 99.
        int year = (dto.getStartYear() % 1000 % 100);
        // Ten bytes: enabled flag, year, month, day, duration, cycle, the two reminder day counts,
        // and the reminder hour and minute.
        byte[] value = new byte[10];
        value[0] = (byte) (dto.isEnable() ? 1 : 0);
        value[1] = (byte) year;
        value[2] = (byte) dto.getStartMonth();
        value[3] = (byte) dto.getStartDay();
        value[4] = (byte) dto.getContinuousDay();
        value[5] = (byte) dto.getCycle();
        value[6] = (byte) dto.getMenBefRemindDay();
        value[7] = (byte) dto.getOvuBefRemindDay();
        value[8] = (byte) dto.getRemindHour();
        value[9] = (byte) dto.getRemindMinute();
        sendPacket((byte) 0x02, (byte) 0x12, value);
    }

    public static void getMenstrualCycleReminder() {
        if (!AgreementVersionChecker.getInstance().isVersion2002()) {
            return;
        }
        sendCommand((byte) 0x02, (byte) 0x13);
    }

    public static void pushFileStart(int fileType) {
        byte[] value = new byte[1];
        // The file type is cast to a single byte.
        value[0] = (byte) fileType;
        sendPacket((byte) 0x03, (byte) 0x44, value);
    }

    public static void pushFile(byte[] timeData) {
        // The data is sent as is, split when it is longer than PACKET_MAX_SIZE. A null array sends
        // nothing.
        sendPacket((byte) 0x03, (byte) 0x45, timeData);
    }

    public static void stopPushFile() {
        byte[] value = new byte[]{};
        // Uses the same command as pushFile with an empty value, so the payload is the two command
        // bytes alone.
        sendPacket((byte) 0x03, (byte) 0x45, value);
    }

    public static void setBrightTime(int brightTime) {
        //Screen-on duration
        byte cmdRequest = (byte) 0x02;
        byte cmdSet = (byte) 0x0F;
        // The screen-on time is cast to a single byte.
        byte[] value = new byte[]{(byte) brightTime};
        sendPacket(cmdRequest, cmdSet, value);
    }

    public static void getRemoteControlList() {
        sendCommand((byte) 0x02, (byte) 0x20);
    }

    public static void remoteControlKeyEvent(String keyEventStr) {
        if (TextUtils.isEmpty(keyEventStr)) {
            return;
        }
        // The comma-separated tokens are turned into bytes by ByteUtils.stringToByte. The value is
        // a two-byte big-endian count, followed by those bytes.
        byte[] keyArr = ByteUtils.stringToByte(keyEventStr.split(","));
        int length = keyArr.length;
        LogUtils.d(TAG + " pushChatGPTMessage length:" + length);
        byte[] value = new byte[2 + length];

        // A count of 300 bytes is written as 0x01, 0x2C.
        value[0] = (byte) (length >> 8 & 0xFF);
        value[1] = (byte) (length & 0xFF);
        System.arraycopy(keyArr, 0, value, 2, length);
        sendPacket((byte) 0x04, (byte) 0x1D, value);
    }


    public static void watchSyncSportPart(int dataType) {
        // Each of the watchSync methods below sends one data-type byte under 0x0A and differs only
        // in its cmdSet.
        byte cmdRequest = (byte) 0x0A;
        byte cmdSet = (byte) 0x0F;
        byte[] value = new byte[]{(byte) dataType};
        sendPacket(cmdRequest, cmdSet, value);
    }

    public static void watchSyncSleepPart(int dataType) {
        byte cmdRequest = (byte) 0x0A;
        byte cmdSet = (byte) 0x04;
        byte[] value = new byte[]{(byte) dataType};
        sendPacket(cmdRequest, cmdSet, value);
    }


    public static void watchSyncStepPart(int dataType) {
        byte cmdRequest = (byte) 0x0A;
        byte cmdSet = (byte) 0x03;
        byte[] value = new byte[]{(byte) dataType};
        sendPacket(cmdRequest, cmdSet, value);
    }

    public static void watchSyncHeartPart(int dataType) {
        byte cmdRequest = (byte) 0x0A;
        byte cmdSet = (byte) 0x05;
        byte[] value = new byte[]{(byte) dataType};
        sendPacket(cmdRequest, cmdSet, value);
    }

    public static void watchSyncTempPart(int dataType) {
        byte cmdRequest = (byte) 0x0A;
        byte cmdSet = (byte) 0x11;
        byte[] value = new byte[]{(byte) dataType};
        sendPacket(cmdRequest, cmdSet, value);
    }

    public static void watchSyncEcgPart(int dataType) {
        byte cmdRequest = (byte) 0x0A;
        byte cmdSet = (byte) 0x13;
        byte[] value = new byte[]{(byte) dataType};
        sendPacket(cmdRequest, cmdSet, value);
    }

    public static void watchSyncBreathePart(int dataType) {
        byte cmdRequest = (byte) 0x0A;
        byte cmdSet = (byte) 0x14;
        byte[] value = new byte[]{(byte) dataType};
        sendPacket(cmdRequest, cmdSet, value);
    }

    public static void watchSyncMetPart(int dataType) {
        byte cmdRequest = (byte) 0x0A;
        byte cmdSet = (byte) 0x18;
        byte[] value = new byte[]{(byte) dataType};
        sendPacket(cmdRequest, cmdSet, value);
    }

    public static void watchSyncVapourPart(int dataType) {
        byte cmdRequest = (byte) 0x0A;
        byte cmdSet = (byte) 0x1E;
        byte[] value = new byte[]{(byte) dataType};
        sendPacket(cmdRequest, cmdSet, value);
    }

    public static void watchSyncBoPart(int dataType) {
        byte cmdRequest = (byte) 0x0A;
        byte cmdSet = (byte) 0x08;
        byte[] value = new byte[]{(byte) dataType};
        sendPacket(cmdRequest, cmdSet, value);
    }

    public static void watchSyncBpPart(int dataType) {
        byte cmdRequest = (byte) 0x0A;
        byte cmdSet = (byte) 0x07;
        byte[] value = new byte[]{(byte) dataType};
        sendPacket(cmdRequest, cmdSet, value);
    }

    public static void watchSyncBsPart(int dataType) {
        byte cmdRequest = (byte) 0x0A;
        byte cmdSet = (byte) 0x1A;
        byte[] value = new byte[]{(byte) dataType};
        sendPacket(cmdRequest, cmdSet, value);
    }

    public static void sortWatchDial(List<Integer> ids) {
        // The value is two marker bytes, then each id as two big-endian bytes. For example, two
        // ids give 6 bytes.
        int length = 2 + 2 * ids.size();
        byte[] bytes = new byte[length];
        // (byte) -1 has the bit pattern 0xFF. This method uses 0xFA as its second byte and
        // deleteWatchDial uses 0xFB. Both share command 0x03/0x32 with pushWatchDial.
        bytes[0] = (byte) -1;
        bytes[1] = (byte) 0xFA;
        for (int i = 0; i < ids.size(); i++) {
            // Only the low 16 bits of each id are sent, so ids 1 and 258 give 00 01 01 02.
            bytes[2 + i * 2] = (byte) (ids.get(i) >> 8 & 0xFF);
            bytes[2 + i * 2 + 1] = (byte) (ids.get(i) & 0xFF);
        }
        sendPacket((byte) 0x03, (byte) 0x32, bytes);
    }

    public static void deleteWatchDial(List<Integer> ids) {
        // Same layout as sortWatchDial, with 0xFB as the second marker byte.
        int length = 2 + 2 * ids.size();
        byte[] bytes = new byte[length];
        bytes[0] = (byte) -1;
        bytes[1] = (byte) 0xFB;
        for (int i = 0; i < ids.size(); i++) {
            bytes[2 + i * 2] = (byte) (ids.get(i) >> 8 & 0xFF);
            bytes[2 + i * 2 + 1] = (byte) (ids.get(i) & 0xFF);
        }
        sendPacket((byte) 0x03, (byte) 0x32, bytes);
    }

    public static void getFirmwareComplete() {
        sendCommand((byte) 0x01, (byte) 0x07);
    }

    public static void sendAppActiveBo(boolean isActive) {
        // These app-active methods send only the command bytes 0x04/0x12, with an empty value.
        sendPacket((byte) 0x04, (byte) 0x12, new byte[]{});
    }

    public static void sendAppActiveBp(boolean isActive) {
        sendPacket((byte) 0x04, (byte) 0x12, new byte[]{});
    }

    public static void sendAppActiveBreathe(boolean isActive) {
        sendPacket((byte) 0x04, (byte) 0x12, new byte[]{});
    }

    public static void sendAppActiveHeart(boolean isActive) {
        sendPacket((byte) 0x04, (byte) 0x12, new byte[]{});
    }

    public static void sendAppActiveTemp(boolean isActive) {
        sendPacket((byte) 0x04, (byte) 0x12, new byte[]{});
    }

    public static void setBsCalibrationSetting(byte[] bytes) {
        // The calibration bytes are sent unchanged, split if they are longer than PACKET_MAX_SIZE.
        sendPacket((byte) 0x02, (byte) 0x1A, bytes);
    }

    public static void getBsCalibration() {
        sendCommand((byte) 0x02, (byte) 0x1B);
    }

    public static void sendBSCalibrationBean(String content) {
        sendCommand((byte) 0x1A, (byte) 0x00);
    }

    public static void setMetSettingInfo(byte[] bytes) {
        sendPacket((byte) 0x02, (byte) 0x1C, bytes);
    }

    public static void setVapourMode(int mode) {
        sendPacket((byte) 0x02, (byte) 0x27, new byte[]{(byte) mode});
    }

    public static void setVapourPower(int power) {
        sendPacket((byte) 0x02, (byte) 0x29, new byte[]{(byte) power});
    }

    public static void getVapourMode() {
        sendCommand((byte) 0x02, (byte) 0x28);
    }

    public static void getVapourPower() {
        sendCommand((byte) 0x02, (byte) 0x2A);
    }

    public static void getVapourRemaining() {
        sendCommand((byte) 0x02, (byte) 0x2B);
    }

    public static void sendNavigationData(byte[] bytes) {
        sendPacket((byte) 0x03, (byte) 0x48, bytes);
    }

    public static void sendAliAgentData(byte[] bytes) {
        // The payload length is put in front as two big-endian bytes. For example, 300 bytes give
        // 0x01, 0x2C before the data.
        byte[] value = new byte[2 + bytes.length];
        int length = bytes.length;
        value[0] = (byte) (length >> 8 & 0xFF);
        value[1] = (byte) (length & 0xFF);
        System.arraycopy(bytes, 0, value, 2, bytes.length);
        sendPacket((byte) 0x0A, (byte) 0x1C, value);
    }

    public static void setAutoMonitorBs(NordicAutoMonitorBsBean autoMonitorBsBean) {
        // Same 6-byte layout as setAutoHeart: enabled flag, start and end time, and the interval
        // byte.
        byte[] value = new byte[6];
        value[0] = (byte) (autoMonitorBsBean.isCheck() ? 1 : 0);
        value[1] = (byte) autoMonitorBsBean.getStartHours();
        value[2] = (byte) autoMonitorBsBean.getStartMinutes();
        value[3] = (byte) autoMonitorBsBean.getEndHours();
        value[4] = (byte) autoMonitorBsBean.getEndMinutes();
        value[5] = (byte) autoMonitorBsBean.getTimeInterval();
        sendPacket((byte) 0x02, (byte) 0x19, value);
    }

    public static void getAutoMonitorBs() {
        // Uses the same command bytes as setAutoMonitorBs, but with no value.
        sendCommand((byte) 0x02, (byte) 0x19);
    }

    public static void sendQrCode(String appType, String type, String name, String url) {
        // Nothing is sent when appType or type is empty. A null name or url throws when encoded.
        if (StringUtils.isEmpty(appType) || StringUtils.isEmpty(type)) {
            return;
        }
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] urlBytes = url.getBytes(StandardCharsets.UTF_8);
        byte[] value = new byte[3 + urlBytes.length + nameBytes.length];

        // Both ids are parsed from strings with StringUtils.orInt and cast to single bytes.
        value[0] = (byte) StringUtils.orInt(appType);
        value[1] = (byte) StringUtils.orInt(type);
        // Only the url has a length byte. The name has none and runs to the end of the value, so
        // it must come last.
        value[2] = (byte) urlBytes.length;
        System.arraycopy(urlBytes, 0, value, 3, urlBytes.length);

        System.arraycopy(nameBytes, 0, value, 3 + urlBytes.length, nameBytes.length);
        sendPacket((byte) 0x03, (byte) 0x43, value);
    }

    public static void getQrCodeAppList() {
        sendCommand((byte) 0x03, (byte) 0x42);
    }

    public static void setGPSTimeFrequency(boolean check, int startHours, int startMinutes, int endHours, int endMinutes, int frequency) {
        // Six bytes: enabled flag, start hour and minute, end hour and minute, and the frequency
        // as one byte.
        byte[] value = new byte[6];
        value[0] = (byte) (check ? 1 : 0);
        value[1] = (byte) startHours;
        value[2] = (byte) startMinutes;
        value[3] = (byte) endHours;
        value[4] = (byte) endMinutes;
        value[5] = (byte) frequency;
        sendPacket((byte) 0x02, (byte) 0x25, value);
    }

    public static void getGPSTimeFrequency() {
        sendCommand((byte) 0x02, (byte) 0x26);
    }

    public static void setApn(String apn, String username, String password) {
        ByteArrayOutputStream stream = null;

        try {
            // All three strings are US-ASCII. An empty or null username or password becomes a
            // zero-length field, but the apn itself must not be null.
            byte[] apnByte = apn.getBytes(StandardCharsets.US_ASCII);
            byte[] usernameByte;
            if (TextUtils.isEmpty(username)) {
                usernameByte = new byte[0];
            } else {
                usernameByte = username.getBytes(StandardCharsets.US_ASCII);
            }
            byte[] passwordByte;
            if (TextUtils.isEmpty(password)) {
                passwordByte = new byte[0];
            } else {
                passwordByte = password.getBytes(StandardCharsets.US_ASCII);
            }
            stream = new ByteArrayOutputStream();
            // Each field is written as a one-byte length followed by its bytes, so the value with
            // an empty username and password ends in two zero bytes.
            stream.write(apnByte.length);
            stream.write(apnByte);
            stream.write(usernameByte.length);
            stream.write(usernameByte);
            stream.write(passwordByte.length);
            stream.write(passwordByte);
            sendPacket((byte) 0x01, (byte) 0x17, stream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void getBrightTimeList() {
        sendCommand((byte) 0x02, (byte) 0xF2);
    }

    public static void pushWatchDial(byte[] bytes) {
        // The dial bytes are sent unchanged under the same command that sortWatchDial and
        // deleteWatchDial use.
        sendPacket((byte) 0x03, (byte) 0x32, bytes);

    }

    public static void stopPushWatchDial() {
        // An empty value sends only the two command bytes.
        sendPacket((byte) 0x03, (byte) 0x32, new byte[]{});
    }

    public static void getPhotoAlbumResulotion() {
        sendCommand((byte) 0x02, (byte) 0x1E);
    }

    public static void getDeviceSupportNotifyApp() {
        sendCommand((byte) 0x03, (byte) 0x33);
    }

    public static void startToTransferMultiFile(int sourceType, int sourceId, int fileNum, int result) {

        sendPacket((byte) 0x05, (byte) 0x02,
                new byte[]{});
    }

    public static void startToTransferSingleFile(int sourceType, int sourceId, long fileSize, int fileMD5, int segmentLen, byte[] value) {

        // The value is a 10-byte header followed by segmentLen bytes of data.
        byte[] value2 = new byte[10 + segmentLen];

        // sourceType and sourceId each keep only their low 16 bits, sent big-endian.
        value2[0] = (byte) (sourceType >> 8 & 0xFF);
        value2[1] = (byte) (sourceType & 0xFF);
        value2[2] = (byte) (sourceId >> 8 & 0xFF);
        value2[3] = (byte) (sourceId & 0xFF);
        // fileSize is written as four big-endian bytes, so any bits above 32 are dropped.
        value2[4] = (byte) (fileSize >> 24 & 0xFF);
        value2[5] = (byte) (fileSize >> 16 & 0xFF);
        value2[6] = (byte) (fileSize >> 8 & 0xFF);
        value2[7] = (byte) (fileSize & 0xFF);
        // Only the low byte of fileMD5 is sent. segmentLen is also one byte, so segments over 255
        // bytes cannot be described in the header.
        value2[8] = (byte) fileMD5;
        value2[9] = (byte) segmentLen;
        // Copies the first segmentLen bytes of value, so value must hold at least that many.
        System.arraycopy(value, 0, value2, 10, segmentLen);
        sendPacket((byte) 0x05, (byte) 0x04, value2);
    }

    public static void sendMeasureBs(byte[] content) {
        sendPacket((byte) 0x04, (byte) 0x14, content);
    }

    public static void setUpgradeFirmwareVersion(String name) {

        // The first two characters become the high byte and the rest become the low byte. For
        // example, "0312" gives 3 and 12. The name must be at least 2 chars long and all digits,
        // or parsing throws.
        String version1 = name.substring(0, 2);
        String version2 = name.substring(2, name.length());
        int bit1 = Integer.parseInt(version1);//High-order
        int bit2 = Integer.parseInt(version2);//Low-order
        byte[] value = new byte[]{(byte) bit1, (byte) bit2};

        sendPacket((byte) 0x01, (byte) 0x11, value);
    }

    public static void getDeviceMac(int pageNumber) {
        // The page number is cast to a single byte.
        byte[] value = new byte[]{(byte) pageNumber};
        sendPacket((byte) 0x01, (byte) 0x14, value);
    }

    public static void getDialReplacedInfo(int type) {
        byte[] value = new byte[]{};
        sendPacket((byte) 0x01, (byte) 0x10, value);
    }

    public static void setVolteFota(int state, String url) {
        ByteArrayOutputStream stream = null;

        try {
            // The value is the state byte, the url length byte, then the US-ASCII url. A url over
            // 255 bytes keeps only the low 8 bits of its length.
            byte[] urlBytes = url.getBytes(StandardCharsets.US_ASCII);
            stream = new ByteArrayOutputStream();
            stream.write(state);
            stream.write(urlBytes.length);
            stream.write(urlBytes);
            sendPacket((byte) 0x01, (byte) 0x18, stream.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void startNavi() {
        sendPacket((byte) 0x04, (byte) 0x17, new byte[]{});
    }

    public static void startNavi(boolean naviState) {
        sendPacket((byte) 0x04, (byte) 0x17, naviState ? new byte[]{} : new byte[]{});
    }

    public static void endNavi() {
        sendPacket((byte) 0x04, (byte) 0x18, new byte[]{});
    }

    public static void sendNavigating() {
        sendPacket((byte) 0x04, (byte) 0x17, new byte[]{});
    }

    public static void stopToTransferMultiFile(int sourceType) {
        byte[] value = new byte[1];
        value[0] = (byte) sourceType;
        // The source type is cast to a single byte.
        sendPacket((byte) 0x05, (byte) 0x03, value);
    }

    /**
     * Same MAC parsing and checks as the two-argument setBleInfo, but the value is 7 bytes, with a
     * zero name length and no name.
     */
    public static void setBleInfo(String macString) {
        if (StringUtils.isEmpty(macString)) {
            LogUtils.e("setBleInfo() nameStr isEmpty || macStr isEmpty.");
            return;
        }
        String[] macs = macString.split(":");
        if (macs.length != 6) {
            LogUtils.e("setBleInfo() macs.length!=6");
            return;
        }

        byte[] macBytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            int mac = Integer.parseInt(macs[i], 16);
            macBytes[i] = (byte) mac;
        }
        byte[] value = new byte[7];

        System.arraycopy(macBytes, 0, value, 0, macBytes.length);
        value[6] = 0;//no name
        sendPacket((byte) 0x01, (byte) 0x0D, value);
    }

    /**
     * Same 7-byte layout as setDate(Context), except that the last byte comes from is24: false
     * gives 1 and true gives 0.
     */
    public static void setDate(Context context, boolean is24) {
        long ts = System.currentTimeMillis();
        String dateStr = DateUtils.long2YMD(ts);
        String[] ymd = dateStr.split("-");
        byte[] array_dateFormat = new byte[]{
                (byte) (StringUtils.orInt(ymd[0]) - 2000),
                (byte) StringUtils.orInt(ymd[1]),
                (byte) StringUtils.orInt(ymd[2]),};
        String timeStr = DateUtils.long2HMS(ts);
        String[] hms = timeStr.split(":");
        byte[] array_timeFormat = new byte[]{
                (byte) StringUtils.orInt(hms[0]),
                (byte) StringUtils.orInt(hms[1]),
                (byte) StringUtils.orInt(hms[2]),
                (byte) (!is24 ? 1 : 0)};
        byte[] param = RDArrayUtils.addAll(array_dateFormat, array_timeFormat);
        sendPacket((byte) 0x02, (byte) 0x04, param);
    }

    public static void writeDeviceMac(int pageNum, String deviceMac) {
        // The value is the page byte followed by six bytes parsed as hex. There is no part-count
        // check, so fewer than six parts throw ArrayIndexOutOfBoundsException.
        String[] split = deviceMac.split(":");
        byte[] bytes = new byte[7];
        bytes[0] = (byte) pageNum;
        for (int i = 0; i < 6; i++) {
            bytes[i + 1] = (byte) Integer.parseInt(split[i], 16);
        }
        sendPacket((byte) 0x01, (byte) 0x15, bytes);
    }

    public static void setEcgStatus(boolean state) {
        sendPacket((byte) 0x04, (byte) 0x11, new byte[]{});
    }

    public static void checkMusicState() {
        sendPacket((byte) 0x04, (byte) 0x19, new byte[]{});

    }

    public static void controlMusicPlay(int state, int volume, int type) {
        // Sends three bytes, state, volume and type, under the same command that checkMusicState
        // sends with no value.
        sendPacket((byte) 0x04, (byte) 0x19, new byte[]{(byte) state, (byte) volume, (byte) type});

    }

    public static void pushChatGPTMessage(int messageId, int type, String content) {

        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The value is the message id, the type, a two-byte big-endian length, then the UTF-16
        // text bytes.
        byte[] arr = new byte[0];
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                arr = content.getBytes("UnicodeLittleUnmarked");
            } else {
                arr = content.getBytes("Unicode");
            }
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is rethrown as a RuntimeException, so nothing is sent and the
            // caller sees the exception.
            throw new RuntimeException(e);
        }
        int length = arr.length;
        LogUtils.d(TAG + " pushChatGPTMessage length:" + length);
        byte[] value = new byte[4 + length];

        value[0] = (byte) messageId;
        value[1] = (byte) type;
        // The length counts encoded bytes, so 150 chars in the little-endian branch give 300,
        // written as 0x01, 0x2C.
        value[2] = (byte) (length >> 8 & 0xFF);
        value[3] = (byte) (length & 0xFF);
        System.arraycopy(arr, 0, value, 4, length);
        sendPacket((byte) 0x03, (byte) 0x49, value);
    }

    public static void pushChatGPTTodoList(byte[] bytes) {
        sendPacket((byte) 0x03, (byte) 0x50, bytes);
    }

    public static void putAIWatchDialStyle(String content) {

        if (TextUtils.isEmpty(content)) {
            return;
        }
        byte[] arr = new byte[0];
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                arr = content.getBytes("UnicodeLittleUnmarked");
            } else {
                arr = content.getBytes("Unicode");
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        int length = arr.length;
        // Only one length byte comes before the text, so the encoded text should stay within 255
        // bytes. In the little-endian branch that is 127 chars.
        byte[] value = new byte[1 + length];

        value[0] = (byte) length;
        System.arraycopy(arr, 0, value, 1, length);
        sendPacket((byte) 0x03, (byte) 0x51, value);
    }

    public static void sendAIWatchDialGeneratingState(int state) {
        sendPacket((byte) 0x03, (byte) 0x53, new byte[]{(byte) state});
    }

    public static void sendAIWatchDialRecognizingState(int state, String content) {

        if (TextUtils.isEmpty(content)) {
            // Empty or null content sends the state with a zero length and no text.
            sendPacket((byte) 0x03, (byte) 0x52, new byte[]{(byte) state, 0});
            return;
        }
        LogUtils.d("sendAIWatchDialRecognizingState content:" + content);
        byte[] arr;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                arr = content.getBytes("UnicodeLittleUnmarked");
            } else {
                arr = content.getBytes("Unicode");
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        LogUtils.d("sendAIWatchDialRecognizingState content size:" + arr.length);

        // The value is the state byte, a one-byte length and the encoded text.
        byte[] value = new byte[2 + arr.length];
        value[0] = (byte) state;
        value[1] = (byte) arr.length;
        System.arraycopy(arr, 0, value, 2, arr.length);
        sendPacket((byte) 0x03, (byte) 0x52, value);

    }

    public static void query4GStatus() {
        sendPacket((byte) 0x02, (byte) 0x1F, new byte[]{});
    }

    public static void getRemoteControlAsrKey() {
        sendCommand((byte) 0x02, (byte) 0x24);
    }

    public static void queryRecordStatus() {
        sendPacket((byte) 0x02, (byte) 0x1F, new byte[]{});
    }

    public static void queryFotaStatus() {
        sendPacket((byte) 0x02, (byte) 0x1F, new byte[]{});
    }


    public static void sendAtitudePressureBean(NordicAtitudePressureSettingBean bean) {
        int airPressure = bean.getAirPressure();
        int atitude = bean.getAtitude();

        // The value is 12 bytes: pressure and altitude as two big-endian bytes each, then type,
        // degrees, minutes and seconds for longitude and then for latitude.
        byte[] value = new byte[12];
        // Two's complement survives the shift and mask, so an altitude of -10 goes out as 0xFF,
        // 0xF6.
        value[0] = (byte) (airPressure >> 8 & 0xFF);
        value[1] = (byte) (airPressure & 0xFF);
        value[2] = (byte) (atitude >> 8 & 0xFF);
        value[3] = (byte) (atitude & 0xFF);

        value[4] = (byte) bean.getLongitudeType();
        value[5] = (byte) bean.getLongitudeDegree();
        value[6] = (byte) bean.getLongitudeMin();
        value[7] = (byte) bean.getLongitudeSec();

        value[8] = (byte) bean.getLatitudeType();
        value[9] = (byte) bean.getLatitudeDegree();
        value[10] = (byte) bean.getLatitudeMin();
        value[11] = (byte) bean.getLatitudeSec();

        sendPacket((byte) 0x03, (byte) 0x47, value);
    }

    public static void sendAtitudePressurePushBean(NordicAtitudePressurePushBean bean) {
        byte[] value = new byte[1];
        value[0] = (byte) (bean.isStartPushing() ? 0x01 : 0x00);
        sendPacket((byte) 0x03, (byte) 0x46, value);
    }


    public static void sendSportData(int sportType, int deviceType, NordicPhoneSportBean bean) {
        // The value is 14 bytes: sport type, device type, time as 2 bytes, distance as 4, calories
        // as 4 and pace as 2, all big-endian.
        byte[] data = new byte[14];
        data[0] = (byte) sportType;
        data[1] = (byte) deviceType;
        data[2] = (byte) (bean.getSportTime() >> 8 & 0xFF);
        data[3] = (byte) (bean.getSportTime() & 0xFF);
        data[4] = (byte) (bean.getSportDistance() >> 24 & 0xFF);
        data[5] = (byte) (bean.getSportDistance() >> 16 & 0xFF);
        data[6] = (byte) (bean.getSportDistance() >> 8 & 0xFF);
        data[7] = (byte) (bean.getSportDistance() & 0xFF);
        data[8] = (byte) (bean.getSportCalorie() >> 24 & 0xFF);
        data[9] = (byte) (bean.getSportCalorie() >> 16 & 0xFF);
        data[10] = (byte) (bean.getSportCalorie() >> 8 & 0xFF);
        data[11] = (byte) (bean.getSportCalorie() & 0xFF);
        data[12] = (byte) (bean.getSportPace() >> 8 & 0xFF);
        data[13] = (byte) (bean.getSportPace() & 0xFF);
        sendPacket((byte) 0x03, (byte) 0x40, data);
    }

    public static void sendSportStopData(boolean isRegularlyRecorded, int sportId, NordicPhoneSportBean bean) {

        // The sport date in milliseconds is turned into calendar fields in the device's default
        // time zone.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(bean.getSportDate());
        calendar.setTime(date);

        // The value is 26 bytes: the recorded flag, six date and time bytes, then the sport
        // fields, big-endian.
        byte[] data = new byte[26];
        data[0] = (byte) (isRegularlyRecorded ? 0x01 : 0x00);
        // Only the last two digits of the year are kept, as in setMenstrualCycleReminder.
        data[1] = (byte) (calendar.get(Calendar.YEAR) % 1000 % 100);
        // Calendar months start at zero, so 1 is added to send 1 to 12.
        data[2] = (byte) (calendar.get(Calendar.MONTH) + 1);
        data[3] = (byte) (calendar.get(Calendar.DAY_OF_MONTH));
        data[4] = (byte) (calendar.get(Calendar.HOUR_OF_DAY));
        data[5] = (byte) (calendar.get(Calendar.MINUTE));
        data[6] = (byte) (calendar.get(Calendar.SECOND));

        data[7] = (byte) sportId;
        data[8] = (byte) (bean.getSportTime() >> 8 & 0xFF);
        data[9] = (byte) (bean.getSportTime() & 0xFF);

        data[10] = (byte) (bean.getSportDistance() >> 24 & 0xFF);
        data[11] = (byte) (bean.getSportDistance() >> 16 & 0xFF);
        data[12] = (byte) (bean.getSportDistance() >> 8 & 0xFF);
        data[13] = (byte) (bean.getSportDistance() & 0xFF);
        data[14] = (byte) (bean.getSportCalorie() >> 24 & 0xFF);
        data[15] = (byte) (bean.getSportCalorie() >> 16 & 0xFF);
        data[16] = (byte) (bean.getSportCalorie() >> 8 & 0xFF);
        data[17] = (byte) (bean.getSportCalorie() & 0xFF);
        data[18] = (byte) (bean.getSportPace() >> 8 & 0xFF);
        data[19] = (byte) (bean.getSportPace() & 0xFF);
        // The step count takes four big-endian bytes at offsets 20 to 23, after the pace.
        data[20] = (byte) (bean.getSportStep() >> 24 & 0xFF);
        data[21] = (byte) (bean.getSportStep() >> 16 & 0xFF);
        data[22] = (byte) (bean.getSportStep() >> 8 & 0xFF);
        data[23] = (byte) (bean.getSportStep() & 0xFF);

        // The average value from getAveBp fills the last two bytes, big-endian.
        data[24] = (byte) (bean.getAveBp() >> 8 & 0xFF);
        data[25] = (byte) (bean.getAveBp() & 0xFF);
        sendPacket((byte) 0x03, (byte) 0x41, data);
    }
}
