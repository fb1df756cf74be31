/*
 * Reply describing the device bound to a patient: its id, its name, its device type text and a
 * numeric type code.
 */
package com.example.watch.bean;

public class PatientBindInfo extends BaseReply<PatientBindInfo.DataDTO> {

    public static class DataDTO {
        private String deviceId;
        private String deviceName;
        /**
         * deviceType is text while type is a boxed Integer. They are separate fields, and type can
         * be null when the reply leaves it out.
         */
        private String deviceType;
        private Integer type;

        public String getDeviceId() { return deviceId; }
        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
        public String getDeviceName() { return deviceName; }
        public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
        public String getDeviceType() { return deviceType; }
        public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
        public Integer getType() { return type; }
        public void setType(Integer type) { this.type = type; }
    }
}
