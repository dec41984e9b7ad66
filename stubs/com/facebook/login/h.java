// Plain stand-in of the Facebook SDK (a sign-in service; not served by any reachable registry).
// The login result.
package com.facebook.login;

import com.facebook.AccessToken;

public class h {
    private final AccessToken token;

    public h(AccessToken token) {
        this.token = token;
    }

    public AccessToken a() {
        return token;
    }
}
