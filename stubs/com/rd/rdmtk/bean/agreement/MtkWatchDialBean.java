// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): the watch dial info.
package com.rd.rdmtk.bean.agreement;

import java.util.ArrayList;
import java.util.List;

public class MtkWatchDialBean extends MtkBean {
    private List<Integer> customWatchIds = new ArrayList<>();
    private List<Integer> systemWatchIds = new ArrayList<>();
    private int shape, width, height, version, screenAngleType;

    public MtkWatchDialBean() {
        super(MtkBeanEnum.WatchDial);
    }

    public List<Integer> getCustomWatchIds() {
        return customWatchIds;
    }

    public List<Integer> getSystemWatchIds() {
        return systemWatchIds;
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
}
