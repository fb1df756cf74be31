/*
 * Decodes a list of QR-code apps into string arrays of app ids. After a sort flag at index 2 and a
 * count at index 3, each app takes two values: an id, then a flag value. StringUtils.B2b checks on
 * the flag value route each id to the nucleic-acid, car, pay or plain list. An optional value
 * after the pairs can replace maxBytesLen.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NordicQrCodeAppListBean extends NordicBean {

    private boolean typeSort   = false;
    private String[] list;
    // 最大显示字节长度
    private int      maxBytesLen = 255;
    private String[] nucleicAcidCodeList;
    //车码
    private String[] carList;
    //支付码
    private String[] payList;


    public NordicQrCodeAppListBean(int[] value) {
        super(NordicBeanEnum.QrCodeAppList);
        if (value.length < 4) {
            return;
        }
        typeSort = value[2] == 1;
        int number = value[3];

        // If the frame is shorter than the pairs it declares, every array stays null and
        // maxBytesLen keeps 255. For example, a count of 3 needs at least 10 values.
        if (value.length >= 4 + number * 2) {
            List<String> listUIAppList = new ArrayList<>();
            List<String> listCarList = new ArrayList<>();
            List<String> listPayList = new ArrayList<>();
            List<String> listNucleicAcidCodeList = new ArrayList<>();
            for (int y = 0; y < number; y++) {
                int app2Id = value[4 + y * 2];
                String app = String.valueOf(app2Id);
                // A true B2b result at position 7 takes precedence: the id goes only to
                // nucleicAcidCodeList and the other checks are skipped.
                if (StringUtils.B2b(value[5 + y * 2], 7)) {
                    listNucleicAcidCodeList.add(app);
                    continue;
                }
                // With typeSort set, an id can land in carList, payList, both or neither. Without
                // it, every remaining id goes to list whatever positions 0 and 1 hold.
                if (typeSort) {
                    if (StringUtils.B2b(value[5 + y * 2], 0)) {
                        listCarList.add(app);
                    }
                    if (StringUtils.B2b(value[5 + y * 2], 1)) {
                        listPayList.add(app);
                    }
                } else {
                    listUIAppList.add(app);
                }

            }
            // Once the count check passes, all four arrays are non-null, though any of them may be
            // empty.
            list = listUIAppList.toArray(new String[0]);
            carList = listCarList.toArray(new String[0]);
            payList = listPayList.toArray(new String[0]);
            nucleicAcidCodeList = listNucleicAcidCodeList.toArray(new String[0]);
            // The replacement is read only when at least four values follow the pairs, and a
            // result of 0 or less keeps 255.
            if (value.length >= 4 + number * 2 + 4) {
                //二维码支持最大字符数
                int maX = ByteUtils.get2Int(value, 4 + number * 2);
                if (maX > 0) {
                    maxBytesLen = maX;
                }
            }
        }
    }

    public String[] getCarList() {
        return carList;
    }

    public String[] getList() {
        return list;
    }

    public int getMaxBytesLen() {
        return maxBytesLen;
    }

    public String[] getNucleicAcidCodeList() {
        return nucleicAcidCodeList;
    }

    public String[] getPayList() {
        return payList;
    }

    public boolean isTypeSort() {
        return typeSort;
    }
}
