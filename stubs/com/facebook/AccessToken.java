// Plain stand-in of the Facebook SDK (a sign-in service; not served by any reachable registry).
package com.facebook;

import java.util.Set;

public class AccessToken {
    private static AccessToken current = null;

    private final String token;
    private final String userId;
    private final Set<String> permissions;
    private final long expiresAt;

    public AccessToken(String token, String userId, Set<String> permissions, long expiresAt) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions;
        this.expiresAt = expiresAt;
    }

    public static AccessToken n() {
        return current;
    }

    public static void setCurrent(AccessToken token) {
        current = token;
    }

    public Set<String> b() {
        return permissions;
    }

    public String e() {
        return token;
    }

    public String i() {
        return userId;
    }

    /** Whether it has expired. */
    public boolean l() {
        return System.currentTimeMillis() >= expiresAt;
    }
}
