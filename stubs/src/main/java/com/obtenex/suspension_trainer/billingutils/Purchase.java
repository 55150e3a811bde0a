// Stand-in for Google Play in-app billing's Purchase (the billing service cannot be had): an
// item the account owns, with the developer payload it was bought with.
package com.obtenex.suspension_trainer.billingutils;

public class Purchase {

    private final String mSku;
    private final String mDeveloperPayload;

    Purchase(String sku, String developerPayload) {
        mSku = sku;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
