/*
 * Static entry points that the game's JavaScript side calls to drive Facebook login and sharing,
 * plus the path by which results return to it. Each query or action looks up the registered
 * FacebookPlugin by name and forwards to it, answering with an empty string or false when that
 * lookup fails. Results come back through callLoginFinish and callShareFinish, which fill the
 * JavaScript template stored earlier by setLoginFinishCb or setShareFinishCb. A template must be
 * set before a result arrives, or that result is dropped.
 */
package com.game.facebook;

import android.util.Log;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class FacebookBridge {
    private static final String TAG = FacebookBridge.class.getSimpleName();

    /**
     * Each template holds one %s slot for the JSON result; the empty default means no listener is
     * registered.
     */
    private static String onLoginFinish = "";
    private static String onShareFinish = "";

    /**
     * For example, with template "onLogin(%s)" and result {"type":"canceled"}, the script run is
     * onLogin({"type":"canceled"}). Evaluation is posted to the GL thread, and nothing runs when
     * the activity is null or no template is set.
     */
    public static void callLoginFinish(final String result) {
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if (activity != null && onLoginFinish.length() > 0) {
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(onLoginFinish, result));
                }
            });
        }
    }

    /**
     * Works like callLoginFinish but fills the share template set by setShareFinishCb.
     */
    public static void callShareFinish(final String result) {
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if (activity != null && onShareFinish.length() > 0) {
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(onShareFinish, result));
                }
            });
        }
    }

    public static String getAccessToken() {
        final FacebookPlugin plugin = getPlugin();
        if (plugin != null) {
            return plugin.getAccessToken();
        }
        return "";
    }

    /**
     * A lookup that throws, such as when the object registered under that name is not a
     * FacebookPlugin, is logged and yields null, so every caller must handle a missing plugin.
     */
    private static FacebookPlugin getPlugin() {
        FacebookPlugin plugin = null;
        try {
            plugin = (FacebookPlugin) SDKWrapper.getInstance().findSdk("FacebookPlugin");
        } catch (Exception e) {
            Log.d(TAG, "FacebookPlugin not found");
            e.printStackTrace();
        }
        return plugin;
    }

    public static String getUserID() {
        final FacebookPlugin plugin = getPlugin();
        if (plugin != null) {
            return plugin.getUserID();
        }
        return "";
    }

    public static boolean isLoggedIn() {
        final FacebookPlugin plugin = getPlugin();
        if (plugin != null) {
            return plugin.isLoggedIn();
        }
        return false;
    }

    /**
     * The plugin call is posted to the UI thread, and the outcome arrives later through
     * callLoginFinish rather than as a return value.
     */
    public static void login(final String params) {
        final Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        Log.d(TAG, "Try to login []" + params);
        final FacebookPlugin plugin = getPlugin();
        if (plugin != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    plugin.login(params);
                }
            });
        }
    }

    /**
     * Unlike login and share, this runs on the calling thread and sends no callback to JavaScript.
     */
    public static void logout() {
        Log.d(TAG, "Try to logout ...");
        final FacebookPlugin plugin = getPlugin();
        if (plugin != null) {
            plugin.logout();
        }
    }

    public static void setLoginFinishCb(String cb) {
        onLoginFinish = cb;
    }

    public static void setShareFinishCb(String cb) {
        onShareFinish = cb;
    }

    public static void share(final String params) {
        Log.d(TAG, "share []" + params);
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        final FacebookPlugin plugin = getPlugin();
        if (plugin != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    plugin.share(params);
                }
            });
        }
    }
}
