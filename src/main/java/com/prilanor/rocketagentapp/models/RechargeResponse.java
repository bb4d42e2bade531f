/*
 * Recharge answer: the base status and balance, plus the commission earned.
 */
package com.prilanor.rocketagentapp.models;

public class RechargeResponse extends BalanceResponse {
    private double commission;

    public double getCommission() {
        return commission;
    }
}
