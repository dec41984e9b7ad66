/*
 * Keeps one process-wide registry of plugins, together with the activity they run in and a Handler
 * bound to the main looper for posting work onto the UI thread. AppActivity calls init, which
 * builds the plugin list afresh and hands each plugin the context. Every later lifecycle call
 * walks that list in the order the plugins were added. Bridges look a plugin up by its class's
 * simple name through findSdk.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.game.adjust.AdjustPlugin;
import com.game.agentweb.AgentWebPlugin;
import com.game.core.TakePhotoPlugin;
import com.game.facebook.FacebookPlugin;
import com.game.inappbilling.InAppBillingPlugin;
import com.game.line.LinePlugin;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.service.SDKClass;

/**
 * Holds the activity, a handler on the UI thread and one instance of each plugin, and forwards the
 * activity's lifecycle to all of them. The bridges find their plugin by its class's simple name.
 */
public class SDKWrapper {
    /**
     * Created eagerly when the class loads, so getInstance never returns null, though getContext
     * and getUIThreadHandler return null until init has run.
     */
    private static final SDKWrapper mInstance = new SDKWrapper();

    private Context mainActive = null;
    private Handler uiThreadHandler = null;
    private final List<SDKClass> sdkClasses = new ArrayList<>();

    public static SDKWrapper getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        this.mainActive = context;
        this.uiThreadHandler = new Handler(Looper.getMainLooper());
        // Clearing first keeps a second init, as after the activity is recreated, from leaving two
        // instances of each plugin that both receive every hook.
        sdkClasses.clear();
        sdkClasses.add(new TakePhotoPlugin());
        sdkClasses.add(new FacebookPlugin());
        sdkClasses.add(new InAppBillingPlugin());
        sdkClasses.add(new AdjustPlugin());
        sdkClasses.add(new AgentWebPlugin());
        sdkClasses.add(new LinePlugin());
        // Plugins are initialised in list order, so the take-photo plugin gets the context first
        // and the last one added gets it last.
        for (SDKClass sdk : sdkClasses) {
            sdk.init(context);
        }
    }

    public Context getContext() {
        return this.mainActive;
    }

    public Handler getUIThreadHandler() {
        return this.uiThreadHandler;
    }

    public SDKClass findSdk(String name) {
        for (SDKClass sdk : sdkClasses) {
            // Matches the exact simple class name, e.g. "TakePhotoPlugin"; a name that no plugin
            // has returns null, so callers have to check for it.
            if (sdk.getClass().getSimpleName().equals(name)) {
                return sdk;
            }
        }
        return null;
    }

    public void onResume() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onResume();
        }
    }

    public void onPause() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onPause();
        }
    }

    public void onDestroy() {
        for (SDKClass sdk : sdkClasses) {
            sdk.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onNewIntent(intent);
        }
    }

    /**
     * Every plugin gets every result, so each one has to pick out its own request codes.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        for (SDKClass sdk : sdkClasses) {
            sdk.onSaveInstanceState(outState);
        }
    }
}
