package com.obtenex.suspension_trainer.billingutils;

/**
 * The tests' side of the billing stand-in: the account owns the SKUs recorded here, until cleared.
 */
public final class TestPurchases {

    public static void own(String sku, String developerPayload) {
        IabHelper.PURCHASES_FOR_TESTS.put(sku, developerPayload);
    }

    public static void clear() {
        IabHelper.PURCHASES_FOR_TESTS.clear();
    }
}
