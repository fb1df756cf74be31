// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): daily steps.
package com.rd.rdmtk.bean.agreement;

import com.rd.rdmtk.bean.other.StepData;

import java.util.ArrayList;
import java.util.List;

public class MtkStepBean extends MtkBean {
    private List<StepData> list = new ArrayList<>();

    public MtkStepBean() {
        super(MtkBeanEnum.Step);
    }

    public List<StepData> getList() {
        return list;
    }
}
