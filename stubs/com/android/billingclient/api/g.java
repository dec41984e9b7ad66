// Plain stand-in of Play Billing (a billing service; not served by any reachable registry).
// The consume listener.
package com.android.billingclient.api;

public interface g {
    void a(e result, String purchaseToken);
}
