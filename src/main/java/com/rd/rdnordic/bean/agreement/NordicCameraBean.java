/*
 * Maps the command at index 1 of an int[] frame to one of three camera status constants.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicCameraBean extends NordicBean {
  public static final int Camera_Status_Open = 0x01;
  public static final int Camera_Status_Take = 0x02;
  public static final int Camera_Status_Close = 0x00;
  private int status;
  public NordicCameraBean(int[] bytes) {
    super(NordicBeanEnum.Camera);
    // Commands other than 4, 5 and 6 leave status at its default of 0, which is the same value as
    // Camera_Status_Close.
    switch (bytes[1]){
      case 4: // 打开照相
        status = Camera_Status_Open;
        break;
      case 5: // 拍照
        status = Camera_Status_Take;
        break;
      case 6: // 关闭照相
        status = Camera_Status_Close;
        break;
        default:
    }
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }
}
