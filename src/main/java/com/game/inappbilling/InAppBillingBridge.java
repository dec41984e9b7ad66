/*
 * Static entry points that JavaScript uses for in-app purchases, plus the return path for their
 * results. consume, purchase, queryPurchases and isPaying look up InAppBillingPlugin by name and
 * forward to it, doing nothing or answering false when it is absent. Results return asynchronously
 * through the three call*Finish methods. Each fills a JavaScript template set beforehand by the
 * matching set*Cb method and runs it on the GL thread.
 */
package com.game.inappbilling;

import android.util.Log;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class InAppBillingBridge {
    private static final String TAG = InAppBillingBridge.class.getSimpleName();

    /**
     * Each field holds a script with one %s slot for the JSON result; an empty template makes the
     * matching call*Finish drop the result.
     */
    private static String onConsumeFinish = "";
    private static String onPurchaseFinish = "";
    private static String onQueryPurchasesFinish = "";

    /**
     * For example, template "shop.onConsume(%s)" with result
     * {"responseCode":0,"purchaseToken":"t"} runs
     * shop.onConsume({"responseCode":0,"purchaseToken":"t"}) on the GL thread. Nothing runs when
     * the activity is null or the template is empty.
     */
    public static void callConsumeFinish(final String result) {
        Log.d(TAG, "callConsumeFinish " + result);
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if (activity != null && onConsumeFinish.length() > 0) {
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(onConsumeFinish, result));
                }
            });
        }
    }

    public static void callPurchaseFinish(final String result) {
        Log.d(TAG, "callPurchaseFinish " + result);
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if (activity != null && onPurchaseFinish.length() > 0) {
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(onPurchaseFinish, result));
                }
            });
        }
    }

    public static void callQueryPurchasesFinish(final String result) {
        Log.d(TAG, "callOueryPurchasesFinish " + result);
        Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        if (activity != null && onQueryPurchasesFinish.length() > 0) {
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString(String.format(onQueryPurchasesFinish, result));
                }
            });
        }
    }

    public static void consume(final String purchaseToken) {
        Log.d(TAG, "consume purchaseToken[]" + purchaseToken);
        InAppBillingPlugin plugin = getPlugin();
        if (plugin != null) {
            plugin.consume(purchaseToken);
        }
    }

    /**
     * A failed lookup, such as an object of another type registered under that name, prints a
     * stack trace and returns null, so every caller checks for null.
     */
    private static InAppBillingPlugin getPlugin() {
        try {
            return (InAppBillingPlugin) SDKWrapper.getInstance().findSdk("InAppBillingPlugin");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isPaying() {
        final InAppBillingPlugin plugin = getPlugin();
        if (plugin != null) {
            return plugin.isPaying();
        }
        return false;
    }

    /**
     * Only purchase is posted to the UI thread; consume and queryPurchases run on the caller's
     * thread.
     */
    public static void purchase(final String productId, final String orderId) {
        Log.d(TAG, "purchase productId[]" + productId + "[]" + orderId);
        final Cocos2dxActivity activity = (Cocos2dxActivity) SDKWrapper.getInstance().getContext();
        final InAppBillingPlugin plugin = getPlugin();
        if (plugin != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    plugin.purchase(productId, orderId);
                }
            });
        }
    }

    /**
     * The result comes back through callQueryPurchasesFinish, not as a return value, and only
     * after the plugin is connected.
     */
    public static void queryPurchases() {
        Log.d(TAG, "queryPurchases ...");
        InAppBillingPlugin plugin = getPlugin();
        if (plugin != null) {
            plugin.queryPurchases();
        }
    }

    public static void setConsumeFinishCb(String cb) {
        onConsumeFinish = cb;
    }

    public static void setPurchaseFinishCb(String cb) {
        onPurchaseFinish = cb;
    }

    public static void setQueryPurchasesFinishCb(String cb) {
        onQueryPurchasesFinish = cb;
    }
}
