/*
 * Plain holder for one meeting record: public fields, each with a getter and setter that only read
 * or assign it, listed in no set order. It keeps three numbered crop/product pairs plus villageid,
 * keyfarmerid, subfarmerid, activityid and adama_dealer_id as longs, and quantity, purchasing,
 * non_adama_dealer and num_of_days as Strings. It also holds a double rating and a long faid, with
 * no checks, so unset fields keep Java defaults.
 */
package com.evtanex.adama.dbClasses;

public class MeetingDB {

    /**
     * The myMeeting table declared in DbHelper.onCreate names its INTEGER columns village,
     * key_farmer, sub_farmer and activity rather than using these field names.
     */
    public long villageid;
    public long keyfarmerid;
    public long subfarmerid;
    public long activityid;
    public long crop1;
    public long product1;
    public long crop2;
    public long product2;
    public long crop3;
    public long product3;
    /**
     * A String, while myMeeting declares quantity as REAL, so any conversion falls to the code
     * that moves values between this class and the table.
     */
    public String quantity;
    public String purchasing;
    /**
     * myMeeting declares this as the INTEGER column adama_dealer, without the _id suffix.
     */
    public long adama_dealer_id;
    public String non_adama_dealer;
    public String num_of_days;
    /**
     * A double, as in the REAL rating column; no range is enforced.
     */
    public double rating;
    public String comments;
    /**
     * comments1 and selectFarmer have no column of that name in myMeeting as declared in
     * DbHelper.onCreate.
     */
    public String comments1;
    public String selectFarmer;

    public long faid;

    public long getVillageid() {
        return villageid;
    }

    public String getComments1() {
        return comments1;
    }

    public void setComments1(String comments1) {
        this.comments1 = comments1;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPurchasing() {
        return purchasing;
    }

    public void setPurchasing(String purchasing) {
        this.purchasing = purchasing;
    }

    public long getAdama_dealer_id() {
        return adama_dealer_id;
    }

    public void setAdama_dealer_id(long adama_dealer_id) {
        this.adama_dealer_id = adama_dealer_id;
    }

    public String getSelectFarmer() {
        return selectFarmer;
    }

    public void setSelectFarmer(String selectFarmer) {
        this.selectFarmer = selectFarmer;
    }

    public long getFaid() {
        return faid;
    }

    public void setFaid(long faid) {
        this.faid = faid;
    }

    public void setKeyfarmerid(long keyfarmerid) {
        this.keyfarmerid = keyfarmerid;
    }

    public void setSubfarmerid(long subfarmerid) {
        this.subfarmerid = subfarmerid;
    }

    public void setActivityid(long activityid) {
        this.activityid = activityid;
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

    public String getQuantity() {

        return quantity;
    }


    public String getNon_adama_dealer() {
        return non_adama_dealer;
    }

    public void setNon_adama_dealer(String non_adama_dealer) {
        this.non_adama_dealer = non_adama_dealer;
    }

    public String getNum_of_days() {
        return num_of_days;
    }

    public void setNum_of_days(String num_of_days) {
        this.num_of_days = num_of_days;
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

    public void setVillageid(long villageid) {
        this.villageid = villageid;
    }

    public long getKeyfarmerid() {
        return keyfarmerid;
    }

    public long getSubfarmerid() {
        return subfarmerid;
    }

    public long getActivityid() {

        return activityid;
    }
}
