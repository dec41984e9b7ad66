// Small working replacement of the AgentWeb library (not served by any reachable registry), on
// android.webkit.WebView. It plays the library's JS interface holder, URL loader and JS access
// entrance itself, so each getter hands back this object.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AgentWeb {
    private final WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public AgentWeb(ViewGroup parent, IWebLayout webLayout) {
        parent.addView(webLayout.getLayout(), new ViewGroup.LayoutParams(-1, -1));
        webView = webLayout.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    public AgentWeb getUrlLoader() {
        return this;
    }

    public AgentWeb getJsAccessEntrace() {
        return this;
    }

    @SuppressLint("JavascriptInterface")
    public AgentWeb addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    /**
     * Runs method(params...) in the page, each param as a quoted JS string.
     */
    public void quickCallJs(String method, String... params) {
        StringBuilder call = new StringBuilder(method).append('(');
        for (int i = 0; i < params.length; i++) {
            call.append(i > 0 ? "," : "").append('\'')
                    .append(params[i].replace("\\", "\\\\").replace("'", "\\'")).append('\'');
        }
        webView.evaluateJavascript(call.append(')').toString(), null);
    }
}
