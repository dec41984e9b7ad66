// Plain stand-in of the Facebook SDK (a sign-in service; not served by any reachable registry).
// The user's authorization failed.
package com.facebook;

public class f extends i {
    public f(String message) {
        super(message);
    }
}
