// Stand-in for the in-app billing helper (an app-store billing service, not rebuilt here). It
// answers unpaid: setup succeeds, the inventory owns nothing and a purchase flow fails. Only a
// test's own call to sellForTest makes it sell a product; that purchase then succeeds and later
// inventories own it. Both are kept in the device's preferences, as the store keeps them.
package com.iapbilling.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class IabHelper {

    private static final String STORE = "iab_store";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private final SharedPreferences store;
    private boolean disposed = false;

    public IabHelper(Context context, String base64PublicKey) {
        store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    /** For tests only: lets the store sell the product, as a paying user would buy it. */
    public static void sellForTest(Context context, String sku) {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putBoolean("sells_" + sku, true).commit();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (String key : store.getAll().keySet()) {
            if (key.startsWith("owns_")) {
                inventory.addPurchase(new Purchase(key.substring(5)));
            }
        }
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        if (disposed || !store.getBoolean("sells_" + sku, false)) {
            Log.d("IabHelper", "purchase of " + sku + " not paid");
            listener.onIabPurchaseFinished(new IabResult(1, "User canceled."), null);
            return;
        }
        store.edit().putBoolean("owns_" + sku, true).commit();
        listener.onIabPurchaseFinished(new IabResult(0, "Success"), new Purchase(sku));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
    }
}
