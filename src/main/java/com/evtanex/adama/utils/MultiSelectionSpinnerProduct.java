package com.evtanex.adama.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Multi-select spinner of products.
 */
public class MultiSelectionSpinnerProduct extends MultiSelectionSpinner {

    public MultiSelectionSpinnerProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
