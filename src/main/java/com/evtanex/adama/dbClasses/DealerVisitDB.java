/*
 * Plain holder for a dealer visit: a long dealer value, several free-text fields and a long faid,
 * each public with a getter and setter that only read or assign it. Every field shares its name
 * with a column of the myDealer table declared in DbHelper.onCreate, which stores dealer and faid
 * as INTEGER and the rest as TEXT, and which has its own id column that this class does not carry.
 */
package com.evtanex.adama.dbClasses;

public class DealerVisitDB {

    /**
     * A long, so an unset dealer reads as 0.
     */
    public long dealer;
    public String other;
    public String products;
    public String product_detail;
    public String advisory;
    public String product_display;
    public String pop_display;
    public String comments;
    public long faid;

    public long getDealer() {
        return dealer;
    }

    public void setDealer(long dealer) {
        this.dealer = dealer;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getProduct_detail() {
        return product_detail;
    }

    public void setProduct_detail(String product_detail) {
        this.product_detail = product_detail;
    }

    public String getAdvisory() {
        return advisory;
    }

    public void setAdvisory(String advisory) {
        this.advisory = advisory;
    }

    public String getProduct_display() {
        return product_display;
    }

    public void setProduct_display(String product_display) {
        this.product_display = product_display;
    }

    public String getPop_display() {
        return pop_display;
    }

    public void setPop_display(String pop_display) {
        this.pop_display = pop_display;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public long getFaid() {
        return faid;
    }

    public void setFaid(long faid) {
        this.faid = faid;
    }
}
