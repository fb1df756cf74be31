/*
 * Holds a file name, its content bytes, a size and an optional JSON string.
 */
package com.rd.rdnordic.bean.other;

public class NordicFileEntryBean {
    /**
     * Starts as a one-element array while fileSize starts at 0, so the size matches the array only
     * after setDataBytes runs.
     */
    private byte[] dataBytes = new byte[1];                 //File content bytes
    private String fileName = "";                           //file name
    private String jsonBean;                                //Bean serialized as json
    private int fileSize=0;

    public byte[] getDataBytes() {
        return dataBytes;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileSize() {
        return fileSize;
    }


    public String getJsonBean() {
        return jsonBean;
    }

    /**
     * Derives fileSize from the array length; for example, a 512-byte array gives 512. Passing
     * null stores null but leaves fileSize at its previous value.
     */
    public void setDataBytes(byte[] dataBytes) {
        this.dataBytes = dataBytes;
        if(dataBytes!=null){
            fileSize=dataBytes.length;
        }
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public void setJsonBean(String jsonBean) {
        this.jsonBean = jsonBean;
    }
}
