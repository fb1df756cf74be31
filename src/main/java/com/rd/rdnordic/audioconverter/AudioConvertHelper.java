/*
 * Exposes a static convertFile entry point taking source and target paths.
 */
package com.rd.rdnordic.audioconverter;

public class AudioConvertHelper {
    public static void convertFile(String originFilePath,String targetFilePath){

    }


}
