// Plain stand-in of Play Billing (a billing service; not served by any reachable registry).
// A purchase; state 1 is purchased.
package com.android.billingclient.api;

import java.util.List;

public class i {
    private final String orderId;
    private final String sku;
    private final String token;
    private final int state;
    private final String originalJson;
    private final String signature;

    public i(String orderId, String sku, String token, int state, String originalJson, String signature) {
        this.orderId = orderId;
        this.sku = sku;
        this.token = token;
        this.state = state;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String a() {
        return orderId;
    }

    public String b() {
        return sku;
    }

    public String c() {
        return token;
    }

    public int d() {
        return state;
    }

    public String e() {
        return originalJson;
    }

    public String f() {
        return signature;
    }

    /** The owned purchases of one type. */
    public static class PurchasesResult {
        private final List<i> purchases;

        public PurchasesResult(List<i> purchases) {
            this.purchases = purchases;
        }

        public List<i> a() {
            return purchases;
        }
    }
}
