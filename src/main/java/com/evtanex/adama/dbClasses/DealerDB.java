/*
 * Plain holder for one dealer's contact details. Every field is a public String except the long
 * id, and each getter or setter reads or writes one field.
 */
package com.evtanex.adama.dbClasses;

/**
 * Holds one dealer of MyDealerType; a spinner shows it by its name.
 */
public class DealerDB {

	public long id;
	public String name;
	public String address;
	public String phoneNo;
	/**
	 * The accessors for this field keep its capitalisation: getOfficeNO and setOfficeNO.
	 */
	public String officeNO;
	public String email;
	public String website;
	public String workingHours;
	public String url;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getOfficeNO() {
		return officeNO;
	}

	public void setOfficeNO(String officeNO) {
		this.officeNO = officeNO;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getWorkingHours() {
		return workingHours;
	}

	public void setWorkingHours(String workingHours) {
		this.workingHours = workingHours;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Returns the name alone, so an adapter that shows items by toString lists dealers by name,
	 * and two dealers with the same name look alike.
	 */
	@Override
	public String toString() {
		return name;
	}
}
