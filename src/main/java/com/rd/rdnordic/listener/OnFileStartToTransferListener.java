package com.rd.rdnordic.listener;

/**
 * Both callbacks pass back the type of the requested file transfer.
 */
public interface OnFileStartToTransferListener {

     /**
      * 同意发送文件
      *
      * @param type 类型
      */
     void onAgreeTransfer(int type);

     /**
      * 手机已经拒绝本次发送文件请求
      *
      * @param type 类型
      */
     void onRejectTransfer(int type);
}
