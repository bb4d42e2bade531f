/*
 * One operator entry, a display name and a numeric code, as Gson reads it from the operators
 * answer.
 */
package com.prilanor.rocketagentapp.models;

public class Operator {
    private String operator_name;
    private int operator_code;

    public String getOperator_name() {
        return operator_name;
    }

    public int getOperator_code() {
        return operator_code;
    }
}
