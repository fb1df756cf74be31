/*
 * Parses a calibration frame into a count from byte 3 and a list of four-byte records starting at
 * byte 4. Each record holds an upper limit, a lower limit, a data type and a value. check is set
 * whenever the frame has at least four bytes, even if no record follows. Every parsed record value
 * is logged afterwards.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class NordicBSCalibrationBean extends NordicBean {
    private boolean check=false;
    private List<BSCalibrationRate> list=new ArrayList<>();
    private int number;

    public NordicBSCalibrationBean(byte[] bytes) {
        super(NordicBeanEnum.BSCalibration);
        LogUtils.d("NordicBSCalibrationBean data size:" + bytes.length);
        if (bytes.length >= 4){
            check = true;
            number = bytes[3];
            // Steps four bytes at a time and stops if the last record is incomplete. For example,
            // a 10-byte frame gives one record from bytes 4-7 and ignores bytes 8-9.
            for (int i = 4; i < bytes.length; i += 4) {
                if ((i + 3) >= bytes.length) {
                    break;
                }
                // Limits and value are unsigned bytes divided by ten, so 55 becomes 5.5; the data
                // type stays a whole number.
                BSCalibrationRate rate = new BSCalibrationRate((bytes[i] & 0xFF) / 10.0f, (bytes[i + 1] & 0xFF) / 10.0f,
                        bytes[i + 2] & 0xFF,(bytes[i + 3] & 0xFF) / 10.0f);
                list.add(rate);
            }
            for (int j = 0; j < list.size(); j++) {
                LogUtils.d("NordicBSCalibrationBean data value"+j+":"+list.get(j).getValue());
            }
        }
    }

    public List<BSCalibrationRate> getList() {
        return list;
    }

    public int getNumber() {
        return number;
    }

    public boolean isCheck() {
        return check;
    }

    public void setList(List<BSCalibrationRate> list) {
        this.list = list;
    }





    /**
     * Non-static inner class, so each record must be created through an enclosing
     * NordicBSCalibrationBean instance.
     */
    public class BSCalibrationRate{
        private float upperLimit;
        private float lowerLimit;
        private int dataType;
        private float value;
        private String type;

        /**
         * Arguments come in the order upper, lower, type, value, which matches the byte order read
         * in the outer constructor.
         */
        public BSCalibrationRate(float upperLimit, float lowerLimit, int dataType, float value) {
            this.lowerLimit = lowerLimit;
            this.upperLimit = upperLimit;
            this.dataType = dataType;
            this. value=value;
        }

        public int getDataType() {
            return dataType;
        }

        public float getLowerLimit() {
            return lowerLimit;
        }

        public String getType() {
            return type;
        }

        public float getUpperLimit() {
            return upperLimit;
        }

        public float getValue() {
            return value;
        }
    }

}
