/*
 * Plain data holder for one leave request: its id, the applied, approved and rejected values, and
 * four date strings. All fields are public, so the accessors are only one way to reach them.
 */
package com.evtanex.adama.classes;

/**
 * One leave request and its status, as leavecheck returns it and the status tables keep it.
 */
public class LeaveStatus {

    public long id;
    public String applied;
    /**
     * approved and rejected have setters but no getters, so they are read through the fields.
     */
    public String approved;
    public String rejected;
    /**
     * Dates are plain strings; nothing in this class parses, checks or orders them.
     */
    public String fromDate;
    public String toDate;
    public String rejectDate;
    public String approvedDate;
    public String requestedDate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getApplied() {
        return applied;
    }

    public void setApplied(String applied) {
        this.applied = applied;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    public void setRejected(String rejected) {
        this.rejected = rejected;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getRejectDate() {
        return rejectDate;
    }

    public void setRejectDate(String rejectDate) {
        this.rejectDate = rejectDate;
    }

    public String getApprovedDate() {
        return approvedDate;
    }

    public void setApprovedDate(String approvedDate) {
        this.approvedDate = approvedDate;
    }

    public String getRequestedDate() {
        return requestedDate;
    }

    public void setRequestedDate(String requestedDate) {
        this.requestedDate = requestedDate;
    }
}
