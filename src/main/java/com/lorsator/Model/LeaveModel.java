/*
 * Holds one leave entry as strings: reason, rejection reason, type, status, and from/to date and
 * time. There is no constructor, so each field stays null until its setter runs. The accessors use
 * underscored names such as getFrom_date and setReject_reason over camelCase fields, so callers
 * must use those spellings.
 */
package com.lorsator.Model;

public class LeaveModel {
    private String reason;
    private String rejectReason;
    private String leaveType;
    private String status;
    private String fromDate;
    private String toDate;
    private String fromTime;
    private String toTime;

    public String getFrom_date() {
        return this.fromDate;
    }

    public String getFrom_time() {
        return this.fromTime;
    }

    public String getReason() {
        return this.reason;
    }

    public String getReject_reason() {
        return this.rejectReason;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTo_date() {
        return this.toDate;
    }

    public String getTo_time() {
        return this.toTime;
    }

    /**
     * Exposed as type, though the value is stored in leaveType.
     */
    public String getType() {
        return this.leaveType;
    }

    public void setFrom_date(String from_date) {
        this.fromDate = from_date;
    }

    public void setFrom_time(String from_time) {
        this.fromTime = from_time;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReject_reason(String reject_reason) {
        this.rejectReason = reject_reason;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTo_date(String to_date) {
        this.toDate = to_date;
    }

    public void setTo_time(String to_time) {
        this.toTime = to_time;
    }

    public void setType(String type) {
        this.leaveType = type;
    }
}
