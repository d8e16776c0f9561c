/*
 * Plain holder for one campaign record: public fields with getters and setters that only read or
 * assign them, with no logic or checks, so each field keeps Java's default (0, 0.0 or null) until
 * set. Crop and product values come in five numbered pairs of longs, next to free-text fields, a
 * double rating and a long faid. Every field except num_farmers shares its name with a column of
 * the myCampaign table declared in DbHelper.onCreate, which names that column num_farmers_met and
 * stores the pairs as INTEGER.
 */
package com.evtanex.adama.dbClasses;

public class CampaignDB {

	public long id;
	public String type;
	public String if_other;
	public long crop1;
	public long product1;
	public long crop2;
	public long product2;
	public long crop3;
	public long product3;
	public long crop4;
	public long product4;
	public long crop5;
	public long product5;
	/**
	 * Held as text, not a number; nothing here parses it or checks a range, so any String, null
	 * included, is accepted.
	 */
	public String num_farmers;
	/**
	 * These accessors for pop sit among the field declarations; pop is public, so other code may
	 * also read or write it directly.
	 */
	public String getPop() {
		return pop;
	}

	public void setPop(String pop) {
		this.pop = pop;
	}

	public String pop;
	public String higher_authority;
	public String others;
	public String activity;
	/**
	 * A double, matching the REAL rating column; the setter accepts any value, with no range
	 * enforced.
	 */
	public double rating;
	public String comments;
	public long faid;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getRating() {
		return rating;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}


	public String getType() {
	
		return type;
	}

	public void setType(String type) {
	
		this.type = type;
	}

	public String getIf_other() {
	
		return if_other;
	}

	public void setIf_other(String if_other) {
	
		this.if_other = if_other;
	}

	public long getCrop1() {
	
		return crop1;
	}

	public void setCrop1(long crop1) {
	
		this.crop1 = crop1;
	}

	public long getProduct1() {
	
		return product1;
	}

	public void setProduct1(long product1) {
	
		this.product1 = product1;
	}

	public long getCrop2() {
	
		return crop2;
	}

	public void setCrop2(long crop2) {
	
		this.crop2 = crop2;
	}

	public long getProduct2() {
	
		return product2;
	}

	public void setProduct2(long product2) {
	
		this.product2 = product2;
	}

	public long getCrop3() {
	
		return crop3;
	}

	public void setCrop3(long crop3) {
	
		this.crop3 = crop3;
	}

	public long getProduct3() {
	
		return product3;
	}

	public void setProduct3(long product3) {
	
		this.product3 = product3;
	}

	public long getCrop4() {
	
		return crop4;
	}

	public void setCrop4(long crop4) {
	
		this.crop4 = crop4;
	}

	public long getProduct4() {
	
		return product4;
	}

	public void setProduct4(long product4) {
	
		this.product4 = product4;
	}

	public long getCrop5() {
	
		return crop5;
	}

	public void setCrop5(long crop5) {
	
		this.crop5 = crop5;
	}

	public long getProduct5() {
	
		return product5;
	}

	public void setProduct5(long product5) {
	
		this.product5 = product5;
	}

	public String getNum_farmers() {
	
		return num_farmers;
	}

	public void setNum_farmers(String num_farmers) {
	
		this.num_farmers = num_farmers;
	}

	public String getHigher_authority() {
	
		return higher_authority;
	}

	public void setHigher_authority(String higher_authority) {
	
		this.higher_authority = higher_authority;
	}

	public String getOthers() {
	
		return others;
	}

	public void setOthers(String others) {
	
		this.others = others;
	}

	public String getActivity() {
	
		return activity;
	}

	public void setActivity(String activity) {
	
		this.activity = activity;
	}

	public long getFaid() {
		return faid;
	}

	public void setFaid(long faid) {
		this.faid = faid;
	}
}
