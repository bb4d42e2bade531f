/*
 * Gson target for a report answer; HistoryFragment reads each row's map by column key to build one
 * list line.
 */
package com.prilanor.rocketagentapp.models;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A report: one map of field name to value a row, newest first.
 */
public class HistoryResponse {
    private ArrayList<HashMap<String, String>> history;

    public ArrayList<HashMap<String, String>> getHistory() {
        return history;
    }
}
