/*
 * Supplies the web view container, a TwinklingRefreshLayout inflated from fragment_twk_web in pure
 * scroll mode with the WebView found inside it by id. Both views are created once in the
 * constructor, and getLayout and getWebView return them.
 */
package com.game.agentweb.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.game.agentweb.R;
import com.just.agentweb.IWebLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class WebLayout  implements IWebLayout {

    private Activity mActivity;

    private final TwinklingRefreshLayout mTwinklingRefreshLayout;

    private WebView mWebView = null;

    public WebLayout(Activity activity) {
        this.mActivity = activity;
        // Inflated with no parent, so the layout stays detached until whoever calls getLayout adds
        // it.
        this.mTwinklingRefreshLayout = (TwinklingRefreshLayout) LayoutInflater.from(activity).inflate(R.layout.fragment_twk_web, null);
        mTwinklingRefreshLayout.setPureScrollModeOn();
        mWebView = mTwinklingRefreshLayout.findViewById(R.id.webView);
    }

    @Override
    public ViewGroup getLayout() {
        return mTwinklingRefreshLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
