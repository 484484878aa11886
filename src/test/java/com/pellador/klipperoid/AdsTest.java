/*
 * Checks the ad banner and the remove-ads purchase against the billing client's list of owned
 * purchases, which PaidAccount fills before launch. An unpaid account shows ads and its purchase
 * attempt leaves nothing saved. A paid account gets its order acknowledged and stored, and a later
 * launch hides both the banner and the purchase button.
 */
package com.pellador.klipperoid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.PaidAccount;
import com.pellador.klipperoid.util.DataManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Ads unless remove_ads was bought, and the purchase flow.
 */
public class AdsTest extends AppHarness {

    /**
     * The owned-purchase list is static, so it outlives the test; clearing it keeps the next test
     * unpaid.
     */
    @After
    public void forgetPurchases() {
        PaidAccount.clear();
    }

    @Test
    public void unpaidShowsAdsAndAPurchaseFails() {
        View root = launchConnected().getWindow().getDecorView();
        waitFor("ad banner", () -> root.findViewById(R.id.adView).getVisibility() == View.VISIBLE);
        assertEquals("Advertisement", text(root, R.id.adView));

        click(root, R.id.navigation_setting);
        // The label is set only once the product details load, so it is polled rather than read at
        // once.
        waitFor("product", () -> text(root, R.id.btn_remove_ads).equals("Remove ads"));
        assertEquals(View.VISIBLE, root.findViewById(R.id.btn_remove_ads).getVisibility());
        click(root, R.id.btn_remove_ads);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirm dialog must quote the product's price.
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().contains("($1.99)"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The purchase does not go through for an unpaid account, so ads stay on and no order
        // number is saved as acknowledged.
        assertEquals(MyApplication.ADS_STATE.SHOW_ADS, MyApplication.ads_state);
        assertEquals("", DataManager.getDataManager(context).loadOrderNumberAck());
    }

    @Test
    public void paidRemoveAdsIsAcknowledgedSavedAndRemovesAds() {
        PaidAccount.own("remove_ads", "GPA.1234", "token-1");
        launchConnected();
        waitFor("acknowledged", () -> MyApplication.ads_state == MyApplication.ADS_STATE.REMOVE_ADS);
        DataManager dataManager = DataManager.getDataManager(context);
        assertEquals("GPA.1234", dataManager.loadOrderNumberPre());
        assertEquals("GPA.1234", dataManager.loadOrderNumberAck());
        assertEquals("token-1", dataManager.loadPurchaseToken());

        // Reset so that the second launch must work out REMOVE_ADS again from what was saved or
        // owned, not inherit it from the first launch.
        MyApplication.ads_state = MyApplication.ADS_STATE.NA;
        View root = launch(MainActivity.class).getWindow().getDecorView();
        waitFor("ads removed", () -> MyApplication.ads_state == MyApplication.ADS_STATE.REMOVE_ADS);
        click(root, R.id.navigation_setting);
        assertEquals(View.GONE, root.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.btn_remove_ads).getVisibility());
    }
}
