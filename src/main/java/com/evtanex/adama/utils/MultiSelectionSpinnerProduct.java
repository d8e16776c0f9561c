package com.evtanex.adama.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanex.adama.dbClasses.ProductDB;

/**
 * Multi-select spinner of products.
 */
public class MultiSelectionSpinnerProduct extends MultiSelectionSpinner {

    public MultiSelectionSpinnerProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The id of the n-th chosen product (from 0), 0 where fewer are chosen. */
    public long getSelectedId(int n) {
        ProductDB item = (ProductDB) getSelected(n);
        return item == null ? 0 : item.getId();
    }
}
