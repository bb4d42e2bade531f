/*
 * Carries a numeric code and a message, either parsed by Gson from an HTTP error body or built by
 * Utility when a call throws.
 */
package com.prilanor.rocketagentapp.models;

/**
 * An error answered by the agent server, or made by the app when the call itself fails.
 */
public class Error {
    private int error_code;
    private String message;

    public Error(int error_code, String message) {
        this.error_code = error_code;
        this.message = message;
    }

    public int getErrorCodeInt() {
        return error_code;
    }

    public String getMessage() {
        return message;
    }
}
