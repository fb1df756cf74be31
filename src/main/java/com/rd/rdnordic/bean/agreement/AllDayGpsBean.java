/*
 * Decodes a frame that holds a two-byte big-endian record count followed by fixed 24-byte records,
 * each with a 4-byte time offset and a type byte. Type 1 records carry altitude, latitude and
 * longitude, type 2 records a list of MAC strings, and type 3 records a list of base-station
 * entries; records of any other type are dropped. Each kept record becomes a NordicGpsPartBean
 * stored as a WeatherBean2: altitude goes in forecast days, latitude in temperature, longitude in
 * wind speed, MACs in alerts and base-station entries in forecasts. The whole list is then
 * available through getGpsPartBeanList.
 */
package com.rd.rdnordic.bean.agreement;

import com.google.gson.Gson;
import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全天候GPS数据包
 */
public class AllDayGpsBean extends NordicBean {
    private static final String TAG = "AllDayGpsBean";
    private List<WeatherBean2> gpsPartBeans = new ArrayList<>();
    /**
     * Seconds offset added to each record's 4-byte time before it is converted to milliseconds.
     */
    private long baseTime = 946656000;//2000-01-01
    private final int gpsType = 1;//一包类型是GPS
    private final int macType = 2;//一包类型是MAC
    private final int baseStationType = 3;//一包类型是基站
    private Gson gson = new Gson();

    public AllDayGpsBean(byte[] bytes) {
        super(NordicBeanEnum.AllDayGpsData);

        if (bytes.length < 2)
            return;
        // The count is big-endian, so bytes 0x00, 0x03 give num 3.
        int num = ((bytes[0] << 8) & 0xFF00) | (bytes[1] & 0xFF);

        LogUtils.d(TAG + " num:" + num);

        for (int i = 0; i < num; i++) {
            // The condition depends only on num and not on i, so a frame shorter than 2 + num*24
            // bytes gives no records at all; for example, num 2 needs at least 50 bytes.
            if (bytes.length < 2 + num * 24) {
                //如果数据异常直接返回数据
                break;
            }
            // Record i starts at byte 2 + i*24, which is why every offset below adds 2 to
            // startDataIndex.
            int startDataIndex = i * 24;

            int dateInt = ByteUtils.byteToIntSmall4(bytes, 2 + startDataIndex, 4);
            // Adds the offset to baseTime in seconds and then multiplies by 1000 to get
            // milliseconds; for example, dateInt 86400 gives (946656000 + 86400) * 1000.
            long date = (baseTime + dateInt) * 1000;
            // Record byte 4, right after the 4-byte time, selects how the rest of the record is
            // decoded.
            int dataType = (bytes[6 + startDataIndex] & 0xFF);
            // Created before the type is checked, but added to the list only in the three typed
            // branches below.
            WeatherBean2 weatherBean2 = new NordicGpsPartBean();
            weatherBean2.setUpdateTime(date);
            weatherBean2.setWeatherType(dataType);
            LogUtils.d(TAG + " date:" + DateUtils.long2YMDHMS(date) + " type:" + dataType);

            if (dataType == gpsType) {
                // Little-endian unsigned 16-bit value at record bytes 5 and 6, divided by 10 with
                // integer division; for example, 0xD2 then 0x04 gives 1234, which becomes 123.
                int altitude = (((bytes[8 + startDataIndex] << 8) & 0xFF00) | (bytes[7 + startDataIndex] & 0xFF)) / 10;//海拔
                // Coordinates are 4-byte integers scaled by 10^7, so 1234567890 becomes
                // 123.456789.
                double latitude = ((double) ByteUtils.byteToIntSmall4(bytes, 9 + startDataIndex, 4)) / 10000000;
                double longitude = ((double) ByteUtils.byteToIntSmall4(bytes, 13 + startDataIndex, 4)) / 10000000;
                weatherBean2.setForecastDays(altitude);
                weatherBean2.setTemperature(latitude);
                weatherBean2.setWindSpeed(longitude);
                LogUtils.d(TAG + " atitude:" + altitude + " latitude:" + latitude + " longitude:" + longitude);
                gpsPartBeans.add(weatherBean2);
            } else if (dataType == macType) {
                // Record byte 5 gives the MAC count, and each MAC takes 6 bytes from record byte 6
                // on. Only 3 MACs fit in the record's remaining 18 bytes, but the bound below is
                // the end of the whole frame.
                int macNum = bytes[7 + startDataIndex] & 0xFF;
                List<String> macList = new ArrayList<>();
                // One buffer is shared by every MAC; each pass overwrites all 6 bytes before
                // byteToMac reads them.
                byte[] macBytes = new byte[6];
                for (int j = 0; j < macNum; j++) {
                    // Stops when the next 6-byte MAC would run past the end of the frame.
                    if (8 + startDataIndex + j * 6 + 6 > bytes.length) {
                        break;
                    }
                    System.arraycopy(bytes, 8 + startDataIndex + j * 6, macBytes, 0, 6);
                    String mac = ByteUtils.byteToMac(macBytes);
                    macList.add(mac);
                }
                weatherBean2.setAlerts(macList);
                LogUtils.d(TAG + " macs:" + gson.toJson(macList));
                gpsPartBeans.add(weatherBean2);
            } else if (dataType == baseStationType) {
                int baseStationNum = bytes[7 + startDataIndex] & 0xFF;
                List<WeatherPoint> baseStationInfoList = new ArrayList<>();
                for (int j = 0; j < baseStationNum; j++) {
                    // Each base-station entry is 9 bytes from record byte 6 on: a 2-byte code, a
                    // 1-byte value, a 2-byte value and a 4-byte time.
                    int baseStationIndex = j * 9;
                    // Keeps an entry only if its last byte, at 16 + startDataIndex + j*9, lies
                    // inside the frame.
                    if (17 + startDataIndex + baseStationIndex > bytes.length) {
                        break;
                    }
                    // Code and the value passed to setHumidity are little-endian unsigned 16-bit
                    // values; the value passed to setTemp is a single unsigned byte.
                    int code = (((bytes[9 + startDataIndex + baseStationIndex] << 8) & 0xFF00) | (bytes[8 + startDataIndex + baseStationIndex] & 0xFF));
                    int temp = bytes[10 + startDataIndex + baseStationIndex] & 0xFF;
                    int humidity = (((bytes[12 + startDataIndex + baseStationIndex] << 8) & 0xFF00) | (bytes[11 + startDataIndex + baseStationIndex] & 0xFF));
                    // Stored as read, without adding baseTime and without scaling to milliseconds,
                    // unlike the record time above.
                    long time = ByteUtils.byteToIntSmall4(bytes, 13 + startDataIndex + baseStationIndex, 4);
                    WeatherPoint weatherPoint = new BaseStationInfo();
                    weatherPoint.setCode(code);
                    weatherPoint.setTemp(temp);
                    weatherPoint.setHumidity(humidity);
                    weatherPoint.setTimeMillis(time);
                    baseStationInfoList.add(weatherPoint);
                }
                weatherBean2.setForecasts(baseStationInfoList);
                LogUtils.d(TAG + " baseStationInfos:" + gson.toJson(baseStationInfoList));
                gpsPartBeans.add(weatherBean2);
            }
        }
    }

    /**
     * Returns the live list, not a copy, with records in frame order.
     */
    public List<WeatherBean2> getGpsPartBeanList() {
        return gpsPartBeans;
    }
}
