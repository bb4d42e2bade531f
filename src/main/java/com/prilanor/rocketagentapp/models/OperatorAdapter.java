/*
 * Wraps a string array in an ArrayAdapter that uses the platform's simple spinner layouts, one for
 * the closed view and one for the drop-down list.
 */
package com.prilanor.rocketagentapp.models;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapter for operator names and other plain text choices.
 */
public class OperatorAdapter extends ArrayAdapter<String> {

    public OperatorAdapter(Context context, String[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
