// Stand-in for Play Billing (the served library only reports "billing unavailable" here): no
// store is reached, nothing is ever paid.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
