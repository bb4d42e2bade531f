/*
 * Gson target for the operators answer, with one list for each service category, named by its JSON
 * field. LoginActivity stores it in preferences after sign-in. A category missing from the answer
 * leaves its list null.
 */
package com.prilanor.rocketagentapp.models;

import java.util.ArrayList;

public class OperatorResponse {
    private ArrayList<Operator> mobile;
    private ArrayList<Operator> dth;
    private ArrayList<Operator> data;
    private ArrayList<Operator> postpaid;
    private ArrayList<Operator> landline;

    public ArrayList<Operator> getMobile() {
        return mobile;
    }

    public ArrayList<Operator> getDth() {
        return dth;
    }

    public ArrayList<Operator> getData() {
        return data;
    }

    public ArrayList<Operator> getPostpaid() {
        return postpaid;
    }

    public ArrayList<Operator> getLandline() {
        return landline;
    }
}
