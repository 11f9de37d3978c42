/*
 * Data holder for a list of call records, each describing one meeting with its session ids, the
 * device involved, creation, join and leave times, and an account, device, device type and phone
 * number for each of a from side and a to side. The outer bean only wraps the list. Each Records
 * object carries plain fields with getters and setters and a toString for logging.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

import java.util.List;

public class CallHistoryBean {

    /**
     * Stays null until setRecords is called. getRecords hands back this same list, so a caller
     * that changes it changes the bean.
     */
    private List<Records> records;

    public List<Records> getRecords() {
        return records;
    }

    public void setRecords(List<Records> records) {
        this.records = records;
    }

    /**
     * Records is an inner class, not static, so creating one with new needs an enclosing
     * CallHistoryBean instance, as in bean.new Records().
     */
    public class Records {
        private boolean out;
        private String meetingId;//会话id
        private String meetingUuid;
        private String deviceId;
        private String deviceTypeId;
        /**
         * The three times are kept as raw strings and no format is parsed or checked here, so
         * comparing them as strings orders them only if the producer uses a sortable format.
         */
        private String gmtCreate;//创建时间
        private String gmtJoin;//加入时间
        private String gmtLeave;//离开时间

        /**
         * The from group and the to group below each hold an account id, device id, device type id
         * and phone number. Nothing here ties them to deviceId and deviceTypeId above.
         */
        private String fromAccountId;//来源id
        private String fromDeviceId;
        private String fromDeviceTypeId;
        private String fromPhoneNum;

        private String toAccountId;
        private String toDeviceId;
        private String toDeviceTypeId;
        private String toPhoneNum;

        /**
         * A boolean property uses the is prefix, so JavaBeans-style readers see it as property
         * out.
         */
        public boolean isOut() {
            return out;
        }

        public void setOut(boolean out) {
            this.out = out;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public String getMeetingUuid() {
            return meetingUuid;
        }

        public void setMeetingUuid(String meetingUuid) {
            this.meetingUuid = meetingUuid;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getDeviceTypeId() {
            return deviceTypeId;
        }

        public void setDeviceTypeId(String deviceTypeId) {
            this.deviceTypeId = deviceTypeId;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public String getGmtJoin() {
            return gmtJoin;
        }

        public void setGmtJoin(String gmtJoin) {
            this.gmtJoin = gmtJoin;
        }

        public String getGmtLeave() {
            return gmtLeave;
        }

        public void setGmtLeave(String gmtLeave) {
            this.gmtLeave = gmtLeave;
        }

        public String getFromAccountId() {
            return fromAccountId;
        }

        public void setFromAccountId(String fromAccountId) {
            this.fromAccountId = fromAccountId;
        }

        public String getFromDeviceId() {
            return fromDeviceId;
        }

        public void setFromDeviceId(String fromDeviceId) {
            this.fromDeviceId = fromDeviceId;
        }

        public String getFromDeviceTypeId() {
            return fromDeviceTypeId;
        }

        public void setFromDeviceTypeId(String fromDeviceTypeId) {
            this.fromDeviceTypeId = fromDeviceTypeId;
        }

        public String getFromPhoneNum() {
            return fromPhoneNum;
        }

        public void setFromPhoneNum(String fromPhoneNum) {
            this.fromPhoneNum = fromPhoneNum;
        }

        public String getToAccountId() {
            return toAccountId;
        }

        public void setToAccountId(String toAccountId) {
            this.toAccountId = toAccountId;
        }

        public String getToDeviceId() {
            return toDeviceId;
        }

        public void setToDeviceId(String toDeviceId) {
            this.toDeviceId = toDeviceId;
        }

        public String getToDeviceTypeId() {
            return toDeviceTypeId;
        }

        public void setToDeviceTypeId(String toDeviceTypeId) {
            this.toDeviceTypeId = toDeviceTypeId;
        }

        public String getToPhoneNum() {
            return toPhoneNum;
        }

        public void setToPhoneNum(String toPhoneNum) {
            this.toPhoneNum = toPhoneNum;
        }

        @Override
        public String toString() {
            // Prints out, the two meeting ids, deviceId, deviceTypeId and the three times only;
            // none of the from or to fields, phone numbers included, appear in the output.
            return "Records{" +
                    "out=" + out +
                    ", meetingId='" + meetingId + '\'' +
                    ", meetingUuid='" + meetingUuid + '\'' +
                    ", deviceId='" + deviceId + '\'' +
                    ", deviceTypeId='" + deviceTypeId + '\'' +
                    ", gmtCreate='" + gmtCreate + '\'' +
                    ", gmtJoin='" + gmtJoin + '\'' +
                    ", gmtLeave='" + gmtLeave + '\'' +
                    '}';
        }
    }

}
