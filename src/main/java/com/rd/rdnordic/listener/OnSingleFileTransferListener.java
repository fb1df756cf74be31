package com.rd.rdnordic.listener;

/**
 * 单独文件的传输情况
 */
public interface OnSingleFileTransferListener {
     /**
      * 单个文件的传输进度
      */
     void onSingleFileTransfer(int progress);
}
