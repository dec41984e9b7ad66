/*
 * Static entry points that JavaScript calls to reach the LINE plugin, plus the route back to
 * JavaScript for login results. Each action method looks up the plugin registered with SDKWrapper
 * and forwards the call, doing nothing if the lookup fails. onLoginResult must be called first
 * with a format pattern, which callLoginResult later fills with the result text and evaluates as
 * script.
 */
package com.game.line;

import android.util.Log;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class LineBridge {
    private static final String TAG = LineBridge.class.getSimpleName();
    /**
     * Format pattern set by onLoginResult; while it is empty, callLoginResult drops every result.
     */
    private static String onLoginResult="";
    // 将登录结果返回给 JS
    public static void callLoginResult(final String result) {
        Log.d(TAG, "callLoginResult: " + result);
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if (activity != null && onLoginResult.length()>0) {
            // The script is posted to the GL thread, where the Cocos script engine runs, instead
            // of running on the caller's thread.
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(onLoginResult, result));
                }
            });
        }
    }

    private static LinePlugin getLinePlugin() {
        try {
            // Any failure, including a registered object of another type, yields null, which the
            // callers treat as no plugin.
            return (LinePlugin) SDKWrapper.getInstance().findSdk("LinePlugin");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void login() {
        Log.d(TAG, "login ... ");
        LinePlugin linePlugin = getLinePlugin();
        if (linePlugin != null) {
            linePlugin.login();
        }
    }

    public static void logout() {
        Log.d(TAG, "logout ... ");
        LinePlugin linePlugin = getLinePlugin();
        if (linePlugin != null) {
            linePlugin.logout();
        }
    }

    public static void shareText(String text) {
        Log.d(TAG, "shareText: " + text);
        LinePlugin linePlugin = getLinePlugin();
        if (linePlugin != null) {
            linePlugin.shareText(text);
        }
    }
    public static void shareImage(String fileName) {
        Log.d(TAG, "shareImage: " + fileName);
        LinePlugin linePlugin = getLinePlugin();
        if (linePlugin != null) {
            linePlugin.shareImage(fileName);
        }
    }
    public static void onLoginResult(String result) {
        onLoginResult = result;
    }
}
