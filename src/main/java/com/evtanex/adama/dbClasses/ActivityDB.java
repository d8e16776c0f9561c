package com.evtanex.adama.dbClasses;

/**
 * Holds one row of myActivity; a spinner shows it by its name.
 */
public class ActivityDB {

	public long id;
	public String activityName;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	@Override
	public String toString() {
		return activityName;
	}
}
