// Plain stand-in of Play Billing (a billing service; not served by any reachable registry).
// Purchase flow params.
package com.android.billingclient.api;

public class d_2 {
    final k details;

    private d_2(k details) {
        this.details = details;
    }

    public static Builder e() {
        return new Builder();
    }

    public static class Builder {
        private k details;

        public Builder a(k details) {
            this.details = details;
            return this;
        }

        public d_2 a() {
            return new d_2(details);
        }
    }
}
