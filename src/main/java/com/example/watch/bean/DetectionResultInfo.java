/*
 * Plain holder for one result row: a name, a category, a time, a result value with its unit, and a
 * free-text remark.
 */
package com.example.watch.bean;

/**
 * 检测结果列表项
 */
public class DetectionResultInfo {

    private String name;
    private String type;
    private String time;
    /**
     * The result and its unit are separate strings, so a value like 120 is stored as text apart
     * from its unit and is never parsed or range-checked here.
     */
    private String result;
    private String unit;
    private String remark;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
}
