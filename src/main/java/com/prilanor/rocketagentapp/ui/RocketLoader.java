/*
 * Builds a ProgressDialog with the app's loading text; show creates it, displays it and returns
 * it, so the caller can cancel it when the answer arrives.
 */
package com.prilanor.rocketagentapp.ui;

import android.app.ProgressDialog;
import android.content.Context;

import com.prilanor.rocketagentapp.R;

/**
 * A plain progress dialog shown while a request runs; cancel() closes it.
 */
public class RocketLoader extends ProgressDialog {

    public RocketLoader(Context context) {
        super(context);
    }

    public static RocketLoader show(Context context) {
        RocketLoader loader = new RocketLoader(context);
        loader.setMessage(context.getString(R.string.loading));
        loader.show();
        return loader;
    }
}
