// Plain stand-in of the Facebook SDK (a sign-in service; not served by any reachable registry).
package com.facebook;

public class i extends RuntimeException {
    public i(String message) {
        super(message);
    }
}
