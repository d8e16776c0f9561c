/*
 * Holds a long faid and a String status, the non-id columns of the muOnDuty table.
 */
package com.evtanex.adama.dbClasses;

public class OnDutyDB {

	public long faid;
	public String status;

	public long getFaid() {
		return faid;
	}

	public void setFaid(long faid) {
		this.faid = faid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
