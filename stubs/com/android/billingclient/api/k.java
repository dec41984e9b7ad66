// Plain stand-in of Play Billing (a billing service; not served by any reachable registry).
// Product details.
package com.android.billingclient.api;

public class k {
    private final String sku;

    public k(String sku) {
        this.sku = sku;
    }

    public String b() {
        return sku;
    }
}
