// Plain stand-in of Play Billing (a billing service; not served by any reachable registry).
// A result: 0 ok, 1 user canceled, 8 item not owned.
package com.android.billingclient.api;

public class e {
    private final int responseCode;

    public e(int responseCode) {
        this.responseCode = responseCode;
    }

    public int a() {
        return responseCode;
    }
}
