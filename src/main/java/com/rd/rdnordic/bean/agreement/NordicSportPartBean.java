/*
 * Splits a buffer of fixed 37-byte exercise records into SportData entries. Each record is copied
 * into its own buffer and read at fixed offsets: a start date and time, an end time of day, the
 * mode, step, calorie and distance counters read by ByteUtils.byteToIntBig4, heart-rate and BP
 * maximum, minimum and average values, the duration, and a pace formatted as minutes and seconds.
 * The list is created before any check, so it is never null and is empty when the buffer is
 * rejected.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 解析运动部分数据
 */
public class NordicSportPartBean extends NordicBean {

    private final List<SportData> sportDataList;
    /**
     * The copy loop uses the literal 37, so this value and that literal describe the same record
     * layout.
     */
    private final int             recordSize = 37; // 单条记录长度

    public NordicSportPartBean(byte[] value) {
        super(NordicBeanEnum.SportPart);

        sportDataList = new ArrayList<>();

        int totalSize = value.length;

        // 总长度必须是每条 37 字节
        if (totalSize % recordSize != 0) {
            return;
        }

        // 多少条记录
        int recordCount = totalSize / recordSize;
        // Reached only for an empty buffer, since any nonzero multiple of 37 gives at least one
        // record.
        if (recordCount <= 0) {
            return;
        }
        sportDataList.clear();

        // 遍历每条记录
        for (int i = 0; i < recordCount; i++) {
            // Each record gets a fresh 37-byte buffer so that the offsets below count from 0. For
            // example, with 74 bytes, record 1 is copied from offsets 37 to 73.
            byte[] recordBuffer = new byte[37];
            System.arraycopy(value, i * 37, recordBuffer, 0, 37);

            SportData data = new SportData();


            // The year byte is an offset from 2000, so 24 gives 2024. Time2Long takes the six
            // parts directly rather than a formatted string.
            int    year  = 2000 + (recordBuffer[0] & 0xFF);          // Year
            int    month = recordBuffer[1] & 0xFF;                   // Month
            int    day   = recordBuffer[2] & 0xFF;                   // Day
            int    hour  = recordBuffer[3] & 0xFF;                   // Hour
            int    min   = recordBuffer[4] & 0xFF;                   // Minute
            int    sec   = recordBuffer[5] & 0xFF;                   // Second
            long   time1 = DateUtils.Time2Long(year, month, day, hour, min, sec);
            // The end time reuses the start date, so only the hour, minute and second are in the
            // record.
            int    endHour = recordBuffer[6] & 0xFF;                 // Hour
            int    endMin  = recordBuffer[7] & 0xFF;                 // Minute
            int    endSec  = recordBuffer[8] & 0xFF;                 // Second
            DateUtils.Time2Long(year, month, day, endHour, endMin, endSec); // 运动结束时间（未使用）
            data.sportDate = time1;
            data.sportMode = recordBuffer[9] & 0xFF;
            // The three four-byte counters start at offsets 10, 14 and 18, so they fill bytes 10
            // to 21 back to back.
            data.step = ByteUtils.byteToIntBig4(recordBuffer, 10, 4);

            // Calorie is sent multiplied by ten, so a raw 1234 gives 123.4.
            data.calorie = ByteUtils.byteToIntBig4(recordBuffer, 14, 4) / 10.0f;
            data.distance = ByteUtils.byteToIntBig4(recordBuffer, 18, 4);

            // dataText and the maximum, minimum and average pace strings are not in the record and
            // are set to empty strings.
            data.dataText = "";

            // The heart-rate values are single unsigned bytes at offsets 22 to 24, each in the
            // range 0 to 255.
            data.maxHeartRate = recordBuffer[22] & 0xFF;
            data.minHeartRate = recordBuffer[23] & 0xFF;
            data.aveHeartRate = recordBuffer[24] & 0xFF;

            // The BP values are read at offsets 25, 27 and 29, and the duration at 31, each with
            // ByteUtils.get2Int.
            data.maxBp = ByteUtils.get2Int(recordBuffer, 25);
            data.minBp = ByteUtils.get2Int(recordBuffer, 27);
            data.aveBp = ByteUtils.get2Int(recordBuffer, 29);

            data.sportTime = ByteUtils.get2Int(recordBuffer, 31);
            // 运动配速，格式为分钟'秒''
            int currentSpeed = ByteUtils.get2Int(recordBuffer, 33);
            // Only the current pace is decoded. It is stored as a formatted string, not as a
            // number.
            String speed = formatSportTime(currentSpeed);
            data.currentSpeed = speed;
            data.maxCurrentSpeed = "";
            data.minCurrentSpeed = "";
            data.aveCurrentSpeed = "";

            sportDataList.add(data);
        }
    }

    /**
     * Splits a pace in seconds into whole minutes and leftover seconds. For example, 385 gives
     * 6'25''. Seconds are zero-padded to two digits and minutes are printed with no padding.
     */
    private String formatSportTime(int currentSpeed) {
        // 计算秒
        int seconds = currentSpeed % 60;

        // 计算分钟
        int minutes = (int) Math.floor(((double) currentSpeed / 60));


        return String.format(Locale.ENGLISH, "%1$01d'%2$02d''", minutes, seconds);
    }

    /**
     * 获取解析后的运动数据列表
     *
     * @return 运动数据列表
     */
    public List<SportData> getSportDataList() {
        return sportDataList;
    }

    /**
     * 运动详细数据类
     */
    public class SportData {
        private long   sportDate        = 0;
        private int    sportTime        = 0;
        private int    sportMode        = 0;
        private String dataText         = "";
        private long   step             = 0;
        private long   distance         = 0;
        private float  calorie          = 0;
        private String aveCurrentSpeed  = "";
        private String maxCurrentSpeed  = "";
        private String minCurrentSpeed  = "";
        private String currentSpeed     = "";
        private int    maxHeartRate     = 0;
        private int    aveHeartRate     = 0;
        private int    minHeartRate     = 0;
        private int    maxBp            = 0;
        private int    aveBp            = 0;
        private int    minBp            = 0;


        // Getters
        public int getAveBp() {
            return aveBp;
        }

        public String getAveCurrentSpeed() {
            return aveCurrentSpeed;
        }

        public int getAveHeartRate() {
            return aveHeartRate;
        }

        public float getCalorie() {
            return calorie;
        }

        public String getDataText() {
            return dataText;
        }

        /**
         * The long distance is widened to float on return.
         */
        public float getDistance() {
            return distance;
        }

        public int getMaxBp() {
            return maxBp;
        }

        public String getMaxCurrentSpeed() {
            return maxCurrentSpeed;
        }

        public int getMaxHeartRate() {
            return maxHeartRate;
        }

        public int getMinBp() {
            return minBp;
        }

        public String getMinCurrentSpeed() {
            return minCurrentSpeed;
        }

        public int getMinHeartRate() {
            return minHeartRate;
        }

        public long getSportDate() {
            return sportDate;
        }

        public int getSportMode() {
            return sportMode;
        }

        public int getSportTime() {
            return sportTime;
        }

        public long getStep() {
            return step;
        }

        /**
         * Returns the pace string built by formatSportTime.
         */
        public String getmCurrentSpeed() {
            return currentSpeed;
        }
    }
}
