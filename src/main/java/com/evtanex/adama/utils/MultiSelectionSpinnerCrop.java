package com.evtanex.adama.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanex.adama.dbClasses.CropDB;

/**
 * Multi-select spinner of crops.
 */
public class MultiSelectionSpinnerCrop extends MultiSelectionSpinner {

    public MultiSelectionSpinnerCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The id of the n-th chosen crop (from 0), 0 where fewer are chosen. */
    public long getSelectedId(int n) {
        CropDB item = (CropDB) getSelected(n);
        return item == null ? 0 : item.getId();
    }
}
