/*
 * Queries and aggregates step data from LitePal. StepBean rows carry step counts, and StepPartBean
 * rows carry step, distance and calorie details. Range methods build inclusive day bounds from
 * date strings and group the detail rows by hour or by day into a StepPartDayBean with running
 * totals and a maximum. The day, week and month helpers only choose the range and delegate to
 * getDayStepPartOfSlot. The compensation variant also pads today and attaches today's StepBean.
 * checkDeviceReset deletes today's details when their sum exceeds today's StepBean count.
 */
package com.rd.rdlitepal.db;

import android.database.Cursor;

import com.rd.rdlitepal.bean.history.StepPartDayBean;
import com.rd.rdlitepal.bean.table.StepBean;
import com.rd.rdlitepal.bean.table.StepPartBean;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Describe ：计步
 */

public class WatchStepDB {


    /**
     * 获取指定时间内第一条计步数据
     */
    public static StepBean getDayStepFirst(String address, String dateTime) {
        // Returns the latest StepBean of that day for this address, or null.
        String startTime = DateUtils.Time2Long(dateTime + " 00:00:00") + "";
        String endTIme = DateUtils.Time2Long(dateTime + " 23:59:59") + "";

        StepBean dataBeans = LitePal.where("address = ? and watchDate between ? and ?"
                , address, startTime, endTIme)
                .order("watchDate desc").findFirst(StepBean.class);// 降序

        return dataBeans;
    }

    /**
     * 获取步数最大值，的数据
     */
    public static StepBean getStepMax(String address) {

        // Returns the highest watchStep over all dates for the address, or null when the address
        // has no rows.
        StepBean dataBeans = LitePal.where("address = ?", address)
                .order("watchStep desc")// 降序
                .findFirst(StepBean.class);

        return dataBeans;
    }


    /**
     * 获取计步统计数据
     */
    public static StepPartBean getStepStatistics(String address, String dateTime) {
        // Only the start of dateTime is used: the SQL sums every detail row strictly before that
        // midnight, so the given day itself is left out. The aliases match the column names read
        // below.
        String startTime = DateUtils.Time2Long(dateTime + " 00:00:00") + "";


        // 读取指定段 计步详情

        String sql = "select sum(watchStep) as watchStep,sum(watchDistance) as watchDistance,sum(watchCalorie) as watchCalorie from StepPartBean where address = ? and watchDate < ?";

        Cursor cursor=LitePal.findBySQL(sql, address, startTime);

        StepPartBean itemData = new  StepPartBean();
        // Each column index is checked for -1 before it is read. With no cursor or no row, the
        // result is a StepPartBean with its default values.
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                int Col_watchStep = cursor.getColumnIndex("watchStep");
                int Col_watchCalorie = cursor.getColumnIndex("watchCalorie");
                int Col_watchDistance = cursor.getColumnIndex("watchDistance");

                if (Col_watchStep != -1) {
                    itemData.setWatchStep(cursor.getInt(Col_watchStep));
                }
                if (Col_watchDistance != -1) {
                    itemData.setWatchDistance(cursor.getFloat(Col_watchDistance));
                }
                if (Col_watchCalorie != -1) {
                    itemData.setWatchCalorie(cursor.getFloat(Col_watchCalorie));
                }
            }
            cursor.close();
        }

        return itemData;
    }

    /**
     * 计步详情
     */
    public static StepPartBean getStepPartFirst(String address, long dateTime) {

        // Matches the exact timestamp and returns null when no row has it.
        StepPartBean dataBeans = LitePal.where("address = ? and watchDate = ?"
                , address, String.valueOf(dateTime))
                .order("watchDate desc").findFirst(StepPartBean.class);// 降序

        return dataBeans;
    }

    /**
     * 指定1天  计步详情 按小时 分组
     */
    public static StepPartDayBean getHourStepPartOfDay(String address, String dayTime) {
        String startTime = DateUtils.Time2Long(dayTime + " 00:00:00") + "";
        String endTIme = DateUtils.Time2Long(dayTime + " 23:59:59") + "";
        // 读取指定段 计步详情
        List<StepPartBean> stepPartBeans = LitePal.where("address = ? and watchDate between ? and ?"
                , address, startTime, endTIme)
                .order("watchDate desc").find(StepPartBean.class);// 降序
        StepPartDayBean itemData = new StepPartDayBean();


        // 按小时 分组处理
        List<String> keyList = new ArrayList<>();

        // Groups by hour. The first row seen for an hour becomes that hour's entry, and later rows
        // of the same hour are added into it. Rows arrive newest first, so each entry keeps the
        // latest timestamp of its hour. Example: rows at 10:40 with 100 steps and 10:10 with 50
        // steps give one 10:40 entry with 150 steps. The queried beans change in memory only;
        // nothing is saved.
        for (int i = 0; i < stepPartBeans.size(); i++) {

            StepPartBean itemPart = stepPartBeans.get(i);
            String dateHH = DateUtils.long2H(itemPart.getWatchDate());

            // keyList holds one hour key per entry in itemData's list, in the same order, so the
            // inner loop always finds a match.
            if (keyList.contains(dateHH)) {

                List<StepPartBean> statisticsList = itemData.getList();
                for (StepPartBean itemStep : statisticsList) {
                    if (DateUtils.long2H(itemStep.getWatchDate()).equals(dateHH)) {
                        // 计步，步距，卡路里 累加
                        itemStep.setWatchStep(itemStep.getWatchStep() + itemPart.getWatchStep());
                        itemStep.setWatchCalorie(itemStep.getWatchCalorie() + itemPart.getWatchCalorie());
                        itemStep.setWatchDistance(itemStep.getWatchDistance() + itemPart.getWatchDistance());
                        break;
                    }
                }


            } else {
                keyList.add( dateHH);
                itemData.getList().add(itemPart);
            }
            // 累加 统计值 总和
            itemData.setTotalStep(itemData.getTotalStep() + itemPart.getWatchStep());
            // Calorie and distance totals are rounded to two decimals after every addition, so
            // rounding applies to each running sum, not just the final value.
            itemData.setTotalCalorie(StringUtils.decimalTo2(itemData.getTotalCalorie()+itemPart.getWatchCalorie(),2));
            itemData.setTotalDistance(StringUtils.decimalTo2(itemData.getTotalDistance()+itemPart.getWatchDistance(),2));

        }

        // 找出最大值
        for (StepPartBean item : itemData.getList()) {
            // Only the peak hourly step count is recorded here; maximum distance and calories are
            // not set.
            if(itemData.getMaxStep()<item.getWatchStep()){
                // 最大标记值
                itemData.setMaxStep(item.getWatchStep());
            }
        }

        return itemData;
    }

    /**
     * 指定段  计步详情 按天 分组
     */
    public static StepPartDayBean getDayStepPartOfSlot(String address, String timeStartDay, String timeEndDay) {
        String startTime = DateUtils.Time2Long(timeStartDay + " 00:00:00") + "";
        String endTIme = DateUtils.Time2Long(timeEndDay + " 23:59:59") + "";
        // 读取指定段 计步详情
        List<StepPartBean> stepPartBeans = LitePal.where("address = ? and watchDate between ? and ?"
                , address, startTime, endTIme)
                .order("watchDate desc").find(StepPartBean.class);// 降序
        StepPartDayBean itemData = new StepPartDayBean();


        // 按天 分组处理
        List<String> keyList = new ArrayList<>();

        for (int i = 0; i < stepPartBeans.size(); i++) {

            StepPartBean itemPart = stepPartBeans.get(i);
            // Same grouping as the hourly version, but keyed by calendar day, so each day's entry
            // keeps the day's latest timestamp.
            String dateYMD = DateUtils.long2YMD(itemPart.getWatchDate());

            if (keyList.contains(dateYMD)) {

                List<StepPartBean> statisticsList = itemData.getList();
                for (StepPartBean itemStep : statisticsList) {
                    if (DateUtils.long2YMD(itemStep.getWatchDate()).equals(dateYMD)) {
                        // 计步，步距，卡路里 累加
                        itemStep.setWatchStep(itemStep.getWatchStep() + itemPart.getWatchStep());
                        itemStep.setWatchCalorie(itemStep.getWatchCalorie() + itemPart.getWatchCalorie());
                        itemStep.setWatchDistance(itemStep.getWatchDistance() + itemPart.getWatchDistance());
                        break;
                    }
                }


            } else {
                keyList.add( dateYMD);
                itemData.getList().add(itemPart);
            }
            // 累加 统计值 总和
            itemData.setTotalStep(itemData.getTotalStep() + itemPart.getWatchStep());
            itemData.setTotalCalorie(StringUtils.decimalTo2(itemData.getTotalCalorie()+itemPart.getWatchCalorie(),2));
            itemData.setTotalDistance(StringUtils.decimalTo2(itemData.getTotalDistance()+itemPart.getWatchDistance(),2));

        }

        // 找出最大值
        for (StepPartBean item : itemData.getList()) {
           // The strict comparison keeps the first entry on ties, which is the latest day because
           // of the descending order. The distance and calories of that peak day are stored with
           // it.
           if(itemData.getMaxStep()<item.getWatchStep()){
               // 最大标记值
               itemData.setMaxStep(item.getWatchStep());
               itemData.setMaxDistance(item.getWatchDistance());
               itemData.setMaxCalorie(item.getWatchCalorie());
           }
        }




        return itemData;
    }


    /**
     * 计步详情 当日
     */
    public static StepPartDayBean getDayStepPart(String address) {

       // 读取指定段 计步详情
        String timeNowYMD = DateUtils.getNowYMD();// yyyy-MM-dd

        // Today serves as both the start and the end, which covers one full day.
        StepPartDayBean stepPartDayBean = getDayStepPartOfSlot(address,timeNowYMD, timeNowYMD);
        return stepPartDayBean;
    }

    /**
     * 计步详情 本周
     */
    public static StepPartDayBean getWeekStepPart(String address) {

        // 读取指定段 计步详情

        String timeNowYMD = DateUtils.getNowYMD();// yyyy-MM-dd
        int dayForWeek = DateUtils.dayForWeek(timeNowYMD);

        // dayForWeek is passed negated to getYMDBefYMD to step back from today to the start date.
        // The range then runs through the end of today.
        String startTime = DateUtils.getYMDBefYMD(timeNowYMD, 0, -dayForWeek);
        LogUtils.d( "getWeekStepPart startTime = " + startTime+" nowYMD = "+timeNowYMD);

        StepPartDayBean stepPartDayBean = getDayStepPartOfSlot(address,startTime, timeNowYMD);
        return stepPartDayBean;
    }


    /**
     * 计步详情 本月
     */
    public static StepPartDayBean getMonthStepPart(String address) {

        // 读取指定段 计步详情

        String timeNowYMD = DateUtils.getNowYMD();// yyyy-MM-dd
        // The range runs from the month's first day, as returned by getMonthFirstDay, through the
        // end of today.
        String startTime = DateUtils.getMonthFirstDay(timeNowYMD);
        LogUtils.d("getMonthStepPart startTime = " + startTime+" nowYMD = "+timeNowYMD  );

        StepPartDayBean stepPartDayBean = getDayStepPartOfSlot(address,startTime, timeNowYMD);
        return stepPartDayBean;
    }


    /**
     * 指定段 计步详情 按天分组，包含当天时补齐 当天 当前小时数据
     */
    public static StepPartDayBean getDayStepPartOfSlotWithCompensation(String address, String timeStartDay, String timeEndDay) {

        // 读取指定段 计步详情
        String startTime = DateUtils.Time2Long(timeStartDay + " 00:00:00") + "";
        String endTIme = DateUtils.Time2Long(timeEndDay + " 23:59:59") + "";
        // The grouping and totals below match getDayStepPartOfSlot.
        List<StepPartBean> stepPartBeans = LitePal.where("address = ? and watchDate between ? and ?"
                , address, startTime, endTIme)
                .order("watchDate desc").find(StepPartBean.class);// 降序

        StepPartDayBean datas  = new StepPartDayBean();


        // 按天 分组处理
        List<String> keyList = new ArrayList<>();

        for (int i = 0; i < stepPartBeans.size(); i++) {

            StepPartBean itemPart = stepPartBeans.get(i);
            String dateYMD = DateUtils.long2YMD(itemPart.getWatchDate());

            if (keyList.contains(dateYMD)) {

                List<StepPartBean> statisticsList = datas.getList();
                for (StepPartBean itemStep : statisticsList) {
                    if (DateUtils.long2YMD(itemStep.getWatchDate()).equals(dateYMD)) {
                        // 计步，步距，卡路里 累加
                        itemStep.setWatchStep(itemStep.getWatchStep() + itemPart.getWatchStep());
                        itemStep.setWatchCalorie(itemStep.getWatchCalorie() + itemPart.getWatchCalorie());
                        itemStep.setWatchDistance(itemStep.getWatchDistance() + itemPart.getWatchDistance());
                        break;
                    }
                }


            } else {
                keyList.add( dateYMD);
                datas.getList().add(itemPart);
            }
            // 累加 统计值 总和
            datas.setTotalStep(datas.getTotalStep() + itemPart.getWatchStep());
            datas.setTotalCalorie(StringUtils.decimalTo2(datas.getTotalCalorie()+itemPart.getWatchCalorie(),2));
            datas.setTotalDistance(StringUtils.decimalTo2(datas.getTotalDistance()+itemPart.getWatchDistance(),2));

        }

        // 是否包含 当天 当天 补齐 实时数据 只算 当天 最后一小时的 一条
        String timeNowYMD = DateUtils.getNowYMD();// yyyy-MM-dd
        // Compensation applies only when the range ends today or later; past ranges return the
        // plain daily grouping.
        if (DateUtils.YMD2Long(timeEndDay)>=DateUtils.YMD2Long(timeNowYMD)) {

            long nowCurrentTime2h = DateUtils.getNowCurrentTime2h();//   当前 小时

            StepBean itemStepBase= WatchStepDB.getDayStepFirst(address,timeNowYMD);//  获取 当天 计步基础 数据
            // Requires today's StepBean with more than zero steps. When present, today's StepBean
            // is handed to setDifferenceDay whether or not a placeholder was added.
            if (itemStepBase!=null&&itemStepBase.getWatchStep() >0) {// 有计步基础数据

                // The zero-valued placeholder is stamped with the current hour. It is added only
                // when no detail row exists for today, so today still shows up as a group.
                StepPartBean itemStepPart = new StepPartBean();

                itemStepPart.setAddress(address);
                itemStepPart.setWatchStep(0);
                itemStepPart.setWatchCalorie(0);
                itemStepPart.setWatchDistance(0);
                itemStepPart.setWatchDate(nowCurrentTime2h);

                // 加入补齐 空缺 数据
                if (!keyList.contains(timeNowYMD)) {
                    keyList.add(timeNowYMD);
                    datas.getList().add(itemStepPart);
                }

                // 当天 实主数据 对比 差异 计步
                datas.setDifferenceDay(itemStepBase);



            }
        }

        // 找出最大值
        for (StepPartBean item : datas.getList()) {
            // The maximum is computed after the placeholder is added. A placeholder holding zero
            // steps never raises it.
            if(datas.getMaxStep()<item.getWatchStep()){
                // 最大标记值
                datas.setMaxStep(item.getWatchStep());
                datas.setMaxDistance(item.getWatchDistance());
                datas.setMaxCalorie(item.getWatchCalorie());
            }
        }

        return datas;
    }


    /**
     * 计步异常检查，设备复位
     */
    public static void checkDeviceReset(String address) {
        // An empty address does nothing.
        if(!StringUtils.isEmpty(address )){
            // 读取指定段 计步详情
            String nowYMD = DateUtils.getNowYMD();
            String startTime = DateUtils.Time2Long(nowYMD + " 00:00:00") + "";
            String endTIme = DateUtils.Time2Long(nowYMD + " 23:59:59") + "";

            // 计步详情
            List<StepPartBean> stepPartBeans = LitePal.where("address = ? and watchDate between ? and ?"
                    , address, startTime, endTIme)
                    .find(StepPartBean.class);

            // Today's detail steps are summed and compared with today's StepBean count, or 0 when
            // there is none. If the details add up to more, all of today's detail rows are
            // deleted. Example: details of 300 + 400 = 700 against a count of 500 deletes both
            // rows; against 700, nothing is removed.
            if(stepPartBeans!=null&&!stepPartBeans.isEmpty()){
                int watchStep=0;
                for (StepPartBean item : stepPartBeans) {
                    watchStep+=item.getWatchStep();
                }
                // 当日 计步详情 总数 大于 实时数
                StepBean itemStep = getDayStepFirst( address,nowYMD );
                if(watchStep>(itemStep!=null?itemStep.getWatchStep():0)){
                    // 清空详情 历史数据
                    for (StepPartBean item : stepPartBeans) {
                        item.delete();
                    }
                }

            }

        }

    }


    /***
     * 获取 没有合并到服务器的数据 指定条数
     **/
    public static List<StepBean> getStepNotMergeData(int upNum) {
        // Returns StepBean rows with isMerge 0, newest first, up to upNum. A null result becomes
        // an empty list.
        List<StepBean> stepBeans = LitePal.where("isMerge = ?",  String.valueOf(0))
                .order("watchDate desc")// 降序
                .limit(upNum).find(StepBean.class);
        return stepBeans==null?new ArrayList<StepBean>():stepBeans;
    }

    /***
     * 获取 没有合并到服务器的数据 指定条数
     **/
    public static List<StepPartBean> getStepPartNotMergeData(int upNum) {
        // Same as the StepBean version, but for detail rows.
        List<StepPartBean> stepBeans = LitePal.where("isMerge = ?",  String.valueOf(0))
                .order("watchDate desc")// 降序
                .limit(upNum).find(StepPartBean.class);

        return stepBeans==null?new ArrayList<StepPartBean>():stepBeans;
    }


}
