/*
 * Wraps the Play Billing client as a lazily created singleton for two in-app products. Callers set
 * a Callback, call startConnection, and once onBillingModulesIsReady fires they can query product
 * details, restore past purchases or launch a purchase. Purchase results come back through
 * purchasesUpdatedListener or queryPurchases and are routed by product ID: remove_ads is
 * acknowledged and kept, while coffee_developer is acknowledged and then consumed so it can be
 * bought again. Order IDs and tokens are persisted through DataManager, and every outcome is
 * reported through the single shared Callback.
 */
package com.pellador.klipperoid.util;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingModule {
    /**
     * Compared against each purchase's SKU list to choose between the one-time and repeatable
     * handling paths.
     */
    public static final String ID_PURCHASE_COFFEE = "coffee_developer";
    public static final String ID_PURCHASE_REMOVE_ADS = "remove_ads";

    private Context context;
    private MyLog myLog;
    private Callback callback;
    private BillingClient billingClient;
    private PurchasesUpdatedListener purchasesUpdatedListener;

    DataManager dataManager;

    /**
     * Created from the first Context passed to getInstance; later calls return this instance and
     * ignore their argument.
     */
    public static BillingModule billingModule = null;
    private boolean isPurchasedRemoveAds = false;
    public static BillingModule getInstance(Context context) {
        if (billingModule == null) {
            billingModule = new BillingModule(context);
        }
        return billingModule;
    }

    private BillingModule (Context context) {
        this.context = context;
        myLog = new MyLog(context, BillingModule.class);
        this.callback = callback;
        dataManager = DataManager.getDataManager(context);
        myLog.i("BillingModule instance construct");

        // Receives the outcome of launchBillingFlow. A non-OK code reports failure, and so does an
        // OK code with a null list, in which case onFailure receives the OK code itself.
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                myLog.d("onPurchasesUpdated()");
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                    // confirm purchase transaction acknowledgement
                    for (Purchase purchase : purchases) {
                        // A purchase that lists both SKUs takes only the remove_ads branch.
                        if (purchase.getSkus().contains(ID_PURCHASE_REMOVE_ADS)) {
                            confirmPurchaseForOneTime(purchase);
                        } else if (purchase.getSkus().contains(ID_PURCHASE_COFFEE)) {
                            confirmPurchaseForRepeat(purchase);
                        }
                    }
                } else {
                    callback.onFailure(billingResult.getResponseCode());
                }
            }
        };

        // Pending purchases are accepted; they reach the listener in a non-PURCHASED state, and
        // both confirm methods leave them untouched.
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
    }

    /**
     * Follows the live connection, so it turns false after a disconnect until startConnection
     * succeeds again.
     */
    public boolean isReady() {
        return billingClient.isReady();
    }

    /**
     * Every listener in this class calls callback without a null check, so it has to be set before
     * startConnection or any query; the singleton keeps only the last callback set.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void startConnection() {
        myLog.d("startConnection()");
        // Setup is asynchronous: the result arrives in onBillingSetupFinished, and until then
        // isReady is false.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                myLog.d("onBillingSetupFinished()");
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // connected
                    myLog.d("BillingModules Is Ready");

                    callback.onBillingModulesIsReady();
                } else {
                    callback.onFailure(billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // No reconnect is attempted here; any retry is left to the callback.
                callback.onBillingServiceDisconnected();
            }
        });
    }

    public void querySkuDetail() {
        myLog.d("querySkuDetail()");
        List<String> skuList = new ArrayList<>();
        // Both product IDs are queried in one request as in-app, non-subscription products.
        skuList.add(ID_PURCHASE_REMOVE_ADS);
        skuList.add(ID_PURCHASE_COFFEE);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
            // store to sku item list
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    callback.setSkuItems(skuDetailsList);
                }
            }
        });
    }

    public void queryPurchases() {
        // Restores state from purchases the store already knows about. Unacknowledged ones are
        // sent to the matching confirm path, and an acknowledged remove_ads purchase turns ads
        // off.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                myLog.d("onQueryPurchasesResponse()");
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The first acknowledged remove_ads purchase ends the scan through the return
                    // below, which also skips the doShowAds call after the loop.
                    for (Purchase purchase : purchases) {
                        //TODO : Handle different control with purchaseState
                        if (!purchase.isAcknowledged()) {
                            if (purchase.getSkus().contains(ID_PURCHASE_REMOVE_ADS)) {
                                confirmPurchaseForOneTime(purchase);
                            } else if (purchase.getSkus().contains(ID_PURCHASE_COFFEE)) {
                                confirmPurchaseForRepeat(purchase);
                            }
                        } else {
                            if (purchase.getSkus().contains(ID_PURCHASE_REMOVE_ADS)) {
                                myLog.d("RemoveAds has been purchased. Do not show ads.");
                                callback.doRemoveAds();
                                // The order ID and token are saved only while nothing is stored
                                // yet, so an existing value is never overwritten.
                                if (dataManager.loadOrderNumberAck().length() == 0) {
                                    dataManager.saveOrderNumberAck(purchase.getOrderId());
                                }
                                if (dataManager.loadPurchaseToken().length() == 0) {
                                    dataManager.savePurchaseToken(purchase.getPurchaseToken());
                                }
                                return;
                            }
                        }
                    }
                }
                // Also reached on a non-OK result, on an empty list, or when remove_ads was only
                // just sent for acknowledgement, so ads show until a later query finds it
                // acknowledged.
                myLog.d("No purchase found");
                callback.doShowAds();
            }
        });
    }

    private void confirmPurchaseForOneTime(Purchase purchase) {
        myLog.d("confirmPurchaseforOneTime() : " + purchase.toString());

        // Saved before the state check, so even a pending or already acknowledged purchase records
        // its order ID here.
        dataManager.saveOrderNumberPre(purchase.getOrderId());

        // Pending or already acknowledged purchases skip this block and trigger no callback.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED &&
                !purchase.isAcknowledged()) {
            myLog.d("Try acknowledge purchase");
            // Acknowledged but not consumed, so remove_ads stays owned and later queryPurchases
            // calls find it acknowledged.
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    myLog.d("onAcknowledgePurchaseResponse()");
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        callback.onSuccess(purchase);
                    } else {
                        callback.onFailure(billingResult.getResponseCode());
                    }
                }
            });
        }
    }

    void confirmPurchaseForRepeat(Purchase purchase) {
        myLog.d("confirmPurchaseForRepeat() : " + purchase.getOrderId());
        // Acknowledges first, then consumes so coffee_developer can be bought again; onSuccess
        // fires only after consumption returns OK.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED &&
                !purchase.isAcknowledged()) {
            myLog.d("Try acknowledge purchase");
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    myLog.d("onAcknowledgePurchaseResponse()");
                    if (billingResult.getResponseCode() ==BillingClient.BillingResponseCode.OK) {
                        // Consumption is chained inside the acknowledge listener, so it starts
                        // only after acknowledgement returned OK.
                        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                        ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult billingResult, String s) {
                                myLog.d("onConsumeResponse()");
                                // A failed consume reports neither success nor failure to the
                                // callback.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    callback.onSuccess(purchase);
                                }
                            }
                        };
                        billingClient.consumeAsync(consumeParams, consumeResponseListener);
                    } else {
                        callback.onFailure(billingResult.getResponseCode());
                    }
                }
            });
        }
    }

    public void purchase(SkuDetails skuDetails, Activity activity) {
        BillingFlowParams parms = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
        // The returned code only says whether the purchase screen could launch; the purchase
        // itself is reported later through purchasesUpdatedListener.
        BillingResult responseCode = billingClient.launchBillingFlow(activity, parms);
        if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            callback.onFailure(responseCode.getResponseCode());
        }
        // wait listener
    }

    private void consumePurchase(Purchase purchase) {
        myLog.d("consumePurchase()");
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String s) {
                myLog.d("onConsumeResponse()");
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                }
            }
        };

        billingClient.consumeAsync(consumeParams, consumeResponseListener);
    }

    /**
     * onFailure receives BillingClient.BillingResponseCode values, and can receive OK when a
     * purchase update arrives without a purchase list.
     */
    public interface Callback {
        void onBillingModulesIsReady(); // ready to purchase. set reponse code OK
        void onSuccess(Purchase purchase); // when transaction is success
        void onFailure(int responseCode); // fail to purchase. send error code
        void onBillingServiceDisconnected();
        void setSkuItems(List<SkuDetails> items); // when got sku item list
        void doRemoveAds(); // to set ads not to show
        void doShowAds(); // to show ads
    }
}
