// Plain stand-in of Google Play services (an ad-id service; not served by any reachable registry).
// Play services is not available.
package com.google.android.gms.common;

public class e extends Exception {
    public e(String message) {
        super(message);
    }
}
