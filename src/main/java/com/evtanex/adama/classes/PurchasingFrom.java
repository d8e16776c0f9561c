/*
 * Lists the purchase sources a user can choose, with toString returning each display label.
 */
package com.evtanex.adama.classes;

public enum PurchasingFrom {
    ADAMA_DEALER_SELECT("Select"),
    ADAMA_DEALER("ACME DEALER"),
    NON_ADAMA_DEALER("NON ACME DEALER");

    private String name;

    PurchasingFrom(String val) {
        this.name = val;
    }

    @Override
    public String toString() {
        return name;
    }
}
