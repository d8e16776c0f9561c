/*
 * Replaces the spinner's drop-down with a multi-choice dialog. setItems keeps the list, turns each
 * item into a name and clears all ticks. Each tick in the dialog updates selected and rewrites the
 * adapter's single entry with the joined names. names, selected and items line up by index, so
 * setItems must run before getSelected, which reads items.
 */
package com.evtanex.adama.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.List;

/**
 * A spinner whose tap opens a list of check boxes; it shows the chosen names, comma-separated.
 * Items are shown by their toString().
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    private String[] names = new String[0];
    /**
     * Same length as names; index i of each refers to items.get(i).
     */
    private boolean[] selected = new boolean[0];
    private List<?> items;
    private final ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // After any refresh the adapter holds exactly one entry, the joined text, which is an
        // empty string when nothing is ticked.
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        setAdapter(adapter);
    }

    public void setItems(List<?> items) {
        this.items = items;
        names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        // A fresh array, so setting new items drops every earlier tick.
        selected = new boolean[names.length];
        refresh();
    }

    @Override
    public boolean performClick() {
        // The dialog gets the selected array itself, so it opens with the current ticks. OK has no
        // handler and only closes the dialog, since onClick has already stored each tick.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(names, selected, this)
                .setPositiveButton("OK", null)
                .show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selected[which] = isChecked;
        refresh();
    }

    public String getSelectedItemsAsString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            if (selected[i]) {
                // Example: with names A, B and C where B and C are ticked, the result is "B,C".
                if (text.length() > 0) {
                    text.append(",");
                }
                text.append(names[i]);
            }
        }
        return text.toString();
    }

    /** The n-th chosen item (from 0), or null where fewer are chosen. */
    protected Object getSelected(int n) {
        for (int i = 0; i < names.length; i++) {
            // n counts down only at ticked rows. With rows 1 and 3 ticked and n = 1, row 1 turns n
            // into 0 and row 3 returns items.get(3). A negative n never reaches 0 and gives null.
            if (selected[i] && n-- == 0) {
                return items.get(i);
            }
        }
        return null;
    }

    private void refresh() {
        adapter.clear();
        adapter.add(getSelectedItemsAsString());
    }
}
