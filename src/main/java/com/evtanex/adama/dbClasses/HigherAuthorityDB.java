package com.evtanex.adama.dbClasses;

/**
 * Holds one row of MyHigherAuthority; a spinner shows it by its name.
 */
public class HigherAuthorityDB {

	public long id;
	public String authority;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	@Override
	public String toString() {
		return authority;
	}
}
