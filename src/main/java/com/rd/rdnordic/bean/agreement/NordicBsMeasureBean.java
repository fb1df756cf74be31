/*
 * Sets start to true only when the unsigned entry at index 2 equals 1. Frames shorter than 3
 * entries leave it false.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicBsMeasureBean extends NordicBean {
  private boolean start = false;
  public NordicBsMeasureBean(int[] bytes) {
    super(NordicBeanEnum.BsMeaSure);
    if (bytes.length < 3) return;
    start = (bytes[2]&0xff) == 1;
  }

  public boolean isStart() {
    return start;
  }

}
