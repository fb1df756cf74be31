/*
 * Turns a WeatherNowRes forecast into device payloads: a delimited string for mtk devices and a
 * list of NordicWeatherBean for nordic devices. Both methods walk res.getData() in order and
 * replace null string fields with "". Both skip any day lacking a condition code, a maximum or a
 * minimum temperature, and convert codes and times through WeatherCodeDesc. A null or empty data
 * list gives "" or an empty list; res itself must not be null.
 */
package com.rd.rdhttp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.rd.rdhttp.bean.http.device.WeatherNowRes;
import com.rd.rdhttp.bean.other.WeatherData;
import com.rd.rdnordic.bean.other.NordicWeatherBean;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.PinyinUtils;
import com.rd.rdutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class WeatherUtils {

    /**
     * 得mtk天气
     *
     * @param res
     * @return
     */
    public static String getSendWeatherMtk(Context context, WeatherNowRes res) {
        // The result has the form location;week,date,min,max,code|week,date,min,max,code, with the
        // location written once, before the first day.
        StringBuilder builder = new StringBuilder();
        List<WeatherData> data = res.getData();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                WeatherData item = data.get(i);
                String date = item.getDate();
                String codeStr = item.getCondCode() == null ? "" : item.getCondCode();
                String location = item.getLocation() == null ? "" : item.getLocation();
                String max = item.getTmpMax() == null ? "" : item.getTmpMax();
                String min = item.getTmpMin() == null ? "" : item.getTmpMin();
                // Stays 0 when DateUtils.dayForWeek throws, so a day with an unparsable date is
                // still sent, with week 0.
                int weekSun = 0;
                try {
                    weekSun = DateUtils.dayForWeek(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(min)
                        && !TextUtils.isEmpty(max)
                        && !TextUtils.isEmpty(codeStr)) {
                    // On a pinyin format error, location keeps its original text.
                    try {
                        location = PinyinUtils.chineseToPinYinF(context, location);
                    } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                        badHanyuPinyinOutputFormatCombination.printStackTrace();
                    }
                    if (i == 0) {
                        builder.append(location).append(";");
                    }
                    // With min "18", max "26", and condition "305" read by StringUtils.orInt as
                    // 305, the segment ends ",18,26,9", the 9 coming from the mtk table.
                    builder
                            .append(weekSun)
                            .append(",")
                            .append(date)
                            .append(",")
                            .append(min)
                            .append(",")
                            .append(max)
                            .append(",")
                            .append(WeatherCodeDesc.mtkWeatherCodeTransform(StringUtils.orInt(codeStr)));
                    if (i < data.size() - 1) {
                        builder.append("|");
                    }
                }
            }
        }
        return builder.toString();
    }

    /**
     * 得到北欧天气
     *
     * @param res
     * @return
     */
    public static List<NordicWeatherBean> getSendWeatherNordic(WeatherNowRes res) {
        List<NordicWeatherBean> list = new ArrayList<>();
        List<WeatherData> data = res.getData();
        if (data != null && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                WeatherData item = data.get(i);
                String codeStr = item.getCondCode() == null ? "" : item.getCondCode();
                String temp = item.getTmp() == null ? "" : item.getTmp();
                String max = item.getTmpMax() == null ? "" : item.getTmpMax();
                String min = item.getTmpMin() == null ? "" : item.getTmpMin();
                String location = item.getLocation() == null ? "" : item.getLocation();
                String mPhaseOfMoon = item.getMp() == null ? "" : item.getMp();
                String sr =  item.getSr() == null ? "" : item.getSr();
                String ss = item.getSs() == null ? "" : item.getSs();
                String mr = item.getMr() == null ? "" : item.getMr();
                String ms = item.getMs() == null ? "" : item.getMs();
                // Each time becomes {hour, minute} or null; an empty field reaches getHourMin as
                // "" and yields null. A malformed time such as "ab:30" throws out of this method,
                // since these calls sit outside any try.
                int[] sunRise = WeatherCodeDesc.getHourMin(sr);
                int[] sunSet = WeatherCodeDesc.getHourMin(ss);
                int[] moonRise = WeatherCodeDesc.getHourMin(mr);
                int[] moonSet = WeatherCodeDesc.getHourMin(ms);
                int humidity = item.getHumidity();
                int uv = item.getUv();
                int windDir = item.getWindDir();
                // "3.7" is truncated to 3 by the int cast, "12" parses directly, and a null or
                // non-numeric value leaves 0 after the catch.
                int windSpeed = 0;
                try {
                    if (item.getWindSpeed().contains(".")) {
                        windSpeed =(int) Float.parseFloat(item.getWindSpeed());
                    }else {
                        windSpeed = Integer.parseInt(item.getWindSpeed());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The current temperature may be empty; only the condition code and both limits
                // are required.
                if (!TextUtils.isEmpty(codeStr)
                        && !TextUtils.isEmpty(max)
                        && !TextUtils.isEmpty(min)) {
                    NordicWeatherBean nordicWeatherBean = new NordicWeatherBean();
                    // Uses range buckets rather than the mtk table, so code 305 gives 2 here.
                    nordicWeatherBean.setWeatherStatus(WeatherCodeDesc.nordicWeatherCodeTransform(StringUtils.orInt(codeStr)));
                    // Set to 0 for every day.
                    nordicWeatherBean.setAirQuality(0);
                    nordicWeatherBean.setTmp(StringUtils.orInt(temp));
                    nordicWeatherBean.setTmpMax(StringUtils.orInt(max));
                    nordicWeatherBean.setTmpMin(StringUtils.orInt(min));
                    nordicWeatherBean.setHumidity(humidity);
                    nordicWeatherBean.setUv(uv);
                    nordicWeatherBean.setWindDir(windDir);
                    nordicWeatherBean.setWindSpeed(windSpeed);
                    nordicWeatherBean.setLocation(location);
                    nordicWeatherBean.setPhaseOfMoon(WeatherCodeDesc.getPhaseOfMoon(mPhaseOfMoon));
                    // When a time did not parse, its hour and minute setters are not called at
                    // all.
                    if (sunRise != null) {
                        nordicWeatherBean.setSunRiseHour(sunRise[0]);
                        nordicWeatherBean.setSunRiseMin(sunRise[1]);
                    }
                    if (sunSet != null) {
                        nordicWeatherBean.setSunSetHour(sunSet[0]);
                        nordicWeatherBean.setSunSetMin(sunSet[1]);
                    }
                    if (moonRise != null) {
                        nordicWeatherBean.setMoonRiseHour(moonRise[0]);
                        nordicWeatherBean.setMoonRiseMin(moonRise[1]);
                    }
                    if (moonSet != null) {
                        nordicWeatherBean.setMoonSetHour(moonSet[0]);
                        nordicWeatherBean.setMoonSetMin(moonSet[1]);
                    }
                    list.add(nordicWeatherBean);
                }
            }
        }
        // Days that failed the filter are absent, so list positions need not match positions in
        // the response data.
        return list;
    }
}
