/*
 * Reply whose data is a list of contacts for a patient's device, each with its own id, a name and
 * a phone number.
 */
package com.example.watch.bean;

import java.util.List;

public class WatchSettingContact extends BaseReply<List<WatchSettingContact.DataBean>> {

    public static class DataBean {
        /**
         * Each contact has its own id alongside patientId and deviceId. The phone number is plain
         * text with no format check.
         */
        private String id;
        private String patientId;
        private String deviceId;
        private String name;
        private String phone;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getPatientId() { return patientId; }
        public void setPatientId(String patientId) { this.patientId = patientId; }
        public String getDeviceId() { return deviceId; }
        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
    }
}
