/*
 * Gson target for the sign-in answer; the whole object is kept in preferences, and later calls
 * read the agent id and balance back from it.
 */
package com.prilanor.rocketagentapp.models;

public class LoginResponse {
    private Agent agent;

    public Agent getAgent() {
        return agent;
    }

    public static class Agent {
        private int agent_id;
        private double balance;

        public int getAgent_id() {
            return agent_id;
        }

        public double getBalance() {
            return balance;
        }

        /**
         * Used by Utility.updateAgentBalanceInPrefs before the login is stored again.
         */
        public void setBalance(double balance) {
            this.balance = balance;
        }
    }
}
