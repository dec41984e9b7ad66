/*
 * Drives purchases through a billing client and reports every outcome as JSON through
 * InAppBillingBridge. init builds the client with a purchase listener and starts a connection;
 * once the connection callback reports code 0, unconsumed purchases are queried and sent to
 * JavaScript. purchase looks up the product's details and launches the purchase flow, and the
 * listener later reports each purchased item together with the orderId recorded at launch. consume
 * reports its result separately. purchase and queryPurchases require isConnected; when it is false
 * they only start a connection and return, so the caller has to call again.
 */
package com.game.inappbilling;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e;
import com.android.billingclient.api.f;
import com.android.billingclient.api.g;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.android.billingclient.api.m;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppBillingPlugin extends SDKClass {
    private final static String TAG = InAppBillingPlugin.class.getSimpleName();

    protected Cocos2dxActivity activity;

    /**
     * paying is set only after a purchase flow launches with code 0, and is cleared by the
     * purchase listener and by both connection callbacks. While it is set, purchase does nothing.
     */
    private Boolean paying = false;
    private Boolean isConnected = false;
    private a_2 billingClient;
    /**
     * Holds the orderId of the last launched flow and is assigned nowhere else, so it is attached
     * to every purchased item the listener delivers.
     */
    private String currOrderId = "";

    private void initBillingClient() {
        billingClient = a_2.a(activity)
                .a(new j() {
                    @Override
                    public void a(e result, List<i> purchases) {
                        // paying is cleared before anything else, so any outcome lets purchase run
                        // again.
                        paying = false;
                        int responseCode = result.a();
                        // With code 0 and a non-null list, one callPurchaseFinish is sent per
                        // purchased item; if no item qualifies, nothing is sent.
                        if (responseCode == 0 && purchases != null) {
                            for (i purchase : purchases) {
                                if (purchase.d() != 1) continue; // only purchased state
                                String gpOrderId = purchase.a();
                                String purchaseToken = purchase.c();
                                String signature = purchase.f();
                                String originalJson = purchase.e();
                                String sku = purchase.b();
                                onGpPurchaseFinish(responseCode, gpOrderId, sku, purchaseToken, signature, originalJson, currOrderId);
                            }
                        } else {
                            if (responseCode != 1) {
                                // 7: item already owned, re-query the unconsumed purchases
                                if (responseCode == 7) {
                                    queryPurchases();
                                }
                            }
                            // Sent for every other code, including 1, with responseCode alone and
                            // every string field empty.
                            onGpPurchaseFinish(responseCode);
                        }
                    }
                })
                .a()
                .b();
    }

    /**
     * This is the failure shape; code 7, for example, gives
     * {"responseCode":7,"gpOrderId":"",...,"orderId":""}.
     */
    private void onGpPurchaseFinish(int responseCode) {
        onGpPurchaseFinish(responseCode, "", "", "", "", "", "");
    }

    private void onGpPurchaseFinish(int responseCode, String gpOrderId, String sku, String purchaseToken, String signature, String originalJson, String orderId) {
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("responseCode", responseCode);
            jsonObj.put("gpOrderId", gpOrderId);
            jsonObj.put("sku", sku);
            jsonObj.put("purchaseToken", purchaseToken);
            jsonObj.put("signature", signature);
            jsonObj.put("originalJson", originalJson);
            jsonObj.put("orderId", orderId);
            InAppBillingBridge.callPurchaseFinish(jsonObj.toString());
            Log.d(TAG, "[onPurchaseFinish] params: " + jsonObj.toString());
        } catch (JSONException e) {
            Log.d(TAG, "JSONException catch");
        }
    }

    private void startConnection() {
        // Connects only when billingClient.a() returns false; otherwise the call does nothing.
        if (billingClient != null && !billingClient.a()) {
            billingClient.a(new c_2() {
                @Override
                public void a() {
                    // This no-argument callback clears both flags, so the next purchase or
                    // queryPurchases starts a new connection.
                    isConnected = false;
                    paying = false;
                }

                @Override
                public void a(e result) {
                    // isConnected becomes true whatever the code, and only code 0 goes on to
                    // queryPurchases.
                    isConnected = true;
                    paying = false;
                    if (result.a() == 0) {
                        queryPurchases();
                    } else {
                        Log.d(TAG, "connect failed, code:" + result.a());
                    }
                }
            });
        }
    }

    public void consume(String purchaseToken) {
        // Does nothing, and sends no callback, unless the client exists and billingClient.a()
        // returns true.
        if (billingClient != null && billingClient.a()) {
            f consumeParams =
                    f.b()
                            .a(purchaseToken)
                            .a();

            g listener = new g() {
                @Override
                public void a(e result, String outToken) {
                    Log.d(TAG, "[onConsumeFinish] responseCode: " + result.a());
                    try {
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("responseCode", result.a());
                        jsonObj.put("purchaseToken", outToken);
                        Log.d(TAG, "[onConsumeFinish] params: " + jsonObj.toString());
                        InAppBillingBridge.callConsumeFinish(jsonObj.toString());
                    } catch (JSONException e) {
                        Log.d(TAG, "JSONException catch");
                    }
                }
            };

            billingClient.a(consumeParams, listener);
        }
    }

    @Override
    public void init(Context context) {
        // activity must be set before initBillingClient, which passes it to the builder.
        this.activity = (Cocos2dxActivity) context;
        super.init(context);

        initBillingClient();
        startConnection();
    }

    public boolean isPaying() {
        return paying;
    }

    @Override
    public void onDestroy() {
        // Calls billingClient.b() only when billingClient.a() returns true.
        if (billingClient != null && billingClient.a()) {
            billingClient.b();
        }
    }

    public void purchase(final String productId, final String orderId) {
        if (!isConnected) {
            startConnection();
            return;
        }
        // Returns silently while a purchase is in flight or when billingClient.a() returns false.
        if (billingClient != null && !isPaying() && billingClient.a()) {
            List<String> skuList = new ArrayList<>();
            skuList.add(productId);
            l.a_2 params = l.c();
            // Details are requested for the single productId, using the type string "inapp".
            params.a(skuList).a("inapp");
            billingClient.a(
                    params.a(),
                    new m() {
                        @Override
                        public void a(
                                e billingResult,
                                List<k> skuDetailsList) {
                            if (billingResult.a() == 0 && skuDetailsList != null) {
                                for (k skuDetails : skuDetailsList) {
                                    String sku = skuDetails.b();
                                    // Only the entry whose sku equals productId launches a flow.
                                    if (productId.equals(sku)) {
                                        d_2 billingFlowParams =
                                                d_2.e()
                                                        .a(skuDetails)
                                                        .a();
                                        // A launch code of 0 records orderId and sets paying. Any
                                        // other code leaves both unchanged and sends nothing to
                                        // JavaScript.
                                        int responseCode = billingClient.a(activity, billingFlowParams).a();
                                        if (responseCode == 0) {
                                            currOrderId = orderId;
                                            paying = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
            );
        }
    }

    /**
     * query inapp products which has not been consumed
     */
    public void queryPurchases() {
        // Also called from the connection callback and for code 7. After a successful connection,
        // isConnected is already true when this runs.
        if (!isConnected) {
            startConnection();
            return;
        }
        if (billingClient != null && billingClient.a()) {
            Log.d(TAG, "queryPurchases ...");
            // The list comes back from a direct call, so the callback is sent before this method
            // returns.
            List<i> purchasesList = billingClient.a("inapp").a();
            if (purchasesList != null) {
                JSONArray jsonPurchases = new JSONArray();
                for (int i = 0; i < purchasesList.size(); i++) {
                    i purchase = purchasesList.get(i);
                    if (purchase.d() != 1) continue; // only purchased state
                    String gpOrderId = purchase.a();
                    String sku = purchase.b();
                    String purchaseToken = purchase.c();
                    String signature = purchase.f();
                    String originalJson = purchase.e();
                    try {
                        JSONObject jsonObj = new JSONObject();
                        // Entries reuse the purchase JSON shape with responseCode 0 and an empty
                        // orderId, since no launched flow's orderId is attached to them.
                        jsonObj.put("responseCode", 0);
                        jsonObj.put("gpOrderId", gpOrderId);
                        jsonObj.put("sku", sku);
                        jsonObj.put("purchaseToken", purchaseToken);
                        jsonObj.put("signature", signature);
                        jsonObj.put("originalJson", originalJson);
                        jsonObj.put("orderId", "");
                        jsonPurchases.put(jsonObj);
                    } catch (JSONException e) {
                        Log.d(TAG, "JSONException catch");
                    }
                }
                // Sent even when no item qualifies, as "[]"; a null list sends nothing.
                InAppBillingBridge.callQueryPurchasesFinish(jsonPurchases.toString());
                Log.d(TAG, "[onOueryPurchases] params: " + jsonPurchases.toString());
            }
        }
    }
}
