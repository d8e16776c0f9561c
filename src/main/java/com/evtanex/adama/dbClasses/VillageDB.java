package com.evtanex.adama.dbClasses;

/**
 * Holds one row of myVillage.
 */
public class VillageDB {

	public long id;
	public String name;
}
