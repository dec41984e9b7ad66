// Small working replacement of the AgentWeb library (not served by any reachable registry):
// the layout that AgentWeb puts into its parent, and the WebView inside it.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
