/*
 * Plain holder for a farmer on a village schedule: the village id, the farmer's name and comments.
 */
package com.evtanex.adama.dbClasses;

/**
 * Holds one row of myFaScheduleFarmer.
 */
public class FaScheduleFarmerDB {

	public long villageid;
	public String name;
	public String comments;

	public long getVillageid() {
		return villageid;
	}

	public void setVillageid(long villageid) {
		this.villageid = villageid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * comments has a setter but no getter, so it is read through the field.
	 */
	public void setComments(String comments) {
		this.comments = comments;
	}
}
