/*
 * Converts server weather condition codes, "HH:mm" times and moon codes into the small integers
 * that WeatherUtils puts into the mtk and nordic device payloads. The lookup table is filled once
 * in the static block and is only read afterwards. The two code converters work differently: the
 * mtk one passes codes through or looks them up, while the nordic one buckets codes by numeric
 * range.
 */
package com.rd.rdhttp.utils;

import android.text.TextUtils;

import java.util.HashMap;

public class WeatherCodeDesc {
    /**
     * Used only for codes outside 0 to 47. Note 999 maps to 48, which is outside that range. The
     * map is public and mutable, so any change to it alters what mtkWeatherCodeTransform returns.
     */
    public static HashMap<Integer, Integer> weatherCodeMap1 = new HashMap<Integer, Integer>();

    static {
        weatherCodeMap1.put(100, 32);
        weatherCodeMap1.put(101, 26);
        weatherCodeMap1.put(102, 36);
        weatherCodeMap1.put(103, 30);
        weatherCodeMap1.put(104, 26);
        weatherCodeMap1.put(150, 31);
        weatherCodeMap1.put(153, 27);
        weatherCodeMap1.put(154, 26);
        weatherCodeMap1.put(300, 11);
        weatherCodeMap1.put(301, 12);
        weatherCodeMap1.put(302, 47);
        weatherCodeMap1.put(303, 45);
        weatherCodeMap1.put(304, 35);
        weatherCodeMap1.put(305, 9);
        weatherCodeMap1.put(306, 11);
        weatherCodeMap1.put(307, 12);
        weatherCodeMap1.put(308, 3);
        weatherCodeMap1.put(309, 9);
        weatherCodeMap1.put(310, 12);
        weatherCodeMap1.put(311, 12);
        weatherCodeMap1.put(312, 12);
        weatherCodeMap1.put(313, 10);
        weatherCodeMap1.put(314, 11);
        weatherCodeMap1.put(315, 12);
        weatherCodeMap1.put(316, 12);
        weatherCodeMap1.put(317, 12);
        weatherCodeMap1.put(318, 12);
        weatherCodeMap1.put(399, 12);
        weatherCodeMap1.put(350, 11);
        weatherCodeMap1.put(351, 12);
        weatherCodeMap1.put(400, 16);
        weatherCodeMap1.put(401, 41);
        weatherCodeMap1.put(402, 43);
        weatherCodeMap1.put(403, 43);
        weatherCodeMap1.put(404, 5);
        weatherCodeMap1.put(405, 5);
        weatherCodeMap1.put(406, 14);
        weatherCodeMap1.put(407, 46);
        weatherCodeMap1.put(408, 41);
        weatherCodeMap1.put(409, 43);
        weatherCodeMap1.put(410, 43);
        weatherCodeMap1.put(499, 16);
        weatherCodeMap1.put(456, 14);
        weatherCodeMap1.put(457, 46);
        weatherCodeMap1.put(500, 20);
        weatherCodeMap1.put(501, 20);
        weatherCodeMap1.put(502, 21);
        weatherCodeMap1.put(503, 19);
        weatherCodeMap1.put(504, 19);
        weatherCodeMap1.put(507, 19);
        weatherCodeMap1.put(508, 19);
        weatherCodeMap1.put(509, 20);
        weatherCodeMap1.put(510, 20);
        weatherCodeMap1.put(511, 21);
        weatherCodeMap1.put(512, 21);
        weatherCodeMap1.put(513, 21);
        weatherCodeMap1.put(514, 20);
        weatherCodeMap1.put(515, 20);
        weatherCodeMap1.put(900, 36);
        weatherCodeMap1.put(901, 25);
        weatherCodeMap1.put(999, 48);
    }

    /**
     * mtk 天气类型转换
     *
     * @param code
     * @return
     */
    public static int mtkWeatherCodeTransform(int code) {
        // Codes 0 to 47 are sent unchanged; anything else is looked up, for example 305 gives 9.
        if (code >= 0 && code <= 47)
            return code;
        else
            try {
                // For a code missing from the map, get returns null and unboxing it throws
                // NullPointerException, so the catch returns 0, for example for 200.
                return weatherCodeMap1.get(code);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
    }

    /**
     * 北歐 天气类型转换
     *
     * @param code
     * @return
     */
    public static int nordicWeatherCodeTransform(int code) {
        // Codes up to 154 are decided by their last digit: 0 gives 0, 4 gives 1 and any other
        // digit gives 4, so 101 gives 4 and 104 gives 1. Above that, 155 to 304 gives 6, 305 to
        // 351 gives 2, 352 to 457 gives 3, 458 to 515 gives 7, and anything above 515 keeps 0.
        int nordicWeatherCode = 0;

        if (code <= 154) {
            // For negative codes Java's remainder is negative (-3 % 10 is -3), so they fall to the
            // value 4.
            int num = code % 10;
            if (num == 0) {
                nordicWeatherCode = 0;
            } else if (num == 4) {
                nordicWeatherCode = 1;
            } else {
                nordicWeatherCode = 4;
            }
        } else if (code <= 304) {
            nordicWeatherCode = 6;
        } else if (code <= 351) {
            nordicWeatherCode = 2;
        } else if (code <= 457) {
            nordicWeatherCode = 3;
        } else if (code <= 515) {
            nordicWeatherCode = 7;
        }
        return nordicWeatherCode;
    }

    /**
     * 得到时和分
     *
     * @param time
     * @return
     */
    public static int[] getHourMin(String time) {
        // "06:30" gives {6, 30}. "06:30:00", "6:" (split drops the trailing empty part), a string
        // without a colon, null and "" all give null. Non-numeric parts such as "ab:30" or ":30"
        // make Integer.parseInt throw NumberFormatException to the caller.
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        if (time.contains(":")) {
            String[] split = time.split(":");
            if (split.length == 2) {
                return new int[]{Integer.parseInt(split[0]), Integer.parseInt(split[1])};
            }
        }
        return null;
    }

    /**
     * 取得月亮阶段
     *
     * @param moonCode
     * @return 返回255时为传输空字节
     */
    public static int getPhaseOfMoon(String moonCode) {
        int phase;
        // "800" to "807" map in order to 1 to 8. TextUtils.equals handles null, so null or any
        // other string gives 255.
        if (TextUtils.equals(moonCode, "800")) {
            phase = 1;
        } else if (TextUtils.equals(moonCode, "801")) {
            phase = 2;
        } else if (TextUtils.equals(moonCode, "802")) {
            phase = 3;
        } else if (TextUtils.equals(moonCode, "803")) {
            phase = 4;
        } else if (TextUtils.equals(moonCode, "804")) {
            phase = 5;
        } else if (TextUtils.equals(moonCode, "805")) {
            phase = 6;
        } else if (TextUtils.equals(moonCode, "806")) {
            phase = 7;
        } else if (TextUtils.equals(moonCode, "807")) {
            phase = 8;
        } else {
            phase = 255;
        }
        return phase;
    }
}
