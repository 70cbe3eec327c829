/*
 * Stand-in for the in-app billing store helper: no app store or billing service can be had here.
 * It answers unpaid to everything: nothing is owned, and every purchase ends with the billing
 * unavailable and no purchase.
 */
package com.fenteno.unscramble.utils.billing;

import android.app.Activity;

/**
 * Asks the store what is owned and runs purchases.
 */
public class IabHelper {

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    /**
     * Whether the item has been bought.
     */
    public boolean isPurchased(String sku) {
        return false;
    }

    /**
     * Runs the purchase of the item and reports its end to the listener.
     */
    public void launchPurchaseFlow(Activity activity, String sku, OnIabPurchaseFinishedListener listener) {
        listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing is not available"), null);
    }
}
