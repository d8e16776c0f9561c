/*
 * Plain holder for an emergency leave request, whose public fields are read and written through
 * trivial getters and setters. All fields but currentDate share names with columns of the
 * myEmergencyLeave table declared in DbHelper.onCreate; that table has no date column, and it
 * stores faid as INTEGER and the rest as TEXT.
 */
package com.evtanex.adama.dbClasses;

public class EmergencyLeaveDB {

    public String type;
    public String others;
    /**
     * one_day and more_days are separate Strings; nothing here links them or checks their
     * contents.
     */
    public String one_day;
    public String more_days;
    public String comments;
    public long faid;
    public String currentDate;

    public String getType() {

        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOthers() {

        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getOne_day() {

        return one_day;
    }

    public void setOne_day(String one_day) {
        this.one_day = one_day;
    }

    public String getMore_days() {

        return more_days;
    }

    public void setMore_days(String more_days) {
        this.more_days = more_days;
    }

    public String getComments() {

        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public long getFaid() {
        return faid;
    }

    public void setFaid(long faid) {
        this.faid = faid;
    }


    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String date) {
        this.currentDate = date;
    }

}
