// Plain stand-in of Play Billing (a billing service; not served by any reachable registry).
// Consume params.
package com.android.billingclient.api;

public class f {
    final String purchaseToken;

    private f(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder b() {
        return new Builder();
    }

    public static class Builder {
        private String purchaseToken;

        public Builder a(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public f a() {
            return new f(purchaseToken);
        }
    }
}
