// Stand-in for com.android.billingclient.api.Purchase (Play Billing): c = the purchase's JSON
// (getOriginalJson parsed). The stand-in client never makes one by itself.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    public final JSONObject c;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.c = new JSONObject(jsonPurchaseInfo);
    }
}
