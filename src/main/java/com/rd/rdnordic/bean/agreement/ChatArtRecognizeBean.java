/*
 * Holds one recognition reply: error number and message, log id, result type, result text, start
 * and end times, sn, product line and product id. Accessors keep the underscore spelling of the
 * field names. toString reports only the error fields, type and result.
 */
package com.rd.rdnordic.bean.agreement;

public class ChatArtRecognizeBean {

    /**
     * err_no : 0
     * err_msg : success.
     * log_id : 71270
     * type : final_result
     * result : ["北京天气"]
     */
    private long end_time;
    /**
     * An int, while log_id, the two times and product_id are longs; all of them default to 0 until
     * set.
     */
    private int err_no;
    private String err_msg;
    private long log_id;
    private String type;
    /**
     * Held as a single String and passed through getResult and toString exactly as stored.
     */
    private String result;
    private long start_time;
    private String sn;
    private String product_line;
    /**
     * Like product_line, it is not included in toString output.
     */
    private long product_id;

    public long getEnd_time() {
        return end_time;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public int getErr_no() {
        return err_no;
    }

    public long getLog_id() {
        return log_id;
    }

    public long getProduct_id() {
        return product_id;
    }

    public String getProduct_line() {
        return product_line;
    }

    public String getResult() {
        return result;
    }

    public String getSn() {
        return sn;
    }

    public long getStart_time() {
        return start_time;
    }

    public String getType() {
        return type;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setErr_no(int err_no) {
        this.err_no = err_no;
    }

    public void setLog_id(long log_id) {
        this.log_id = log_id;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

    public void setProduct_line(String product_line) {
        this.product_line = product_line;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setType(String type) {
        this.type = type;
    }

   /**
    * Leaves out log_id, the times, sn and the product fields; a null string field prints as the
    * word null.
    */
   public String toString(){
        return "err_no:"+err_no+" err_msg:"+err_msg+" type:"+type+" result:"+result;
   }
}
