/*
 * Turns objects into JSON with Gson, keeps them as strings in private shared preferences, and
 * reads them back into the type given by a TypeToken.
 */
package com.prilanor.rocketagentapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps objects as Gson JSON in the shared preferences named Constants.SHARED_PREF_NAME.
 */
public class Util {

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private Util(Context context) {
        prefs = context.getSharedPreferences(Constants.SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public static Util getInstance(Context context) {
        // Every call returns a fresh instance over the application context, so a holder never
        // keeps an activity context.
        return new Util(context.getApplicationContext());
    }

    /**
     * The object stored under key, or null when none is.
     */
    public <T> T pickGsonObject(String key, TypeToken<T> type) {
        return gson.fromJson(prefs.getString(key, null), type.getType());
    }

    public void putGsonObject(String key, Object value) {
        // apply writes to disk in the background, but a read of the same preferences straight
        // after already sees the new value.
        prefs.edit().putString(key, gson.toJson(value)).apply();
    }
}
