package com.evtanex.adama.dbClasses;

/**
 * Holds one row of myVillage.
 */
public class VillageDB {

	public long id;
	public String name;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
