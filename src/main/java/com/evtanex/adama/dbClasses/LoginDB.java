/*
 * Holds an id, username and password set through the constructor. There are no setters, but the
 * public fields can still be assigned.
 */
package com.evtanex.adama.dbClasses;

/**
 * Holds one cached login of loginDBs.
 */
public class LoginDB {

	public long id;
	public String username;
	public String password;

	public LoginDB(long id, String username, String password) {
		this.id = id;
		this.username = username;
		this.password = password;
	}

	public long getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
