/*
 * Wraps the Adjust SDK as a Cocos2d-x SDK plugin that AdjustBridge finds by name. init stores the
 * host activity and records any deep link from the launch intent. It then reads the app token from
 * manifest meta-data, configures Adjust in production mode with attribution and event listeners,
 * starts it, and registers lifecycle callbacks that forward pause and resume. Attribution changes
 * and the Google ad id go back out through AdjustBridge as JSON or plain strings. trackEvent and
 * trackRevenueEvent send events keyed by an Adjust event token, and the activity field must be set
 * by init before getGoogleAdId is called.
 */
package com.game.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeviceIdsRead;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class AdjustPlugin extends SDKClass {

    private final static String TAG = AdjustPlugin.class.getSimpleName();

    protected Cocos2dxActivity activity;

    /**
     * Forwards the pause and resume of every activity in the application to Adjust. The other
     * lifecycle events are ignored.
     */
    private static final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }
    }

    public String getAdid() {
        return Adjust.getAdid();
    }

    /**
     * Builds the same eight-field JSON as the attribution listener, using Adjust's current
     * attribution. Returns an empty string when Adjust has no attribution yet or when
     * serialization fails. Android's JSONObject.put removes a key whose value is null, so absent
     * fields are left out rather than written as null.
     */
    public String getAttribution() {
        AdjustAttribution attribution = Adjust.getAttribution();
        if (attribution != null) {
            try {
                JSONObject json = new JSONObject();
                json.put("trackerToken", attribution.trackerToken);
                json.put("trackerName", attribution.trackerName);
                json.put("network", attribution.network);
                json.put("campaign", attribution.campaign);
                json.put("adgroup", attribution.adgroup);
                json.put("creative", attribution.creative);
                json.put("clickLabel", attribution.clickLabel);
                json.put("adid", attribution.adid);

                Log.d(TAG, "[getAttribution] attribution: " + json.toString());
                return json.toString();
            }catch (JSONException e) {
                Log.d(TAG,"JSONException catch");
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    public void getGoogleAdId() {
        // The result arrives asynchronously in Adjust's callback and is passed to AdjustBridge,
        // which forwards it to the script callback if one is registered.
        Adjust.getGoogleAdId(this.activity, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                AdjustBridge.callGetGoogleAdId(googleAdId);
            }
        });
    }

    @Override
    public void init(Context ctx) {
        // The activity must be stored first, because the deep link and meta-data reads below use
        // it.
        this.activity = (Cocos2dxActivity) ctx;
        super.init(ctx);

        try {
            // When the app is launched with a URI, that URI is recorded as the deep link. Any
            // exception here is swallowed so that Adjust setup still runs.
            Intent intent = this.activity.getIntent();
            Uri data = intent.getData();
            if (data != null) {
                String parameters = data.toString();
                Log.d(TAG, "[init] deeplink parameter: " + parameters);

                AdjustBridge.setDeepLink(data.toString());
            }
        }
        catch (Exception e) {
        }

        // The token comes from the ADJUST_APPTOKEN meta-data entry and stays empty if the package
        // lookup fails.
        String appToken = "";
        try {
            ApplicationInfo applicationInfo = this.activity.getPackageManager().getApplicationInfo(this.activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            appToken = bundle.getString("ADJUST_APPTOKEN");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The environment is fixed to production.
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(this.activity.getApplication(), appToken, environment);
        // Serializes the new attribution to JSON and hands it to AdjustBridge. If serialization
        // fails, the change is only logged and is not delivered.
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(final AdjustAttribution attribution) {
                Log.d(TAG, "Attribution callback called!");
                try {
                    JSONObject json = new JSONObject();
                    json.put("trackerToken", attribution.trackerToken);
                    json.put("trackerName", attribution.trackerName);
                    json.put("network", attribution.network);
                    json.put("campaign", attribution.campaign);
                    json.put("adgroup", attribution.adgroup);
                    json.put("creative", attribution.creative);
                    json.put("clickLabel", attribution.clickLabel);
                    json.put("adid", attribution.adid);

                    AdjustBridge.callAttributionChanged(json.toString());
                    Log.d(TAG, "[onAttributionChanged] Attribution: " + json.toString());
                }catch (JSONException e) {
                    Log.d(TAG,"JSONException catch");
                }
            }
        });
        // The success and failure listeners only log the Adjust response data.
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(final AdjustEventSuccess eventSuccessResponseData) {
                Log.d(TAG, "Event success callback called!");
                Log.d(TAG, "Event success data: " + eventSuccessResponseData.toString());
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(final AdjustEventFailure eventFailureResponseData) {
                Log.d(TAG, "Event failure callback called!");
                Log.d(TAG, "Event failure data: " + eventFailureResponseData.toString());
            }
        });
        // All listeners are attached to the config before Adjust.onCreate reads it.
        Adjust.onCreate(config);
        // Registers once per init call; a second init would add a second forwarder, so each pause
        // and resume would reach Adjust twice.
        this.activity.getApplication().registerActivityLifecycleCallbacks(new LifecycleCallbacks());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            Uri data = intent.getData();
            if (data != null) {
                String parameters = data.toString();
                Log.d(TAG, "[onNewIntent] deeplink parameter: " + parameters);

                AdjustBridge.setDeepLink(data.toString());
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Pause and resume only delegate to SDKClass; Adjust is told about them through
     * LifecycleCallbacks instead.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The event token also serves as the callback id, and eventValue is sent as the callback
     * parameter named args. For example, trackEvent("abc123", "level5") sends event abc123 with
     * args=level5 and callback id abc123.
     */
    public void trackEvent(String eventId, String eventValue) {
        AdjustEvent adjustEvent = new AdjustEvent(eventId);
        adjustEvent.addCallbackParameter("args", eventValue);
        adjustEvent.setCallbackId(eventId);

        Adjust.trackEvent(adjustEvent);
    }

    /**
     * Attaches revenue in the given currency code, with no callback parameters and no callback id.
     */
    public void trackRevenueEvent(String eventId, double revenue, String currency) {
        AdjustEvent adjustEvent = new AdjustEvent(eventId);
        adjustEvent.setRevenue(revenue, currency);

        Adjust.trackEvent(adjustEvent);
    }
}
