/*
 * Reads and writes sport sessions (SportBean) and their route points (PointBean) through LitePal.
 * Most reads return records for the given device address together with those stored under the
 * fixed phone address. Day-range queries turn date strings into inclusive start and end bounds and
 * return the newest records first. Some lookups replace a miss with an empty SportBean and others
 * return null. Saving a phone session takes two steps: savePhoneSport updates or creates the
 * record keyed by sport mode and timestamp, and only after that save succeeds does savePointList
 * read the row again and attach the route points it does not yet hold.
 */
package com.rd.rdlitepal.db;

import com.amap.api.maps.model.LatLng;
import com.rd.rdlitepal.bean.table.PointBean;
import com.rd.rdlitepal.bean.table.SportBean;
import com.rd.rdutils.DateUtils;
import com.rd.rdutils.RDUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class WatchSportDB {
    /**
     * Codes for the devicesType column. The phone queries and savePhoneSport use the literal 0,
     * which equals DEVICES_TYPE_PHONE.
     */
    public static  int DEVICES_TYPE_PHONE=0;
    public static  int DEVICES_TYPE_MTK=1;
    public static  int DEVICES_TYPE_MCU_DEV=2;
    /**
     * Fixed address under which phone-recorded sessions are stored. Most read methods OR it with
     * the caller's address, so phone sessions and device sessions come back together.
     */
    private static final String phone_address="PH:PH:PH:PH:PH";
    /**
     *  获取指定时间内类型的 第一条运动数据
     * */
    public static SportBean getDaySportByModelType(String address, long  watchDate, int sportMode, int devicesType)    {

        // Requires an exact match on all four keys, so only rows saved with this exact timestamp
        // qualify. The true argument makes LitePal load the associated points eagerly, which
        // savePointList depends on. Returns null when nothing matches.
        SportBean dataBeans = LitePal.where("address = ? and watchDate = ?" +
                " and sportMode = ? and devicesType = ?", address, String.valueOf(watchDate),String.valueOf(sportMode),String.valueOf(devicesType))
                .order("watchDate desc").findFirst(SportBean.class, true);// 降序

        return dataBeans;

    }
    /**
     * 获取手机指定时间、指定运动模式的运动数据
     * */
    public static  SportBean getPhoneSportByDateModel(long watchDate, int sportMode) {
        // Uses the same keys as getDaySportByModelType, with the phone address and device type 0.
        // A miss returns a new SportBean instead of null, so the result is not necessarily a
        // stored row.
        SportBean findFirst = LitePal.where("address = ? and watchDate = ? and sportMode = ? and devicesType = ?"
                , phone_address, String.valueOf(watchDate),String.valueOf(sportMode),String.valueOf(0))
                .findFirst(SportBean.class, true);
        return  findFirst==null?new SportBean():findFirst;
    }

    /**
     * 获取指定时间内第一条运动数据
     * */
    public static SportBean getDaySportFirstByModel(String address, String dateTime, int sportMode) {

        // The day string gets " 00:00:00" and " 23:59:59" appended, so BETWEEN covers the whole
        // day inclusively. Both bounds are passed to the query as strings.
        String startTime = DateUtils.Time2Long(dateTime + " 00:00:00") + "";
        String endTIme = DateUtils.Time2Long(dateTime + " 23:59:59") + "";
        // Eager loading is off, so the returned bean's point list is not loaded. Because of the
        // descending order, the latest session of that mode in the day is returned, not the
        // earliest.
        SportBean dataBeans = LitePal.where(
                "(address = ? or address = ?) and sportMode = ? and watchDate between ? and ?"
                , address,  phone_address,String.valueOf(sportMode), startTime, endTIme)
                .order("watchDate desc").findFirst(SportBean.class, false);// 降序

        return dataBeans;
    }
    /**
     * 获取指定时间内第一条运动数据
     * */
    public static SportBean getDaySportFirst(String address, String dateTime) {

        String startTime = DateUtils.Time2Long(dateTime + " 00:00:00") + "";
        String endTIme = DateUtils.Time2Long(dateTime + " 23:59:59") + "";
        // Same as the per-mode variant but accepts any sport mode. Returns null when neither
        // address has a session that day.
        SportBean dataBeans = LitePal.where(
                "(address = ? or address = ?) and watchDate between ? and ?"
                , address,  phone_address,startTime, endTIme)
                .order("watchDate desc").findFirst(SportBean.class, false);// 降序

        return dataBeans;
    }

    /**
     * 获取指定时间内第一条运动数据
     * */
    public static SportBean getDaySportFirst(String address, String timeStartDay, String timeEndDay) {

        String startTime = DateUtils.Time2Long(timeStartDay + " 00:00:00") + "";
        String endTIme = DateUtils.Time2Long(timeEndDay + " 23:59:59") + "";
        // The range runs from the start of timeStartDay to the end of timeEndDay. If timeEndDay is
        // earlier than timeStartDay, no row matches and the result is null.
        SportBean dataBeans = LitePal.where(
                "(address = ? or address = ?) and watchDate between ? and ?"
                , address,  phone_address,startTime, endTIme)
                .order("watchDate desc").findFirst(SportBean.class, false);// 降序

        return dataBeans;
    }

    /**
     * 获取指定时间内的运动数据
     * */
    public static List<SportBean> getDaySport(String address, String dateTime) {

        String startTime = DateUtils.Time2Long(dateTime + " 00:00:00") + "";
        String endTIme = DateUtils.Time2Long(dateTime + " 23:59:59") + "";
        // Every record comes back with its point list filled by the eager load.
        List<SportBean> dataBeans = LitePal.where(
                "(address = ? or address = ?) and watchDate between ? and ?"
                , address,  phone_address,startTime, endTIme)
                .order("watchDate desc").find(SportBean.class,true);// 降序

        return dataBeans;
    }

    /**
     * 获取手机所有户外运动最优距离的数据
     * */
    public static SportBean getPhoneSportBestByModel(int sportMode) {

        // Not filtered by address: every devicesType 0 row of this mode competes. The longest
        // distance wins, and ties go to the newer watchDate. A miss gives an empty SportBean.
        SportBean sportBestData = LitePal.where("sportMode = ? and devicesType = ?", String.valueOf(sportMode),"0")
                .order("distance desc,watchDate desc")// 距离降序
                .findFirst(SportBean.class,false);
        return  sportBestData==null?new SportBean():sportBestData;
    }

    /**
     * 获取运动数据全部记录
     * */
    public static List<SportBean> getHistoryData(String address) {

        // Returns every record of the device plus every phone record, newest first, each with its
        // points loaded.
        List<SportBean> sportBeans = LitePal.where("address = ? or address = ?", address,phone_address)
                .order("watchDate desc")// 降序
                .find(SportBean.class,true);
        return sportBeans;
    }

    /**
     * 获取运动数据全部记录
     * */
    public static List<SportBean> getHistoryData(String address,int sportMode) {

        // Same as the address-only variant, but restricted to one sport mode.
        List<SportBean> sportBeans = LitePal.where("(address = ? or address = ?) and sportMode = ?", address,phone_address, String.valueOf(sportMode))
                .order("watchDate desc")// 降序
                .find(SportBean.class,true);
        return sportBeans;
    }

    /**
     * 获取运动数据历史记录
     * */
    public static List<SportBean> getDayHistoryData(String address,String timeStartDay, String timeEndDay) {

        String startTime = DateUtils.Time2Long(timeStartDay + " 00:00:00") + "";
        String endTIme = DateUtils.Time2Long(timeEndDay + " 23:59:59") + "";

        // Combines the inclusive multi-day range with both addresses. Points are loaded eagerly.
        List<SportBean> sportBeans = LitePal.where("(address = ? or address = ?) and watchDate between ? and ?", address, phone_address,startTime, endTIme)
                .order("watchDate desc")// 降序
                .find(SportBean.class,true);
        return sportBeans;
    }
    /**
     * 获取指定段时间内的 手机数据历史记录
     * */
    public static List<SportBean> getDayHistoryPhoneSportData(String address,String timeStartDay, String timeEndDay) {

        String startTime = DateUtils.Time2Long(timeStartDay + " 00:00:00") + "";
        String endTIme = DateUtils.Time2Long(timeEndDay + " 23:59:59") + "";

        // The address argument is not used: only rows under the phone address are returned.
        List<SportBean> sportBeans = LitePal.where("address = ? and watchDate between ? and ?", phone_address, startTime, endTIme)
                .order("watchDate desc")// 降序
                .find(SportBean.class,true);
        return sportBeans;
    }

    /**
     * 获取运动数据
     * */
    public static SportBean getSportBeanForId(int id) {
        // A missing id yields a new empty SportBean rather than null.
        SportBean sportBestData = LitePal.where("id = ?", String.valueOf(id))
                .order("watchDate desc")// 降序
                .findFirst(SportBean.class,true);
        return sportBestData==null?new SportBean():sportBestData;
    }

    /**
     * 保存或者修改运动记录
     * ---------------------- 唯一键 运动模式 +运动日期
     */
    public static  int  savePhoneSport(int sportMode, long watchTime, int sportTime, float distance,
                                       float calorie, long step,
                                       String mCurrentSpeed, String maxCurrentSpeed,String aveCurrentSpeed,String minCurrentSpeed,
                                       int maxBp, int aveBp, int minBp,
                                       List<LatLng> pointsList) {
        // An existing phone row with the same mode and timestamp is reused, so the setters below
        // overwrite it and it keeps its id. Otherwise a new row is created.
        SportBean data = getDaySportByModelType(phone_address, watchTime, sportMode, 0);
        if(data==null){
            data=new SportBean();
        }
        data.setAddress(phone_address);
        data.setWatchDate(watchTime);
        // Phone sessions always store empty text.
        data.setDataText("");
        data.setDistance(distance);
        data.setSportMode(sportMode);
        data.setSportTime(sportTime);
        data.setCalorie(calorie);
        data.setDevicesType(0);

        data.setStep(step);
        data.setmCurrentSpeed(mCurrentSpeed);
        data.setMaxCurrentSpeed(maxCurrentSpeed);
        data.setAveCurrentSpeed(aveCurrentSpeed);
        data.setMinCurrentSpeed(minCurrentSpeed);
        data.setMaxBp(maxBp);
        data.setAveBp(aveBp);
        data.setMinBp(minBp);
        // Points are attached only after this save succeeds, because savePointList looks the
        // record up again by mode and timestamp and finds nothing before the first save. The
        // returned id is read from data whether or not the save succeeded.
        if(data.saveToDate()){
            savePointList(sportMode, watchTime, 0, pointsList);
        }
        return  data.getId();
    }

    // 添加坐标点，添加到最后
    private static void savePointList(int sportMode, long watchTime, int devicesType, List<LatLng> pointsList) {
        // An empty incoming list skips the lookup and writes nothing.
        if (!pointsList.isEmpty()) {// 存储坐标点
            // The record is reloaded eagerly so that getPointsList holds the stored points used
            // for the duplicate check.
            SportBean sportBean = getDaySportByModelType(phone_address, watchTime, sportMode, devicesType);
            if (sportBean != null) {
                List<PointBean> data = getAddPointsList(pointsList, sportBean.getPointsList());
                if (!data.isEmpty()) {
                    LitePal.saveAll(data);
                    // The new points are saved first as their own rows, then attached to the
                    // record in chunks of 500. For example, 1,200 new points give chunks of 500,
                    // 500 and 200. The record is saved once per chunk, with that chunk set as its
                    // point list.
                    List<List<PointBean>> groups = RDUtils.fixedGrouping(data, 500);
                    if(!groups.isEmpty()){
                        for (int i = 0; i < groups.size(); i++) {
                            sportBean.setPointsList(groups.get(i));
                            sportBean.saveToDate();
                        }
                    }
                }
            }
        }
    }

    /**
     * 查找新增的全部坐标点
     * */
    private static List<PointBean> getAddPointsList( List<LatLng> pointsList,  List<PointBean> pointsListLocal){
        List<PointBean> pointBeans=new ArrayList<>();
        // With no stored points, every incoming coordinate counts as new.
        if(pointsListLocal.isEmpty()){
            for (LatLng item : pointsList) {
                PointBean pointBean=new PointBean(item.latitude,item.longitude);
                pointBeans.add(pointBean);
            }
        }else{
            for (LatLng item : pointsList) {
                // Each incoming point is scanned against the stored list. It is added only when
                // the scan reaches the last stored point without an exact latitude and longitude
                // match. Example: stored [A, B] and incoming [B, C]. B matches at index 1 and
                // breaks; C runs past index 1 and is added, giving [C]. Repeated incoming points
                // that are not stored are each added.
                for (int i = 0; i < pointsListLocal.size(); i++) {
                    PointBean itemBean=pointsListLocal.get(i);
                    // 有坐标点
                    if(itemBean.getLatitude()==item.latitude&&itemBean.getLongitude()==item.longitude){
                        break;
                    }
                    // 本地无，保存
                    if(i==pointsListLocal.size()-1){
                        PointBean pointBean=new PointBean(item.latitude,item.longitude);
                        pointBeans.add(pointBean);
                    }
                }
            }
        }
        return pointBeans;
    }

    /**
     * 删除指定条目
     * */
    public static void deleteSportHistory( SportBean historyData) {
        // The associated point rows are deleted one by one before the record itself. An empty list
        // deletes only the record.
        List<PointBean> pointsList = historyData.getPointsList();
        if(!pointsList.isEmpty()){// 关联删除 关联表的数据
            for (PointBean pointBean : pointsList) {
                pointBean.delete();
            }
        }
        historyData.delete();
    }

    /***
     * 获取 没有合并到服务器的数据 指定条数
     **/
    public static List<SportBean> getSportNotMergeData(int upNum) {
        // Returns rows with isMerge 0, newest first, up to upNum. A null result becomes an empty
        // list, so callers can iterate without a check.
        List<SportBean> stepBeans = LitePal.where("isMerge = ?", String.valueOf(0))
                .order("watchDate desc")// 降序
                .limit(upNum).find(SportBean.class);
        return stepBeans==null?new ArrayList<SportBean>():stepBeans;
    }


}
