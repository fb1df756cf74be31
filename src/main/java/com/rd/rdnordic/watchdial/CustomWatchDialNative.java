package com.rd.rdnordic.watchdial;

/**
 * Every method here runs in the native library RDCustomWatchDial, loaded when the class is first
 * used. If the library is missing, that first use throws UnsatisfiedLinkError.
 */
public class CustomWatchDialNative {

    /**
     * 把文件转为具体的BMP数据
     * @param inputPath 具体文件路径
     * @param isUInt8 是否输出uint8数据
     * @param isRgb565 是否输出rgb565数据
     * @return
     */
    public native static byte[] imageToBmp(String inputPath,boolean isUInt8,boolean isRgb565);

    /**
     * 把json格式的数据经过底层处理后输出二进制类型的数据
     * @param inputPath json文件路径
     * @return
     */
    public native static byte[] makeJsonToWatchBin(String inputPath);


    /**
     * 重命名
     * @param name
     * @param vid
     * @param pid
     * @return
     */
    public native static byte[] rename(String name,int vid,int pid);

    /**
     * 重命名（字节数组输入）
     */
    public native static byte[] rename1(byte[] bundleAddress,int vid,int pid);
                                  

    static {
        System.loadLibrary("RDCustomWatchDial");
    }

}
