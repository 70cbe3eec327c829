/*
 * Stand-in for the in-app billing helper's result class: no store can be reached here, so this
 * holds a store response code and message for the billing stand-in (IabHelper).
 */
package com.fenteno.unscramble.utils.billing;

/**
 * Outcome of a billing operation.
 */
public class IabResult {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private final int fResponse;
    private final String fMessage;

    public IabResult(int response, String message) {
        fResponse = response;
        fMessage = message;
    }

    public int getResponse() {
        return fResponse;
    }

    public String getMessage() {
        return fMessage;
    }

    public boolean isSuccess() {
        return fResponse == BILLING_RESPONSE_RESULT_OK;
    }
}
