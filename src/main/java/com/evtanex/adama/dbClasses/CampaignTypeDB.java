package com.evtanex.adama.dbClasses;

/**
 * Holds one row of MyCampaignType; a spinner shows it by its name.
 */
public class CampaignTypeDB {

	public long id;
	public String campaignName;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCampaignName() {
		return campaignName;
	}

	public void setCampaignName(String campaignName) {
		this.campaignName = campaignName;
	}

	@Override
	public String toString() {
		return campaignName;
	}
}
