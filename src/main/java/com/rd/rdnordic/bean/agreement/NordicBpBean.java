/*
 * Reads two unsigned values, hp and lp, from indexes 2 and 3 of an int[] frame. It stamps them
 * with the time of parsing, not with a time taken from the frame.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.DateUtils;

public class NordicBpBean extends NordicBean {
    private long watchDate = 0;
    private int hp = 0;
    private int lp = 0;

    public NordicBpBean(int[] bytes) {
        super(NordicBeanEnum.BP);
        // Frames shorter than 4 entries leave hp, lp and watchDate at 0.
        if (bytes.length < 4) return;
        watchDate = DateUtils.getNowCurrentTime2s();
        hp = bytes[2] & 0xff;
        lp = bytes[3] & 0xff;
    }

    public int getHp() {
        return hp;
    }

    public int getLp() {
        return lp;
    }

    public long getWatchDate() {
        return watchDate;
    }

    public void setHp(int hp) {
        this.hp = hp;
    }

    public void setLp(int lp) {
        this.lp = lp;
    }

    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }
}
