/*
 * Reads four ECG settings from fixed positions of an int[] frame. Speed, gain and rate come from
 * single entries at indexes 2, 3 and 4. Dimension is a two-byte value read from index 5 through
 * ByteUtils.get2Int.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.ByteUtils;

public class NordicEcgSetInfoBean extends NordicBean {
  private int ecgSpeed = 0;
  private int ecgGain = 0;
  private int ecgRate = 0;
  private int ecgDimension = 0;

  public NordicEcgSetInfoBean(int[] bytes) {
    super(NordicBeanEnum.EcgSetInfo);
    // Frames shorter than 7 entries keep every setting at 0, because index 6 is the last one read.
    if (bytes.length < 7) {
      return;
    }
    ecgSpeed = bytes[2];
    ecgGain = bytes[3];
    ecgRate = bytes[4];
    ecgDimension = ByteUtils.get2Int(bytes, 5);
  }

  public int getEcgDimension() {
    return ecgDimension;
  }

  public int getEcgGain() {
    return ecgGain;
  }

  public int getEcgRate() {
    return ecgRate;
  }

  public int getEcgSpeed() {
    return ecgSpeed;
  }

  public void setEcgDimension(int ecgDimension) {
    this.ecgDimension = ecgDimension;
  }

  public void setEcgGain(int ecgGain) {
    this.ecgGain = ecgGain;
  }

  public void setEcgRate(int ecgRate) {
    this.ecgRate = ecgRate;
  }

  public void setEcgSpeed(int ecgSpeed) {
    this.ecgSpeed = ecgSpeed;
  }
}
