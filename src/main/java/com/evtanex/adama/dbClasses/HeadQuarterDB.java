/*
 * Plain holder for one scheduled village visit: the id plus village, time, date, farmer name and a
 * submit value, all kept as strings.
 */
package com.evtanex.adama.dbClasses;

/**
 * Holds one village visit of myHeadQuarter; id is the schedule id.
 */
public class HeadQuarterDB {

	public long id;
	public String village;
	/**
	 * time and date are free text; nothing here checks their format or orders them.
	 */
	public String time;
	public String date;
	public String farmername;
	/**
	 * submit is a String, not a boolean; its values come from whoever sets it.
	 */
	public String submit;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getVillage() {
		return village;
	}

	public void setVillage(String village) {
		this.village = village;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFarmername() {
		return farmername;
	}

	public void setFarmername(String farmername) {
		this.farmername = farmername;
	}

	public String getSubmit() {
		return submit;
	}

	public void setSubmit(String submit) {
		this.submit = submit;
	}
}
