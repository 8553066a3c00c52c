// Stand-in for com.android.vending.billing.util.Purchase (in-app billing helper, not a published
// library): one in-app purchase, read from its purchase JSON ("productId", "developerPayload").
// Only a test makes one, to hand to IabHelper.setTestPurchase.
package com.android.vending.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String originalJson;
    private final String signature;
    private final String sku;
    private final String developerPayload;

    public Purchase(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
        try {
            JSONObject json = new JSONObject(originalJson);
            sku = json.optString("productId");
            developerPayload = json.optString("developerPayload");
        } catch (JSONException e) {
            // Bad JSON throws IllegalArgumentException here, where the helper's Purchase throws
            // JSONException.
            throw new IllegalArgumentException(e);
        }
    }

    String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:inapp):" + originalJson;
    }
}
