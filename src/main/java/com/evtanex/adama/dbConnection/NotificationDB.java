/*
 * Holds a single package-private long id with a getter and setter.
 */
package com.evtanex.adama.dbConnection;

public class NotificationDB {
	long id;

	public long getId() {

		return id;
	}

	public void setId(long id) {

		this.id = id;
	}

}
