/*
 * Models a watch's dial state as the device reports it: screen shape and size, a version and angle
 * type, lists of system and custom dial ids, how many custom dials the watch can keep, and whether
 * delete-sort is supported. It is filled in one step from a NordicWatchDialBean, or left at its
 * defaults, and clear puts most fields back to those defaults. Most queries read the custom id
 * list, treat ids of zero or less and DIAL_ID_NOT as empty slots, and either answer whether usable
 * dials are present or build '|'-joined id strings. replaceCustomWatchId is the only method that
 * rewrites a single id.
 */
package com.example.watch.bean;

import com.rd.rdnordic.bean.agreement.NordicWatchDialBean;
import com.rd.rdutils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchDialBean {
    /**
     * Sentinel id that the validity checks below treat as no dial, alongside any id of zero or
     * less.
     */
    public static final int DIAL_ID_NOT = 65535;
    /**
     * -1 here and the zero width and height below mark a bean with no screen data yet; isHaveData
     * tests for exactly these defaults.
     */
    private int shape = -1;
    private int width = 0;
    private int height = 0;
    private String address = "";

    private int version = 0;
    private int screenAngleType = 0 ;//屏幕角度类型

    //系统表盘id
    private List<Integer> systemWatchIds = new ArrayList<>();
    //自定义表盘id
    private List<Integer> customWatchIds = new ArrayList<>();

    /**
     *自定义表盘图片地址
     */

    private Map<String,String> customWatchImgPath = new HashMap<>();
    //可保存的自定义表盘数量
    private int watchDialNum;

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

    public int getScreenAngleType() {
        return screenAngleType;
    }

   /**
    * Returns the map held in the field, so edits made by the caller change this bean.
    */
   public Map<String,String> getCustomWatchImgPath(){
       return customWatchImgPath;
   }

    public void setCustomWatchImgPath(  Map<String,String> customWatchImgPath){
        this.customWatchImgPath= customWatchImgPath;
    }

    public int getWatchDialNum() {
        return watchDialNum;
    }


    /**
     * Counts every entry whatever its value, including 0 and DIAL_ID_NOT; a null list counts as 0.
     */
    public int getCustomWatchDialNum(){
         if (customWatchIds==null)return 0;
         return customWatchIds.size();
    }


    /**
     * Joins the system ids with '|', so [3, 7] gives "3|7" and an empty list gives "".
     */
    public String getInfo() {
        String infoIds = "";
        if (!systemWatchIds.isEmpty()) {
            for (Integer id : systemWatchIds) {
                // String.valueOf never yields an empty string, so only the first id takes this
                // branch.
                if (infoIds.equals("")) {
                    infoIds = String.valueOf(id);
                } else {
                    infoIds += "|" + id;
                }
            }
        }
        return infoIds;
    }

    /**
     * True only when there are at least two ids, each one above 0 and not DIAL_ID_NOT, and at
     * least one differs from the first: [5, 9] gives true, [5, 5] gives false and [5, 0] gives
     * false.
     */
    public boolean haveCustomDialIds() {
        if (customWatchIds==null)return false;
        if (customWatchIds.size()<=1)return false;
        boolean isMulti  = false;
        int id1 = 0;
        for (int i = 0; i < customWatchIds.size(); i++) {
            int id = customWatchIds.get(i);
            if (id<=0 || id == DIAL_ID_NOT ){
                return false;
            } else{
                if (i==0){
                    id1 = id;
                }else{
                    // isMulti only ever flips to true; the loop keeps going so that later ids are
                    // still checked for validity.
                    if (id1 !=id&& !isMulti){
                        isMulti = true;
                    }
                }
            }
        }
        return isMulti;
    }

    /**
     * Like haveCustomDialIds, but a list holding one valid id also counts: [5] gives true, [0]
     * gives false and [5, 5] gives false.
     */
    public boolean haveJieLiCustomDialIds() {
        if (customWatchIds==null)return false;
        if (customWatchIds.size()<1)return false;
        boolean isMulti  = false;
        int id1 = 0;
        for (int i = 0; i < customWatchIds.size(); i++) {
            int id = customWatchIds.get(i);
            if (id <= 0 || id == DIAL_ID_NOT) {
                return false;
            } else {
                // Reached only after the current id has passed the validity check, so for a
                // one-entry list the answer is that id's validity.
                if (customWatchIds.size()==1)return true;
                if (i==0){
                    id1 = id;
                }else{
                    if (id1 !=id&& !isMulti){
                        isMulti = true;
                    }
                }
            }
        }
        return isMulti;
    }

    /**
     * True when no entry is usable (above 0 and not DIAL_ID_NOT), and also for a null or empty
     * list; [0, DIAL_ID_NOT] gives true.
     */
    public boolean haveNoWatchDial() {
        if (customWatchIds==null)return true;
        for (int customId: customWatchIds) {
            if (customId>0 && customId != DIAL_ID_NOT){
                return false;
            }
        }
        return true;
    }


    /**
     * Adds to haveCustomDialIds the rule that the list must hold at least watchDialNum entries, so
     * two distinct valid ids with watchDialNum 3 give false.
     */
    public boolean haveCustomDialIds1() {
        if (customWatchIds==null)return false;
        if (customWatchIds.size()<=1)return false;
        if (customWatchIds.size()<watchDialNum)return false;
        boolean isMulti  = false;
        int id1 = 0;
        for (int i = 0; i < customWatchIds.size(); i++) {
            int id = customWatchIds.get(i);
            if (id<=0 || id == DIAL_ID_NOT ){
                return false;
            } else{
                if (i==0){
                    id1 = id;
                }else{
                    if (id1 !=id&& !isMulti){
                        isMulti = true;
                    }
                }
            }
        }
        return isMulti;
    }

    /**
     * When watchDialNum is 1 it returns true as soon as the first id is valid and never looks at
     * later entries, so [5, 0] gives true; for any other watchDialNum it answers the same as
     * haveCustomDialIds1.
     */
    public boolean haveJieLiCustomDialIds1() {
        if (customWatchIds==null)return false;
        if (customWatchIds.size()<1)return false;
        if (customWatchIds.size()<watchDialNum)return false;
        boolean isMulti  = false;
        int id1 = 0;
        for (int i = 0; i < customWatchIds.size(); i++) {
            int id = customWatchIds.get(i);
            if (id <= 0 || id == DIAL_ID_NOT) {
                return false;
            } else {
                if (watchDialNum==1)return true;
                if (i==0){
                    id1 = id;
                }else{
                    if (id1 !=id&& !isMulti){
                        isMulti = true;
                    }
                }
            }
        }
        return isMulti;
    }

    /**
     * 与现在的表盘ID是否相同
     */
    public boolean isSameCustomWatchId(String id) {
        // Parsed with StringUtils.orInt; a result of 0 or below, or DIAL_ID_NOT, never matches.
        int newId = StringUtils.orInt(id);
        if (newId <= 0 || newId == DIAL_ID_NOT) {
            return false;
        } else {
            if (customWatchIds==null){
                return false;
            }
            if (customWatchIds.isEmpty()) {
                return false;
            }
            for (int customId: customWatchIds) {
                if (customId==newId){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * First custom dial id, or DIAL_ID_NOT if none is valid
     */
    public int getNullCheckDialId(){
        if (customWatchIds==null){
            return DIAL_ID_NOT;
        }
        if (customWatchIds.isEmpty()){
            return DIAL_ID_NOT;
        }
        // DIAL_ID_NOT anywhere in the list, not only at the head, means no dial, so [5,
        // DIAL_ID_NOT] gives DIAL_ID_NOT.
        if (customWatchIds.contains(DIAL_ID_NOT)){
            return DIAL_ID_NOT;
        }
        int customId = customWatchIds.get(0);
        if (customId<=0){
             return DIAL_ID_NOT;
        }
        return customId;
    }

    /**
     * Same as getNullCheckDialId, but it also answers DIAL_ID_NOT while fewer than watchDialNum
     * ids are present.
     */
    public int getNullCheckDialId1(){
        if (customWatchIds==null){
            return DIAL_ID_NOT;
        }
        if (customWatchIds.isEmpty()){
            return DIAL_ID_NOT;
        }
        if (customWatchIds.contains(DIAL_ID_NOT)){
            return DIAL_ID_NOT;
        }
        if (customWatchIds.size()<watchDialNum){
            return DIAL_ID_NOT;
        }
        int customId = customWatchIds.get(0);
        if (customId<=0){
            return DIAL_ID_NOT;
        }
        return customId;
    }

    /**
     * Replaces only the first match. A stored 0 is compared as DIAL_ID_NOT, so
     * replaceCustomWatchId(DIAL_ID_NOT, 12) on [0, 7] gives [12, 7]. The write goes into whatever
     * list object this bean holds.
     */
    public void replaceCustomWatchId(int oldDialId, int newDialId) {
        if (customWatchIds==null){
            return;
        }
        if (customWatchIds.isEmpty()){
            return;
        }
        for (int i=0;i<customWatchIds.size();i++){
            int customWatchId = customWatchIds.get(i);
            if (customWatchId==0){
                // Only the local variable changes for the comparison; the list keeps its 0 unless
                // the entry is replaced.
                customWatchId= DIAL_ID_NOT;
            }
            if (customWatchId==oldDialId){
                customWatchIds.set(i,newDialId);
                break;
            }
        }
    }

    //mtk 只取第一个表盘
    public int getMtkCustomWatchId() {
        if (customWatchIds==null){
            return 0;
        }
        if (customWatchIds.isEmpty()){
            return 0;
        }
        // Returned without filtering, so it can be 0, negative or DIAL_ID_NOT.
        return customWatchIds.get(0);
    }

    /**
     * Joins every custom id, including 0 and DIAL_ID_NOT, so [4, 0] gives "4|0".
     */
    public String getNordicCustomWatchId() {
        if (customWatchIds==null || customWatchIds.isEmpty()){
            return "";
        }
        String infoIds = "";
        for (Integer id : customWatchIds) {
            if (infoIds.equals("")) {
                infoIds = String.valueOf(id);
            } else {
                infoIds += "|" + id;
            }
        }
        return infoIds;
    }

    /**
     * Only entries equal to 0 are joined, so the result is "" or a run of zeros, such as "0|0" for
     * [0, 5, 0].
     */
    public String getCustomWatchId() {
        if (customWatchIds==null || customWatchIds.isEmpty()){
            return "";
        }
        String infoIds = "";
        for (Integer id : customWatchIds) {
            if (id == 0) {
                if (infoIds.equals("")) {
                    infoIds = String.valueOf(id);
                } else {
                    infoIds += "|" + id;
                }
            }
        }
        return infoIds;
    }

    /**
     * Drops only DIAL_ID_NOT; zero and negative ids stay, so [4, DIAL_ID_NOT, 0] gives "4|0".
     */
    public String getNordicCloudWatchId() {
        if (customWatchIds==null || customWatchIds.isEmpty()){
            return "";
        }
        String infoIds = "";
        for (Integer id : customWatchIds) {
            if (id != DIAL_ID_NOT) {
                if (infoIds.equals("")) {
                    infoIds = String.valueOf(id);
                } else {
                    infoIds += "|" + id;
                }
            }
        }
        return infoIds;
    }

    /**
     * Joins the same way as getInfo, with a null check on the list first.
     */
    public String getNordicSystemWatchId() {
        if (systemWatchIds==null || systemWatchIds.isEmpty()){
            return "";
        }
        String infoIds = "";
        for (Integer id : systemWatchIds) {
            if (infoIds.equals("")) {
                infoIds = String.valueOf(id);
            } else {
                infoIds += "|" + id;
            }
        }
        return infoIds;
    }

    /**
     * Any one of shape, width or height still at its default means there is no screen data.
     */
    public boolean isHaveData() {
        if (shape==-1 || width==0 || height==0){
            return false;
        }
        return true;
    }

    /**
     * Set only from a NordicWatchDialBean; clear resets it to false.
     */
    private  boolean supportDeleteSort ;

    public boolean isSupportDeleteSort() {
        return supportDeleteSort;
    }

    /**
     * Both sides must be positive, so an unloaded 0×0 screen is not square.
     */
    public boolean isSquare() {
        if (width>0&&height>0&&width==height){
            return true;
        }
        return false;
    }

    /**
     * Keeps the list references that the bean's getters return instead of copying them, so later
     * clear or replaceCustomWatchId calls act on those lists. address and customWatchImgPath keep
     * their defaults.
     */
    public WatchDialBean(NordicWatchDialBean bean){
        this.customWatchIds = bean.getCustomWatchIds();
        this.shape =  bean.getShape();
        this.width =  bean.getWidth();
        this.height =  bean.getHeight();
        this.version =  bean.getVersion();
        this.screenAngleType =  bean.getScreenAngleType();
        this.systemWatchIds  =  bean.getSystemWatchIds();
        this.watchDialNum = bean.getWatchDialNum();
        this.supportDeleteSort = bean.isSupportDeleteSort();
    }

    public WatchDialBean(){

    }

    /**
     * Empties both lists in place, so any holder of the same list objects sees them empty;
     * version, screenAngleType and customWatchImgPath keep their values.
     */
    public void clear() {
        customWatchIds.clear();
        shape = -1;
        width  =0;
        height = 0;
        address = "";
        systemWatchIds.clear();
        customWatchIds.clear();
        watchDialNum = 0;
        supportDeleteSort = false;
    }


}
