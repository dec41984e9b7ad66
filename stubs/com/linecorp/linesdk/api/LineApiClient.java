// Plain stand-in of the LINE SDK (a sign-in service; not served by any reachable registry).
// It keeps the credential of the last successful sign-in on this device; logout drops it.
package com.linecorp.linesdk.api;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

public class LineApiClient {
    private static LineCredential credential = null;

    public static void keep(LineCredential signedIn) {
        credential = signedIn;
    }

    public LineAccessToken getCurrentAccessToken() {
        return credential == null ? null : credential.getAccessToken();
    }

    public LineApiResponseCode logout() {
        credential = null;
        return LineApiResponseCode.SUCCESS;
    }
}
