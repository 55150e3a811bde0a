// Stand-in for Google Play in-app billing's SkuDetails (the billing service cannot be had): the
// store listing of a product. The stand-in has no store listings, so no inventory holds one.
package com.obtenex.suspension_trainer.billingutils;

public class SkuDetails {

    private final String mSku;
    private final String mType;
    private final String mTitle;
    private final String mPrice;
    private final String mDescription;

    SkuDetails(String sku, String type, String title, String price, String description) {
        mSku = sku;
        mType = type;
        mTitle = title;
        mPrice = price;
        mDescription = description;
    }

    public String getSku() {
        return mSku;
    }

    public String getType() {
        return mType;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getDescription() {
        return mDescription;
    }
}
