/*
 * EventBean keyed by a state code fixed at construction, which can also carry a UserBean, a
 * boolean result and an index set afterwards.
 */
package com.rd.rdbluetooth.event;

import com.rd.rdbluetooth.bean.UserBean;
import com.rd.rdbluetooth.bean.event.EventBean;

public class OtherEvent extends EventBean {
    /**
     * Until they are set, result stays false, index stays 0 and userBean stays null.
     */
    private int state;
    private UserBean userBean;
    private boolean result;
    private int index;

    public OtherEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
