package com.evtanex.adama.dbClasses;

/**
 * Holds one row of MyLeaveType; a spinner shows it by its name.
 */
public class LeaveTypeDB {

	public long id;
	public String leaveType;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getLeaveType() {
		return leaveType;
	}

	public void setLeaveType(String leaveType) {
		this.leaveType = leaveType;
	}

	@Override
	public String toString() {
		return leaveType;
	}
}
