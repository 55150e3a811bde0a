// Stand-in for Google Play in-app billing's IabHelper (the billing service cannot be had): it
// answers unpaid. Setup succeeds, the inventory holds no purchase, and a purchase flow ends in a
// failure result. Only tests may record a purchase, through PURCHASES_FOR_TESTS.
package com.obtenex.suspension_trainer.billingutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IabHelper {

    /**
     * Test-only hook, package-private so that main code cannot reach it: SKU to the developer
     * payload of a purchase the account owns. Empty, the account owns nothing. A test that fills
     * it clears it afterwards.
     */
    static final Map<String, String> PURCHASES_FOR_TESTS = new HashMap<String, String>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The license key is ignored: there are no signed purchases to verify.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    /**
     * The stand-in has no debug log.
     */
    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    /**
     * The result comes from the main looper, as after the real query's background work.
     */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                for (Map.Entry<String, String> owned : PURCHASES_FOR_TESTS.entrySet()) {
                    inventory.addPurchase(new Purchase(owned.getKey(), owned.getValue()));
                }
                listener.onQueryInventoryFinished(
                        new IabResult(IabResult.BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    /**
     * Ends at once in a failure: nothing can be bought without the billing service. No screen is
     * started.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(new IabResult(IabResult.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Billing service unavailable on device."), null);
    }

    /**
     * @return false: the purchase flow starts no screen, so no activity result is a purchase's
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Nothing to release: the stand-in holds no service connection.
     */
    public void dispose() {
    }
}
