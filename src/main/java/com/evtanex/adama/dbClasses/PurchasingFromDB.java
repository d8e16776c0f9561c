/*
 * Holds an id and purchasing text, matching the myPurchasingFrom columns; toString returns only
 * the text, which is what lists that call toString display.
 */
package com.evtanex.adama.dbClasses;

public class PurchasingFromDB {
	public long id;
	public String purchasing;

	public long getId() {
	
		return id;
	}

	public void setId(long id) {
	
		this.id = id;
	}

	public String getPurchasing() {
	
		return purchasing;
	}

	public void setPurchasing(String purchasing) {
	
		this.purchasing = purchasing;
	}

	@Override
	public String toString() {
		return purchasing;
	}

}
