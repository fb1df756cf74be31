/*
 * Decodes a start message in which the entry at index 2 selects how the rest is read. Type 2 sets
 * aiWatchDail and reads a one-byte preview width and height. Type 4 reads three 16-bit navi3D
 * values, and type 5 reads three 16-bit preview values. Types 0 and 1 set reverse and read a
 * compress flag. Other types, or frames too short for their type, leave the fields at their
 * defaults.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.LogUtils;

public class NordicFileStartBean extends NordicBean {
    private static final String logTag = "NordicFileStartBean";
    private boolean reverse = false;
    private boolean compress = false;
    private boolean aiWatchDail = false;

    private int previewWidth;
    private int previewHeight;

    private int navi3DWidth;
    private int navi3DHeight;
    private int navi3DSize;
    private int previewSize;

    public int getNavi3DWidth() {
        return navi3DWidth;
    }

    public int getNavi3DHeight() {
        return navi3DHeight;
    }

    public int getNavi3DSize() {
        return navi3DSize;
    }

    public int getPreviewSize() {
        return previewSize;
    }

    public NordicFileStartBean(int[] bytes) {
        super(NordicBeanEnum.PushFileStart);
        if (bytes.length > 2) {
            int type = bytes[2];
            if ((type & 0xff) == 2) {
                aiWatchDail = true;
                // Width and height here are single unsigned entries at indexes 3 and 4, so each is
                // at most 255.
                if (bytes.length > 4) {
                    previewWidth = bytes[3] & 0xff;
                    previewHeight = bytes[4] & 0xff;
                }
            } else if ((type & 0xff) == 4) {
                if (bytes.length > 8) {
                    // The high byte comes first: entries 0x01 and 0x68 give 0x0168 = 360. The
                    // 0xFF00 mask keeps only the low eight bits of the high entry.
                    navi3DWidth = (((int) bytes[3]) << 8) & 0xFF00 | (bytes[4] & 0xff);
                    navi3DHeight = (((int) bytes[5]) << 8) & 0xFF00 | (bytes[6] & 0xff);
                    navi3DSize = (((int) bytes[7]) << 8) & 0xFF00 | (bytes[8] & 0xff);
                    LogUtils.d(logTag + " navi3DWidth:" + navi3DWidth + " navi3DHeight:" + navi3DHeight + " navi3DSize:" + navi3DSize);
                }
            } else if ((type & 0xff) == 5) {
                // Uses the same 16-bit layout as type 4 across indexes 3 to 8, so the frame needs
                // at least 9 entries.
                if (bytes.length > 8) {
                    previewWidth = (((int) bytes[3]) << 8) & 0xFF00 | (bytes[4] & 0xff);
                    previewHeight = (((int) bytes[5]) << 8) & 0xFF00 | (bytes[6] & 0xff);
                    previewSize = (((int) bytes[7]) << 8) & 0xFF00 | (bytes[8] & 0xff);
                    LogUtils.d(logTag + " previewWidth:" + previewWidth + " previewHeight:" + previewHeight + " previewSize:" + previewSize);
                }
            } else if ((type & 0xff) == 0 || (type & 0xff) == 1) {
                // Type 1 sets reverse, and type 0 leaves it false.
                reverse = (type == 1);
                if (bytes.length > 3) {
                    // compress is true only when index 3 is exactly 1. A 3-entry frame leaves it
                    // false.
                    compress = bytes[3] == 1;
                }
            }
        }
    }

    public boolean isReverse() {
        return reverse;
    }

    public boolean isCompress() {
        return compress;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public boolean isAIWatchDail() {
        return aiWatchDail;
    }
}
