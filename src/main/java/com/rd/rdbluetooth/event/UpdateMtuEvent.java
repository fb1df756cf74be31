/*
 * EventBean exposing an update flag that stays at its default of false.
 */
package com.rd.rdbluetooth.event;

import com.rd.rdbluetooth.bean.event.EventBean;

public class UpdateMtuEvent extends EventBean {
    private boolean update;

    public boolean isUpdate() {
        return update;
    }
}
