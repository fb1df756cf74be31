/*
 * Decodes the watch's settings packet, an int array with one byte value per element, into alarm,
 * sedentary, user, reminder-mode, do-not-disturb, auto heart rate, phone, drinking and
 * raise-to-wake beans. The constructor walks the array with a running start index, copying
 * fixed-size blocks in a set order, so resizing or reordering one block shifts every block after
 * it. The sub-beans are created along with the object and handed out as direct references, so
 * callers share them and can change them. A packet that is too short leaves them in their
 * constructed state.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.other.NordicAutoHeartBean;
import com.rd.rdnordic.bean.other.NordicClockBean;
import com.rd.rdnordic.bean.other.NordicDrinkingBean;
import com.rd.rdnordic.bean.other.NordicHandBrightBean;
import com.rd.rdnordic.bean.other.NordicNoDisturbingBean;
import com.rd.rdnordic.bean.other.NordicPhoneSettingBean;
import com.rd.rdnordic.bean.other.NordicRemindModelBean;
import com.rd.rdnordic.bean.other.NordicSedentaryBean;
import com.rd.rdnordic.bean.other.NordicUserBean;
import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdnordic.utils.AgreementVersionChecker;
import com.rd.rdutils.LogUtils;

import java.util.ArrayList;

public class NordicWatchSettingBean extends NordicBean {

    /**
     * 使用鬧鐘實例化的對象
     */
    private final ArrayList<NordicClockBean> clockBeans = new ArrayList<>();
    private final NordicSedentaryBean sedentaryBean = new NordicSedentaryBean();
    private final NordicUserBean userBean = new NordicUserBean();
    private final NordicRemindModelBean remindModelBean = new NordicRemindModelBean();
    private final NordicNoDisturbingBean noDisturbingBean = new NordicNoDisturbingBean();
    private final NordicAutoHeartBean autoHeartBean = new NordicAutoHeartBean();
    private final NordicPhoneSettingBean phoneSettingBean = new NordicPhoneSettingBean(0,5);
    private final NordicDrinkingBean drinkingBean = new NordicDrinkingBean();
    private final NordicHandBrightBean handBrightBean = new NordicHandBrightBean();


    /**
     * Needs at least 68 values: two leading values, then blocks of 25, 8, 8, 1, 5, 6, 4, 8 and 1,
     * with the last block ending at index 67. Shorter input is logged and returns with an empty
     * clock list and default beans.
     */
    public NordicWatchSettingBean(int[] data) {
        super(NordicBeanEnum.WatchSetting);
        if (data.length < 68) {
            LogUtils.e("oo- NordicWatchSettingBean() 数据长度错误！" + data.length);
            return;
        }

        int start = 2;
        int offset = 5;
        // Five alarms of five values each, spanning indices 2 to 26, which leaves start at 27.
        for (int i=0; i<5; i++){
            int[] clockData = new int[offset];
            System.arraycopy(data,start,clockData,0,offset);
            start += offset;
            NordicClockBean clockBean = new NordicClockBean();
            clockBean.setHours(clockData[0]);//小时
            clockBean.setMinutes(clockData[1]);//分钟
            // Keeps only the low seven bits, so 0xFF becomes 0x7F.
            clockBean.setWeeks(clockData[2] & 0x7F);//星期
            clockBean.setClockLabel(clockData[3]);//闹钟标签
            clockBean.setClockCheck(clockData[4] == 1);//是否打开了

            // Alarms whose isFilter() is true are dropped, so the list holds zero to five entries
            // in packet order.
            if (!clockBean.isFilter()){
                clockBeans.add(clockBean);//如果闹钟是有效的就添加到列表
            }
        }


        offset = 8;
        int[] sedentaryData = new int[offset];
        System.arraycopy(data,start,sedentaryData,0,offset);
        start += offset;
        sedentaryBean.setCheck(sedentaryData[0] == 1);//是否打开了久坐
        sedentaryBean.setStartHours(sedentaryData[1]);//久坐开始时间的小时
        sedentaryBean.setEndHours(sedentaryData[2]);//久坐结束时间的小时
        sedentaryBean.setWeeks(sedentaryData[3]);//使用的久坐星期
        // Two values combine high first, so 0x01, 0x2C gives 300.
        sedentaryBean.setWarnTime(sedentaryData[4] * 256 + sedentaryData[5]);//使用的久坐时长
        sedentaryBean.setWarnStep(sedentaryData[6] * 256 + sedentaryData[7]);

        offset = 8;
        int[] userData = new int[offset];
        System.arraycopy(data,start,userData,0,offset);
        start += offset;
        userBean.setSex(userData[0]);//性别
        userBean.setAge(userData[1]);//年龄
        userBean.setHeight_cm(userData[2]);//身高  cm
        userBean.setWeight_kg(userData[3]);//体重  kg
        // Four values combine high first into the step goal, so 0, 0, 0x27, 0x10 gives 10000.
        userBean.setStep_goal(userData[4] * 256 * 256 * 256 + userData[5] * 256 * 256 + userData[6] * 256 + userData[7]);//目标步数

        offset = 1;
        int[] remindModelData = new int[offset];
        System.arraycopy(data,start,remindModelData,0,offset);
        start += offset;
        remindModelBean.setModel(remindModelData[0]);//模式

        offset = 5;
        int[] noDisturbingData = new int[offset];
        System.arraycopy(data,start,noDisturbingData,0,offset);
        start += offset;
        noDisturbingBean.setCheck(noDisturbingData[0] == 1);//是否打开了勿扰
        noDisturbingBean.setStartHours(noDisturbingData[1]);//勿扰开始时间的小时
        noDisturbingBean.setStartMinutes(noDisturbingData[2]);//勿扰开始时间的分钟
        noDisturbingBean.setEndHours(noDisturbingData[3]);//勿扰结束时间的小时
        noDisturbingBean.setEndMinutes(noDisturbingData[4]);//勿扰结束时间的分钟


        offset = 6;
        int[] autoHeartData = new int[offset];
        System.arraycopy(data,start,autoHeartData,0,offset);
        start += offset;
        autoHeartBean.setCheck(autoHeartData[0] == 1);//是否打开了自动心率
        autoHeartBean.setStartHours(autoHeartData[1]);//自动心率开始时间的小时
        autoHeartBean.setStartMinutes(autoHeartData[2]);//自动心率开始时间的分钟
        autoHeartBean.setEndHours(autoHeartData[3]);//自动心率结束时间的小时
        autoHeartBean.setEndMinutes(autoHeartData[4]);//自动心率结束时间的分钟
        autoHeartBean.setTimeInterval(autoHeartData[5]);//时间间隔


        // Block at indices 55..58. Its first value is skipped, and the next three overwrite what
        // the bean was constructed with.
        offset = 4;
        int[] phoneData = new int[offset];
        System.arraycopy(data,start,phoneData,0,offset);
        start += offset;
        //phoneData[0] 不使用
        phoneSettingBean.setTimeUnit(phoneData[1]);//时间单位
        phoneSettingBean.setBrightTime(phoneData[2]);//亮屏时间
        phoneSettingBean.setPhoneSystem(phoneData[3]);//手机系统


        offset = 8;
        int[] drinkingData = new int[offset];
        System.arraycopy(data,start,drinkingData,0,offset);
        start += offset;
        drinkingBean.setCheck(drinkingData[0] == 1);//是否打开了喝水提醒
        drinkingBean.setStartHours(drinkingData[1]);//喝水提醒开始时间的小时
        drinkingBean.setStartMinutes(drinkingData[2]);//喝水提醒开始时间的分钟
        drinkingBean.setEndHours(drinkingData[3]);//喝水提醒结束时间的小时
        drinkingBean.setEndMinutes(drinkingData[4]);//喝水提醒结束时间的分钟
        drinkingBean.setWeeks(drinkingData[5]);//使用的星期
        // Two values combine high first, the same way as the sedentary time.
        drinkingBean.setTimeInterval(drinkingData[6] * 256 + drinkingData[7]);//时间间隔


        // Index 67, the last value guaranteed by the 68-value minimum.
        offset = 1;
        int[] handBrightData = new int[offset];
        System.arraycopy(data,start,handBrightData,0,offset);
        handBrightBean.setCheck(handBrightData[0] == 1);//是否抬手亮
        start += offset;

        // The raise-to-wake time window is read only for protocol version 2001 and only when at
        // least 72 values exist, at indices 68..71. Otherwise supportTime is not set here and the
        // bean keeps its own start and end values.
        if (AgreementVersionChecker.getInstance().isVersion2001()){
            offset = 4;
            if (data.length>=72){
                int[] handBrightTimesData = new int[offset];
                System.arraycopy(data,start,handBrightTimesData,0,offset);
                handBrightBean.setSupportTime(true);
                handBrightBean.setStartHours(handBrightTimesData[0]);
                handBrightBean.setStartMinutes(handBrightTimesData[1]);
                handBrightBean.setEndHours(handBrightTimesData[2]);
                handBrightBean.setEndMinutes(handBrightTimesData[3]);
            }
        }

    }

    public NordicAutoHeartBean getAutoHeartBean() {
        return autoHeartBean;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<NordicClockBean> getClockBeans() {
        return clockBeans;
    }

    public NordicDrinkingBean getDrinkingBean() {
        return drinkingBean;
    }

    public NordicHandBrightBean getHandBrightBean() {
        return handBrightBean;
    }

    public NordicNoDisturbingBean getNoDisturbingBean() {
        return noDisturbingBean;
    }

    public NordicPhoneSettingBean getPhoneSettingBean() {
        return phoneSettingBean;
    }

    public NordicRemindModelBean getRemindModelBean() {
        return remindModelBean;
    }

    public NordicSedentaryBean getSedentaryBean() {
        return sedentaryBean;
    }

    public NordicUserBean getUserBean() {
        return userBean;
    }
}
