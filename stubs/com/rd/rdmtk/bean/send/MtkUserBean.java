// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): the user profile, as the Nordic one.
package com.rd.rdmtk.bean.send;

import com.rd.rdnordic.bean.other.NordicUserBean;

public class MtkUserBean extends NordicUserBean {
    public MtkUserBean(int stepGoal, int sex, int height, int weight) {
        setStep_goal(stepGoal);
        setSex(sex);
        setHeight_cm(height);
        setWeight_kg(weight);
    }
}
