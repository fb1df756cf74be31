/*
 * Holds the dial state a device reports: screen shape and size, version, angle type, the system
 * and custom dial id lists, an expected dial count and a delete/sort flag. These values come from
 * either of two agreement beans. The check methods scan customWatchIds and treat ids of zero or
 * less, or equal to DIAL_ID_NOT, as invalid. The string methods join ids with "|". clear() and
 * replaceCustomWatchId() change the lists in place, so later queries see the change.
 */
package com.rd.rdbluetooth.bean;

import com.rd.rdmtk.bean.agreement.MtkWatchDialBean;
import com.rd.rdnordic.bean.agreement.NordicWatchDialBean;
import com.rd.rdutils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchDialBean {
    /**
     * Sentinel id; every check method treats it, like ids of zero or less, as no valid dial id.
     */
    public static final int DIAL_ID_NOT = 65535;
    private String address = "";
    //固定分辨率
    private int shape=-1;
    private int width=0;
    private int height=0;
    private int version;
    private int screenAngleType;
    private List<Integer> systemWatchIds = new ArrayList<>();
    private List<Integer> customWatchIds = new ArrayList<>();
    private Map<String, String> customWatchImgPath = new HashMap<>();
    /**
     * Expected dial count; only the Nordic constructor sets it, and the methods ending in 1 reject
     * lists shorter than it.
     */
    private int watchDialNum;
    private boolean supportDeleteSort;

    public WatchDialBean() {
        address = "";
        version = 0;
        screenAngleType = 0;
    }

    /**
     * watchDialNum and supportDeleteSort keep their defaults of 0 and false, so the count checks
     * in the methods ending in 1 never reject; the lists are assigned as returned, with no copy
     * made here.
     */
    public WatchDialBean(MtkWatchDialBean mtkWatchDialBean) {
        customWatchIds = mtkWatchDialBean.getCustomWatchIds();
        shape=mtkWatchDialBean.getShape();
        width=mtkWatchDialBean.getWidth();
        height=mtkWatchDialBean.getHeight();

        version = mtkWatchDialBean.getVersion();
        screenAngleType=mtkWatchDialBean.getScreenAngleType();
        systemWatchIds=mtkWatchDialBean.getSystemWatchIds();
    }

    /**
     * Same fields as the MTK constructor plus the dial count and delete/sort flag; address stays
     * "" until setAddress() is called.
     */
    public WatchDialBean(NordicWatchDialBean nordicWatchDialBean) {
        customWatchIds = nordicWatchDialBean.getCustomWatchIds();
        shape=nordicWatchDialBean.getShape();
        width=nordicWatchDialBean.getWidth();
        height=nordicWatchDialBean.getHeight();
        version = nordicWatchDialBean.getVersion();
        screenAngleType=nordicWatchDialBean.getScreenAngleType();
        systemWatchIds=nordicWatchDialBean.getSystemWatchIds();
        watchDialNum=nordicWatchDialBean.getWatchDialNum();
        supportDeleteSort=nordicWatchDialBean.isSupportDeleteSort();
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getShape() {
        return shape;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }


    public int getVersion() {
        return version;
    }

    public int getScreenAngleType(){
        return screenAngleType;
    }

    public Map<String, String> getCustomWatchImgPath() {
        return customWatchImgPath;
    }

    public void setCustomWatchImgPath(Map<String, String> customWatchImgPath) {
        this.customWatchImgPath = customWatchImgPath;
    }

    public int getWatchDialNum() {
        return watchDialNum;
    }

    /****表盘数量**/
    public int getCustomWatchDialNum() {
        // Counts every entry, valid or not; a null list gives 0.
        if (customWatchIds == null) return 0;
        return customWatchIds.size();
    }

    /****获取支持表盘编号**/
    public String getInfo() {
        // Joins system ids with "|", e.g. [1, 2, 3] gives "1|2|3"; an empty list gives "".
        if (systemWatchIds.isEmpty() == false) {
            String s = "";
            for (Integer watchId : systemWatchIds) {
                if (s.equals("")) {
                    s = String.valueOf(watchId);
                } else {
                    s = s + "|" + watchId;
                }
            }
            return s;
        }
        return "";
    }




    /****是否查询到ID(手环多表盘)**/
    public boolean haveCustomDialIds() {
        // True only when there are at least two ids, all valid, and at least one differs from the
        // first: [3, 5] gives true, [3, 3] false, [3, 0] false because 0 is invalid.
        if (customWatchIds == null) return false;
        if (customWatchIds.size() <= 1) return false;
        boolean compare = false;//比较
        int watchId = 0;
        for (int i = 0; i < customWatchIds.size(); i++) {
            int id = customWatchIds.get(i);
            if (id <= 0 || id == DIAL_ID_NOT) {
                return false;
            }
            if (i == 0) {
                watchId = id;
            } else {
                if (watchId != id && compare == false) {
                    compare = true;
                }
            }
        }

        return compare;

    }


    /****是否查询到ID(手环多表盘))**/
    public boolean haveJieLiCustomDialIds() {
        // Like haveCustomDialIds() except a list with one valid id returns true; the size check
        // inside the loop fires on the first pass, right after that id is validated.
        if (customWatchIds == null) return false;
        if (customWatchIds.size() < 1) return false;
        boolean compare = false;//比较
        int watchId = 0;
        for (int i = 0; i < customWatchIds.size(); i++) {
            int id = customWatchIds.get(i);
            if (id <= 0 || id == DIAL_ID_NOT) {
                return false;
            }
            if (customWatchIds.size() == 1) {//一个表盘
                return true;
            }

            if (i == 0) {
                watchId = id;
            } else {
                if (watchId != id && compare == false) {
                    compare = true;
                }
            }
        }

        return compare;

    }


    /****没有表盘**/
    public boolean haveNoWatchDial() {
        // True when the list is null, empty or holds no id above zero other than DIAL_ID_NOT, e.g.
        // [0, 65535] gives true.
        if (customWatchIds == null) return true;
        for (int i = 0; i < customWatchIds.size(); i++) {
            int id = customWatchIds.get(i);
            if (id > 0 && id != DIAL_ID_NOT) {
                return false;
            }

        }
        return true;
    }


    /****是否查询到ID(手环多表盘)**/
    public boolean haveCustomDialIds1() {
        if (customWatchIds == null) return false;
        if (customWatchIds.size() <= 1) return false;
        // Adds a completeness rule: fewer ids than watchDialNum returns false; with watchDialNum
        // 0, as after the MTK constructor, it never rejects.
        if (customWatchIds.size() < watchDialNum) return false;
        boolean compare = false;//比较
        int watchId = 0;
        for (int i = 0; i < customWatchIds.size(); i++) {
            int id = customWatchIds.get(i);
            if (id <= 0 || id == DIAL_ID_NOT) {
                return false;
            }
            if (i == 0) {
                watchId = id;
            } else {
                if (watchId != id && compare == false) {
                    compare = true;
                }
            }
        }

        return compare;

    }


    /****是否查询到ID(手环多表盘))**/
    public boolean haveJieLiCustomDialIds1() {
        if (customWatchIds == null) return false;
        if (customWatchIds.size() < 1) return false;
        if (customWatchIds.size() < watchDialNum) return false;
        boolean compare = false;//比较
        int watchId = 0;
        for (int i = 0; i < customWatchIds.size(); i++) {
            int id = customWatchIds.get(i);
            if (id <= 0 || id == DIAL_ID_NOT) {
                return false;
            }
            // The single-dial shortcut follows watchDialNum, not the list size: with watchDialNum
            // 1 only the first id is validated, so [4, 0] returns true, while a one-entry list
            // with watchDialNum 0 ends the loop with compare still false.
            if (watchDialNum == 1) {//一个表盘
                return true;
            }

            if (i == 0) {
                watchId = id;
            } else {
                if (watchId != id && compare == false) {
                    compare = true;
                }
            }
        }

        return compare;

    }


    /****是否相同表盘  是 返回true ****/
    public boolean isSameCustomWatchId(String watchId) {

        // StringUtils.orInt turns the text into an int, which must then pass the same validity
        // rule as list entries before any match is tried.
        int iWatchId = StringUtils.orInt(watchId);

        if (iWatchId <= 0 || iWatchId == DIAL_ID_NOT) return false;
        if (customWatchIds == null) return false;
        if (customWatchIds.isEmpty()) return false;

        for (Integer id : customWatchIds) {
            // id is unboxed here, so values are compared, not Integer references.
            if (id == iWatchId) {
                return true;
            }
        }

        return false;

    }


    /****是否查询到ID(返回自定义表盘ID)**/
    public int getNullCheckDialId() {
        // Returns the first id, or DIAL_ID_NOT when the list is null or empty, holds DIAL_ID_NOT
        // anywhere, or starts with an id of zero or less; later entries are not range-checked, so
        // [7, 0] gives 7 while [7, 65535] gives 65535.
        if (customWatchIds == null) return DIAL_ID_NOT;
        if (customWatchIds.isEmpty()) return DIAL_ID_NOT;
        if (customWatchIds.contains(DIAL_ID_NOT)) return DIAL_ID_NOT;
        int watchId = customWatchIds.get(0);
        if (watchId <= 0) return DIAL_ID_NOT;

        return watchId;


    }

    /**** (是否超过表盘数量返回自定义表盘ID)**/
    public int getNullCheckDialId1() {
        if (customWatchIds == null) return DIAL_ID_NOT;
        if (customWatchIds.isEmpty()) return DIAL_ID_NOT;
        if (customWatchIds.contains(DIAL_ID_NOT)) return DIAL_ID_NOT;
        // Same as getNullCheckDialId() but also returns DIAL_ID_NOT when fewer ids than
        // watchDialNum were reported.
        if (customWatchIds.size() < watchDialNum) return DIAL_ID_NOT;

        int watchId = customWatchIds.get(0);
        if (watchId <= 0) return DIAL_ID_NOT;

        return watchId;


    }


    /**** 表盘ID 字符串 (默认表盘) **/
    public String getNordicCustomWatchId() {
        // Joins every custom id, invalid ones included, e.g. [5, 0] gives "5|0".
        if (customWatchIds == null || customWatchIds.isEmpty()) return "";

        String s = "";
        for (Integer customWatchId : customWatchIds) {

            if (s.equals("")) {
                s = String.valueOf(customWatchId);
            } else {
                s = s + "|" + customWatchId;
            }

        }
        return s;

    }

    /**** 表盘ID 字符串 (没有下载表盘) **/
    public String getCustomWatchId() {
        if (customWatchIds == null || customWatchIds.isEmpty()) return "";
        String s = "";
        for (Integer customWatchId : customWatchIds) {
            // Only zero entries are kept, so the result is "0" repeated once per zero and joined
            // by "|": [5, 0, 0] gives "0|0".
            if (customWatchId == 0) {
                if (s.equals("")) {
                    s = String.valueOf(customWatchId);
                } else {
                    s = s + "|" + customWatchId;
                }
            }

        }
        return s;
    }


    /**** 表盘ID 字符串 (云服务表盘) **/
    public String getNordicCloudWatchId() {
        if (customWatchIds == null || customWatchIds.isEmpty()) return "";

        String s = "";
        for (Integer customWatchId : customWatchIds) {


            // Drops DIAL_ID_NOT entries but keeps zeros: [5, 65535, 0] gives "5|0".
            if (customWatchId != DIAL_ID_NOT) {
                if (s.equals("")) {
                    s = String.valueOf(customWatchId);
                } else {
                    s = s + "|" + customWatchId;
                }

            }
        }
        return s;
    }


    /****系统表盘ID**/
    public String getNordicSystemWatchId() {
        // Same join as getInfo(), with a null check added.
        if (systemWatchIds == null || systemWatchIds.isEmpty()) return "";
        String s = "";
        for (Integer systemWatchId : systemWatchIds) {
            if (s.equals("")) {
                s = String.valueOf(systemWatchId);
            } else {
                s = s + "|" + systemWatchId;
            }

        }
        return s;
    }

    /****mtkCustomWatchId**/
    public int getMtkCustomWatchId() {
        if (customWatchIds == null) return 0;
        if (customWatchIds.isEmpty()) return 0;
        // Returns the first entry unchecked, so it can be 0, negative or DIAL_ID_NOT; a null or
        // empty list gives 0.
        return customWatchIds.get(0);
    }


    /**** 是否有数据**/
    public boolean isHaveData() {
        // False while any of shape, width or height is still at its unset value, as after the
        // default constructor or clear().
        if(shape==-1)return false;
        if(width==0)return false;
        if(height==0)return false;
        return true;
    }

    public boolean isSupportDeleteSort() {
        return supportDeleteSort;
    }

    /**** 是否正方形**/
    public boolean isSquare(){
        // Both sides must be positive and equal: 240x240 is square, 0x0 is not.
        if(width<=0 || height<=0 )return false;
        if(width!=height)return false;
        return true;
    }

    public void clear() {
        // Resets lists, resolution, address, count and flag; version, screenAngleType and
        // customWatchImgPath keep their values.
        customWatchIds.clear();
        shape=-1;
        width=0;
        height=0;
        address="";
        systemWatchIds.clear();
        customWatchIds.clear();
        watchDialNum=0;
        supportDeleteSort=false;
    }

    public void replaceCustomWatchId(int watchDialId, int setDialId) {
        if(customWatchIds==null||customWatchIds.isEmpty()) return;
        for (int i=0;i<customWatchIds.size();i++) {
            int watchId=customWatchIds.get(i);
            // Zero entries are matched as DIAL_ID_NOT, so a caller fills an empty slot by passing
            // DIAL_ID_NOT; passing 0 never matches one.
            if(customWatchIds.get(i)==0){
                watchId=WatchDialBean.DIAL_ID_NOT;
            }
            if(watchId==watchDialId){
                // Only the first match is replaced: [0, 0, 5] with (65535, 9) becomes [9, 0, 5].
                customWatchIds.set(i,setDialId);
                return;
            }
        }
    }
}
