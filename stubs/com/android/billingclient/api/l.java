// Plain stand-in of Play Billing (a billing service; not served by any reachable registry).
// Product details query.
package com.android.billingclient.api;

import java.util.List;

public class l {
    final List<String> skus;

    private l(List<String> skus) {
        this.skus = skus;
    }

    public static a_2 c() {
        return new a_2();
    }

    public static class a_2 {
        private List<String> skus;

        public a_2 a(List<String> skus) {
            this.skus = skus;
            return this;
        }

        /** The product type; this store sells one kind only. */
        public a_2 a(String type) {
            return this;
        }

        public l a() {
            return new l(skus);
        }
    }
}
