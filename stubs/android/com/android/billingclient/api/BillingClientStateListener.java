// Stand-in for Play Billing (the served library only reports "billing unavailable" here): no
// store is reached, nothing is ever paid.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
