/*
 * Plain holder for one infrared remote device entry: string ids for device, brand and model, a
 * display name, and a selection flag that starts false. RemoteControlListBean fills the first four
 * from each parsed record, and the selected flag changes only through its setter.
 */
package com.rd.rdnordic.bean.agreement;

public class RemoteControlDevice {

    private String name;
    private String deviceId;
    private String brandId;
    private String modelId;

    private boolean selected = false;

    public String getBrandId() {
        return brandId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getModelId() {
        return modelId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
