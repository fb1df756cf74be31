/*
 * Look-ups over parsed watch-dial data: a file's text by file name, a widget detail by type, and a
 * layer's detail list by location. Each scans in list order and returns the first match. When
 * nothing matches they return "", null and an empty list respectively.
 */
package com.rd.rdnordic.watchdial;

import com.rd.rdnordic.bean.other.NordicFileEntryBean;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuDialFormatBean;
import com.rd.rdutils.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表盘相关工具类
 */
public class WatchDialDataUtils {

    /**
     * 找出文件的内容值。
     * @param list 文件列表
     * @param widgetName 文件名称
     * @return 文件内容文本，找不到时返回空字符串
     */
    public static String getFileContent(List<NordicFileEntryBean> list,String widgetName){
        // Names must match exactly, and later entries with the same name are ignored.
        if(!list.isEmpty()){
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).getFileName().equals(widgetName)){
                    return ByteUtils.byteToString2(list.get(i).getDataBytes());
                }
            }
        }
        // The same "" comes back for an empty list and for no match, and callers cannot tell these
        // apart from a file whose text is empty.
        return "";
    }

    /**
     * 找出组件详细信息
     * @param detailList 组件信息明细
     * @param type 组件类型
     * @return 组件具详细类
     */
    public static RuDialFormatBean.Detail findDetailByType(List<RuDialFormatBean.Detail> detailList, String type){
        // There is no empty check here, but an empty list just skips the loop and returns null.
        for (int i = 0; i < detailList.size(); i++) {
            RuDialFormatBean.Detail detail = detailList.get(i);
            if( detail.getType().equals(type)){
                return detail;
            }
        }
        // Callers must handle null when no detail has the given type.
        return null;
    }

    /**
     * 通过图层id来查找此图层内的所有子控件
     * @param ruDialFormatBean
     * @param location
     * @return
     */
    public static List<RuDialFormatBean.Detail> getDetailsByLocation(RuDialFormatBean ruDialFormatBean, int location){
        // Starts as a new empty list, so a null bean, null data or no matching layer still gives a
        // non-null result.
        List<RuDialFormatBean.Detail> detailList = new ArrayList<>();
        if(null!=ruDialFormatBean){
            List<RuDialFormatBean.Data> dataList = ruDialFormatBean.getData();
            if(null!=dataList){
                if(!dataList.isEmpty()){
                    for (int i = 0; i < dataList.size(); i++) {
                        RuDialFormatBean.Data data = dataList.get(i);
                            int iLocation = data.getLocation();
                            if(iLocation==location){
                                // Returns the list from getDetail as is, so changes the caller
                                // makes to it affect the bean.
                                detailList = data.getDetail();
                                return detailList;
                            }
                    }
                }
            }
        }
        return detailList;
    }
}
