package com.evtanex.adama.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Multi-select spinner of crops.
 */
public class MultiSelectionSpinnerCrop extends MultiSelectionSpinner {

    public MultiSelectionSpinnerCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
