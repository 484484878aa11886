package com.android.billingclient.api;

/**
 * Test code only: makes the billing stand-in's account own a purchase, as a paid one would.
 */
public class PaidAccount {
    public static void own(String sku, String orderId, String purchaseToken) {
        BillingClient.ownedPurchases.add(new Purchase(sku, orderId, purchaseToken));
    }

    public static void clear() {
        BillingClient.ownedPurchases.clear();
    }
}
