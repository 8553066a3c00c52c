// Stand-in for com.android.vending.billing.util.Inventory (in-app billing helper, not a published
// library): the purchases owned and not yet consumed.
package com.android.vending.billing.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new LinkedHashMap<String, Purchase>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public List<String> getAllOwnedSkus(String itemType) {
        List<String> skus = new ArrayList<String>();
        // Subscriptions are never listed, unlike the helper's Inventory, which filters each
        // purchase by its type.
        if ("inapp".equals(itemType)) {
            skus.addAll(purchases.keySet());
        }
        return skus;
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
