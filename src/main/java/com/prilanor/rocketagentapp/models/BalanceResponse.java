/*
 * Holds the api_status flag and the balance that Gson reads from a server answer; the recharge and
 * transfer answers extend it with their own field.
 */
package com.prilanor.rocketagentapp.models;

public class BalanceResponse {
    private boolean api_status;
    private double balance;

    public boolean getApi_status() {
        return api_status;
    }

    public double getBalance() {
        return balance;
    }
}
