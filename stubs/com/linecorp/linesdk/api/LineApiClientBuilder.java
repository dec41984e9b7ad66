// Plain stand-in of the LINE SDK (a sign-in service; not served by any reachable registry).
// This stand-in keeps one credential for the app, so the client needs neither argument.
package com.linecorp.linesdk.api;

import android.content.Context;

public class LineApiClientBuilder {
    public LineApiClientBuilder(Context context, String channelId) {
    }

    public LineApiClient build() {
        return new LineApiClient();
    }
}
