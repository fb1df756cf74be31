// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): step history.
package com.rd.rdmtk.bean.agreement;

import com.rd.rdmtk.bean.other.StepData;

import java.util.ArrayList;
import java.util.List;

public class MtkStepPartBean extends MtkBean {
    private List<StepData> list = new ArrayList<>();

    public MtkStepPartBean() {
        super(MtkBeanEnum.StepPart);
    }

    public List<StepData> getList() {
        return list;
    }
}
