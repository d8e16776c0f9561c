package com.evtanex.adama.dbClasses;

/**
 * Holds one row of MyLeaveType; a spinner shows it by its name.
 */
public class LeaveTypeDB {

	public long id;
	public String leaveType;

	@Override
	public String toString() {
		return leaveType;
	}
}
