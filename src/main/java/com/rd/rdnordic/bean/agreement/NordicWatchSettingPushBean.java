/*
 * Decodes a watch settings push, given as an int array with one value per entry, into eight
 * setting beans: sedentary reminder, user profile, reminder mode, do-not-disturb, timed heart
 * rate, phone screen parameters, drinking reminder and raise-to-wake. The constructor walks the
 * array in a fixed order starting at offset 2, with a running index counting the entries already
 * consumed, so each block's position depends on the sizes of all blocks before it. An array
 * shorter than 43 leaves every bean null. The raise-to-wake time window is read only when the
 * protocol version check passes and at least 47 entries exist.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.other.NordicAutoHeartBean;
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

/**
 * 手表设置bean
 */
public class NordicWatchSettingPushBean extends NordicBean {

    /**
     * Each setting bean stays null if the constructor returns early on a short array, so callers
     * must null-check what the getters return.
     */
    private NordicSedentaryBean sedentaryBean;
    private NordicUserBean userBean;

    private NordicRemindModelBean remindModelBean;
    private NordicNoDisturbingBean noDisturbingBean;

    private NordicAutoHeartBean autoHeartBean;
    private NordicPhoneSettingBean phoneSettingBean;
    private NordicDrinkingBean drinkingBean;
    private NordicHandBrightBean handBrightBean;


    /**
     * Expects at least 43 entries: two leading entries are skipped, then 41 setting values fill
     * offsets 2 to 42. Multi-byte fields combine entries by multiplying by 256, so each entry is
     * expected to hold one byte value.
     */
    public NordicWatchSettingPushBean(int[] datas) {
        super(NordicBeanEnum.WatchSettingPush);

        int index = 0;

        // The early return comes before any bean is built, so all eight stay null rather than
        // partly filled.
        if (datas.length < 43) {
            LogUtils.e("oo- NordicWatchSettingPushBean() 数据长度错误！" + datas.length);
            return;
        }


        int[] temps = new int[8];
        // Sedentary block, offsets 2 to 9. The copy uses a literal 2 while later blocks use index
        // + 2, which is the same here because index is still 0.
        System.arraycopy(datas, 2, temps, 0, 8);
        index += 8;

        sedentaryBean = new NordicSedentaryBean();
        sedentaryBean.setCheck(temps[0] == 1);
        sedentaryBean.setStartHours(temps[1]);
        sedentaryBean.setEndHours(temps[2]);
        sedentaryBean.setWeeks(temps[3]);
        // Warn time and warn step are big-endian 16-bit values: entries 0 and 60 give 0*256+60 =
        // 60, and entries 1 and 44 give 300.
        sedentaryBean.setWarnTime(temps[4] * 256 + temps[5]);
        sedentaryBean.setWarnStep(temps[6] * 256 + temps[7]);


        int[] temps1 = new int[8];
        // User block, offsets 10 to 17.
        System.arraycopy(datas, index + 2, temps1, 0, 8);
        index += 8;

        userBean = new NordicUserBean();
        userBean.setSex(temps1[0]);
        userBean.setAge(temps1[1]);
        userBean.setHeight_cm(temps1[2]);
        userBean.setWeight_kg(temps1[3]);
        // The step goal is a big-endian 32-bit value built from four entries: 0, 0, 39, 16 gives
        // 39*256+16 = 10000.
        int goal = (temps1[4] * 256 * 256 * 256) + (temps1[5] * 256 * 256) + (temps1[6] * 256) + temps1[7];
        userBean.setStep_goal(goal);

        //-----------------------------------------------------------------------
        remindModelBean = new NordicRemindModelBean();

        int[] temps2 = new int[1];
        // Reminder mode is a single entry at offset 18.
        System.arraycopy(datas, index + 2, temps2, 0, 1);
        index += 1;

        remindModelBean.setModel(temps2[0]);


        //-----------------------------------------------------------------------

        int[] temps3 = new int[5];
        // Do-not-disturb block, offsets 19 to 23: an enabled flag (only the value 1 counts as on),
        // then start hour, start minute, end hour and end minute.
        System.arraycopy(datas, index + 2, temps3, 0, 5);
        index += 5;

        noDisturbingBean = new NordicNoDisturbingBean();
        noDisturbingBean.setCheck(temps3[0] == 1);
        noDisturbingBean.setStartHours(temps3[1]);
        noDisturbingBean.setStartMinutes(temps3[2]);
        noDisturbingBean.setEndHours(temps3[3]);
        noDisturbingBean.setEndMinutes(temps3[4]);

        //-----------------------------------------------------------------------
        //定时心率

        int[] temps4 = new int[6];
        // Timed heart rate block, offsets 24 to 29: the same flag and time-window layout as
        // do-not-disturb, plus an interval entry at the end.
        System.arraycopy(datas, index + 2, temps4, 0, 6);
        index += 6;

        autoHeartBean = new NordicAutoHeartBean();
        autoHeartBean.setCheck(temps4[0] == 1);
        autoHeartBean.setStartHours(temps4[1]);
        autoHeartBean.setStartMinutes(temps4[2]);
        autoHeartBean.setEndHours(temps4[3]);
        autoHeartBean.setEndMinutes(temps4[4]);
        autoHeartBean.setTimeInterval(temps4[5]);


        //-----------------------------------------------------------------------
        //电话蓝牙亮屏参数

        int[] temps5 = new int[4];
        // Phone block, offsets 30 to 33: entries 31 and 32 supply the time unit and bright time,
        // and entry 33 supplies the phone system.
        System.arraycopy(datas, index + 2, temps5, 0, 4);
        index += 4;

        phoneSettingBean = new NordicPhoneSettingBean(temps5[1], temps5[2]);
        phoneSettingBean.setTimeUnit(temps5[1]);
        phoneSettingBean.setBrightTime(temps5[2]);
        phoneSettingBean.setPhoneSystem(temps5[3]);

        //-----------------------------------------------------------------------

        int[] temps6 = new int[8];
        // Drinking block, offsets 34 to 41: flag, start and end hour and minute, a weeks value,
        // then a big-endian 16-bit interval taken from the last two entries.
        System.arraycopy(datas, index + 2, temps6, 0, 8);
        index += 8;

        drinkingBean = new NordicDrinkingBean();
        drinkingBean.setCheck(temps6[0] == 1);
        drinkingBean.setStartHours(temps6[1]);
        drinkingBean.setStartMinutes(temps6[2]);
        drinkingBean.setEndHours(temps6[3]);
        drinkingBean.setEndMinutes(temps6[4]);
        drinkingBean.setWeeks(temps6[5]);
        drinkingBean.setTimeInterval(temps6[6] * 256 + temps6[7]);


        //-----------------------------------------------------------------------

        int[] temps7 = new int[1];
        // Raise-to-wake flag at offset 42, the last entry covered by the 43-length check.
        System.arraycopy(datas, index + 2, temps7, 0, 1);
        index += 1;

        handBrightBean = new NordicHandBrightBean();
        handBrightBean.setCheck(temps7[0] == 1);

        // 支持 抬手亮屏时间段设置
        if (AgreementVersionChecker.getInstance().isVersion2001() && datas.length >= 47) {
            // Time window at offsets 43 to 46. Without version support or 47 entries,
            // handBrightBean keeps only its flag, and supportTime is not set here.
            int[] temps8 = new int[4];
            System.arraycopy(datas, index + 2, temps8, 0, 4);

            handBrightBean.setSupportTime(true);
            handBrightBean.setStartHours(temps8[0]);
            handBrightBean.setStartMinutes(temps8[1]);
            handBrightBean.setEndHours(temps8[2]);
            handBrightBean.setEndMinutes(temps8[3]);
        }

    }

    public NordicAutoHeartBean getAutoHeartBean() {
        return autoHeartBean;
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

    public void setAutoHeartBean(NordicAutoHeartBean autoHeartBean) {
        this.autoHeartBean = autoHeartBean;
    }

    public void setDrinkingBean(NordicDrinkingBean drinkingBean) {
        this.drinkingBean = drinkingBean;
    }

    public void setHandBrightBean(NordicHandBrightBean handBrightBean) {
        this.handBrightBean = handBrightBean;
    }

    public void setNoDisturbingBean(NordicNoDisturbingBean noDisturbingBean) {
        this.noDisturbingBean = noDisturbingBean;
    }

    public void setPhoneSettingBean(NordicPhoneSettingBean phoneSettingBean) {
        this.phoneSettingBean = phoneSettingBean;
    }

    public void setRemindModelBean(NordicRemindModelBean remindModelBean) {
        this.remindModelBean = remindModelBean;
    }

    public void setSedentaryBean(NordicSedentaryBean sedentaryBean) {
        this.sedentaryBean = sedentaryBean;
    }

    public void setUserBean(NordicUserBean userBean) {
        this.userBean = userBean;
    }
}
