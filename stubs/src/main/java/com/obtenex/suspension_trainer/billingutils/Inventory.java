// Stand-in for Google Play in-app billing's Inventory (the billing service cannot be had): the
// purchases the account owns. The stand-in has no store listings of products.
package com.obtenex.suspension_trainer.billingutils;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

    Inventory() {
    }

    void addPurchase(Purchase purchase) {
        mPurchases.put(purchase.getSku(), purchase);
    }

    /**
     * @return the purchase of sku, or null when the account does not own it
     */
    public Purchase getPurchase(String sku) {
        return mPurchases.get(sku);
    }

    /**
     * @return null: the stand-in knows no store listing
     */
    public SkuDetails getSkuDetails(String sku) {
        return null;
    }
}
