// Plain stand-in of Play Billing (a billing service; not served by any reachable registry).
// The connection listener.
package com.android.billingclient.api;

public interface c_2 {
    /** Disconnected. */
    void a();

    /** Set up. */
    void a(e result);
}
