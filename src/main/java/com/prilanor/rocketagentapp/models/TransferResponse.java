/*
 * Transfer answer: the base status and balance, plus a transaction id.
 */
package com.prilanor.rocketagentapp.models;

public class TransferResponse extends BalanceResponse {
    private String trans_id;

    public String getTrans_id() {
        return trans_id;
    }
}
