/*
 * Connects the game's JavaScript layer to the Adjust plugin through static methods. Most calls
 * from script go to the AdjustPlugin that SDKWrapper finds by name; when it is not found they
 * return an empty string or do nothing. The rest store state here: a deep link URL and two
 * callback format strings. When the plugin later reports an attribution change or a Google ad id,
 * the matching callback string is filled with the value by String.format and evaluated as
 * JavaScript on the GL thread.
 */
package com.game.adjust;

import android.util.Log;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AdjustBridge {
    private static final String TAG = AdjustBridge.class.getSimpleName();
    /**
     * Holds the last deep link URI that AdjustPlugin saw at launch or on a new intent. It stays
     * empty until one arrives.
     */
    private static String deepLinkUrl = "";
    /**
     * Format strings with one %s slot, set from script. An empty string means no callback is
     * registered, and the matching call method then does nothing.
     */
    private static String onAttributionChanged = "";
    private static String onGetGoogleAdId = "";

    public static void callAttributionChanged(final String attributionJson) {
        Log.d(TAG, "callAttributionChanged " + attributionJson);

        Cocos2dxActivity cocos2dxActivity = ((Cocos2dxActivity) SDKWrapper.getInstance().getContext());
        // Skips the call when there is no activity or no registered callback. An attribution
        // change that arrives before registration is dropped, not queued.
        if (cocos2dxActivity == null || onAttributionChanged.length() <= 0) {
            return;
        }

        // Posted to the GL thread, where Cocos2d-x runs its JavaScript. For example, the callback
        // onAttr(%s) with the JSON {"network":"x"} evaluates onAttr({"network":"x"}).
        cocos2dxActivity.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format(onAttributionChanged, attributionJson));
            }
        });
    }

    public static void callGetGoogleAdId(final String adId) {
        Log.d(TAG, "callGetGoogleAdId " + adId);

        Cocos2dxActivity cocos2dxActivity = ((Cocos2dxActivity) SDKWrapper.getInstance().getContext());
        if (cocos2dxActivity == null || onGetGoogleAdId.length() <= 0) {
            return;
        }

        cocos2dxActivity.runOnGLThread(new Runnable() {

            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format(onGetGoogleAdId, adId));
            }
        });
    }

    public static String getAdid() {
        AdjustPlugin adjustPlugin = getAdjustPlugin();
        if (adjustPlugin != null) {
            return adjustPlugin.getAdid();
        }
        return "";
    }

    /**
     * Looks the plugin up by its registered name. Any failure, including a failed cast, is printed
     * and becomes null, so every caller simply skips its work.
     */
    private static AdjustPlugin getAdjustPlugin() {
        try {
            return (AdjustPlugin) SDKWrapper.getInstance().findSdk("AdjustPlugin");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getAttribution() {
        AdjustPlugin adjustPlugin = getAdjustPlugin();
        if (adjustPlugin != null) {
            return adjustPlugin.getAttribution();
        }
        return "";
    }

    public static String getDeepLink() {
        return deepLinkUrl;
    }

    /**
     * Works asynchronously: the id arrives later through callGetGoogleAdId, so script must
     * register onGetGoogleAdId before calling this.
     */
    public static void getGoogleAdId() {
        Log.d(TAG, "getGoogleAdId");

        AdjustPlugin adjustPlugin = getAdjustPlugin();
        if (adjustPlugin != null) {
            adjustPlugin.getGoogleAdId();
        }
    }

    public static void onAttributionChanged(String callback) {
        onAttributionChanged = callback;
    }

    public static void onGetGoogleAdId(String callback) {
        onGetGoogleAdId = callback;
    }

    public static void setDeepLink(String deepLink) {
        deepLinkUrl = deepLink;
    }

    public static void trackEvent(String eventAdjustToken, String eventValue) {
        Log.d(TAG, "trackEvent inside[]" + eventAdjustToken + "[]" + eventValue);

        AdjustPlugin adjustPlugin = getAdjustPlugin();
        if (adjustPlugin != null) {
            adjustPlugin.trackEvent(eventAdjustToken, eventValue);
        }
    }

    public static void trackRevenueEvent(String eventAdjustToken, double revenue, String currency) {
        Log.d(TAG, "trackEvent revenue[]" + eventAdjustToken + "[]" + revenue + "[]" + currency);

        AdjustPlugin adjustPlugin = getAdjustPlugin();
        if (adjustPlugin != null) {
            adjustPlugin.trackRevenueEvent(eventAdjustToken, revenue, currency);
        }
    }
}
