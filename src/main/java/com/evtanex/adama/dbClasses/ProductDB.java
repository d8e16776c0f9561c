/*
 * Plain holder for one product with its name, description, use and url. toString gives the name,
 * so adapters and MultiSelectionSpinnerProduct show products by name.
 */
package com.evtanex.adama.dbClasses;

/**
 * Holds one row of MyProduct; a spinner shows it by its name.
 */
public class ProductDB {

	public long id;
	public String name;
	public String description;
	public String use;
	public String url;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * name has a setter but no getter, so it is read through the field or through toString.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return name;
	}
}
