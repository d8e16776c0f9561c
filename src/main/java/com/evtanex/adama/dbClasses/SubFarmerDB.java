package com.evtanex.adama.dbClasses;

/**
 * Holds one row of MySubFarmer; a spinner shows it by its name.
 */
public class SubFarmerDB {

	public long id;
	public String name;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
