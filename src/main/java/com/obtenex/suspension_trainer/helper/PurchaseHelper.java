package com.obtenex.suspension_trainer.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.billingutils.IabHelper;
import com.obtenex.suspension_trainer.billingutils.IabResult;
import com.obtenex.suspension_trainer.billingutils.Inventory;
import com.obtenex.suspension_trainer.billingutils.Purchase;
import com.obtenex.suspension_trainer.billingutils.SkuDetails;
import com.obtenex.suspension_trainer.manager.F7Manager;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class enables the in-app billing at runtime.
 */
public class PurchaseHelper {

    // -----------------------------------------
    // Constants
    // -----------------------------------------
    /**
     * (arbitrary) request code for the purchase flow
     */
    private static final int PURCHASE_REQ_CODE = 11;

    /**
     * (SKU) product id to be used in SKU/Product ID used in Google Play Account.
     */
    private static final String SKU_PAID_LEVEL = "premium_levels";
    /**
     * Log tag.
     */
    public static final String TAG = "ObtenexInAppBilling";

    // list of products passed as argument in query inventory.
    private static final List<String> PRODUCTS_LIST = new ArrayList<String>(1);

    // Information used to verify purchase payloads
    private static String sDeveloperPayload = "fixed payload";

    // -----------------------------------------
    // Private Members
    // -----------------------------------------
    /**
     * The {@link Activity} used to show dialogs.
     */
    private Activity mActivity;

    /**
     * The main mHelper for in-app billing.
     */
    private IabHelper mHelper = null;

    private WorkoutApplication mApplication;

    // Local loggers.
    private Logger mLogger = LoggerFactory.getLogger("c.g.w.helper");

    // -----------------------------------------
    // Static Constructor
    // -----------------------------------------
    static {
        PRODUCTS_LIST.add(SKU_PAID_LEVEL);
    }

    // -----------------------------------------
    // Constructor
    // -----------------------------------------

    /**
     * Sets up in-app billing with the license key from the application resources.
     */
    public PurchaseHelper(Context iContext) {
        mApplication = (WorkoutApplication) iContext;
        mHelper = new IabHelper(iContext, iContext.getResources().getString(R.string.license_key));
        mHelper.enableDebugLogging(false);
        mHelper.startSetup(mSetUpFinishedListener);
    }

    // -----------------------------------------
    // Private APIs
    // -----------------------------------------
    private void showToast(String iMessage) {
    }

    private void showDialog(String iMessage) {
        if (mActivity != null) {
            AlertDialog.Builder bld = new AlertDialog.Builder(mActivity);
            bld.setMessage(iMessage);
            bld.setNeutralButton("OK", null);
            bld.create().show();
        }
    }

    /**
     * Verifies the developer payload of a purchase.
     */
    private boolean verifyPayload(String iDevPayload) {
        return sDeveloperPayload.equalsIgnoreCase(iDevPayload);
    }

    // -----------------------------------------
    // Public APIs
    // -----------------------------------------

    /**
     * The interface listening for the result product details of all products given in the list.
     */
    private IabHelper.QueryInventoryFinishedListener mInventoryFinishListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inv) {
            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) {
                return;
            }
            if (result != null) {
                if (result.isFailure()) {
                    showDialog("Querying products failed " + result);
                } else {

                    // and if it wasn't, we need to check if the purchase was a valid e.g. not fraudulent.
                    Purchase paidLevel = inv.getPurchase(SKU_PAID_LEVEL);
                    boolean isPurchased = (paidLevel != null && verifyPayload(paidLevel.getDeveloperPayload()));

                    if (isPurchased) {
                        F7Manager.PrefsHelper.setPremiumLevelStart(-1);
                    }
                    mLogger.debug("Accessing paid level was a " + isPurchased);

                    SkuDetails details = inv.getSkuDetails(SKU_PAID_LEVEL);
                    if (null != details){
                        mLogger.error("Product details are :: " +
                        details.getTitle()+"---"+details.getPrice()+"---"+details.getSku()+"---"
                        +details.getDescription()+"---"+details.getType());
                    }
                }
            } else {
                Log.e(PurchaseHelper.TAG, "Querying products ended in null IabResult.");
            }
        }
    };
    /**
     * Listener that's called when the in-app billing setup finishes.
     */
    private IabHelper.OnIabSetupFinishedListener mSetUpFinishedListener = new IabHelper.OnIabSetupFinishedListener() {

        @Override
        public void onIabSetupFinished(IabResult result) {
            if (!result.isSuccess()) {
                // Oh noes, there was a problem.
                showDialog("Problem setting up in-app billing: " + result);
            } else {
                Log.e(PurchaseHelper.TAG, "InApp Billing set up successfully.");
                // Hooray, IAB is fully set up. Now, let's get an inventory
                // of stuff we own.
                if (mHelper != null)
                    mHelper.queryInventoryAsync(true, PRODUCTS_LIST, mInventoryFinishListener);
            }
        }

    };
    // checking for successful purchase
    public boolean mPurchaseSuccess = false;


    /**
     * Interface that's notified when an in-app purchase finishes.
     */
    public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase info) {
            if (mHelper == null || result.isFailure())
                return;

            // Verify the purchase payload.
            if (info != null && !verifyPayload(info.getDeveloperPayload())) {
                showDialog("Error purchasing. Authenticity verification failed.");
            } else {
                if (info != null && info.getSku().equals(SKU_PAID_LEVEL)) {
                    // Give content for appropriate purchase.
                    showDialog("Congratulations for accessing advanced levels.");
                    mPurchaseSuccess = true;
                    F7Manager.PrefsHelper.setPremiumLevelStart(-1);
                }
            }

        }
    };

    /**
     * Sets the {@link Activity} used to show dialogs.
     */
    public void setActivity(Activity iActivity) {
        mActivity = iActivity;
    }

    public void disposeIabHelper() {
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    public IabHelper getIabHelper() {
        return mHelper;
    }

    /**
     * Gets the SKU Product ID used to initiate a purchase flow.
     *
     * @return SKU_PAID_LEVEL
     */
    public String getSkuPaidLevel() {
        return SKU_PAID_LEVEL;
    }

    /**
     * Gets the Developer Payload used to initiate a purchase flow.
     *
     * @return the developer payload
     */
    public String getDeveloperPayload() {
        return sDeveloperPayload;
    }

    /**
     * Gets the Request Code used to initiate a purchase flow.
     *
     * @return PURCHASE_REQ_CODE
     */
    public int getPurchaseReqCode() {
        return PURCHASE_REQ_CODE;
    }
}
