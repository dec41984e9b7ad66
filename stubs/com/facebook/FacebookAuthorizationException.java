// Plain stand-in of the Facebook SDK (a sign-in service).
// The user's authorization failed.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
