package com.game.agentweb.common;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.game.agentweb.AgentWebBridge;
import com.just.agentweb.AgentWeb;

/**
 * The page's "android" object: what the page hands to callAndroid goes on to the game.
 */
public class AndroidInterface {
    public AndroidInterface(AgentWeb agent, Activity context) {
        // Neither is needed to hand the page's text on to the game.
    }

    @JavascriptInterface
    public void callAndroid(String msg) {
        AgentWebBridge.jsCallJava(msg);
    }
}
