// Plain stand-in of the Adjust SDK (an ad attribution service whose servers are not called here).
// Onboarding and attribution are answered here on the device: the adid is made once at random and
// kept in the app's preferences, the first session's attribution is organic and comes back a
// moment after the start, as from the attribution server, and every tracked event succeeds.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

public class Adjust {
    private static final String TAG = "Adjust";
    /** How long the attribution of the first session takes to come back. */
    public static final long ATTRIBUTION_DELAY_MS = 1000;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static AdjustConfig config = null;
    private static String adid = null;
    private static AdjustAttribution attribution = null;
    private static boolean inForeground = false;

    public static void onCreate(AdjustConfig adjustConfig) {
        if (adjustConfig.appToken == null || adjustConfig.appToken.isEmpty()) {
            Log.e(TAG, "Missing app token, not started");
            return;
        }
        config = adjustConfig;
        attribution = null;
        SharedPreferences prefs = adjustConfig.context.getSharedPreferences("adjust", Context.MODE_PRIVATE);
        adid = prefs.getString("adid", null);
        if (adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("adid", adid).apply();
        }
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AdjustAttribution organic = new AdjustAttribution();
                organic.trackerName = "Organic";
                organic.network = "Organic";
                organic.adid = adid;
                attribution = organic;
                if (config.onAttributionChangedListener != null) {
                    config.onAttributionChangedListener.onAttributionChanged(organic);
                }
            }
        }, ATTRIBUTION_DELAY_MS);
    }

    public static void onResume() {
        inForeground = true;
    }

    public static void onPause() {
        inForeground = false;
    }

    public static void trackEvent(final AdjustEvent event) {
        if (config == null) {
            Log.e(TAG, "Not started, event " + event.eventToken + " dropped");
            return;
        }
        final OnEventTrackingSucceededListener listener = config.onEventTrackingSucceededListener;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinishedEventTrackingSucceeded(new AdjustEventSuccess(adid, event));
                }
            });
        }
    }

    public static String getAdid() {
        return adid;
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static void getGoogleAdId(final Context context, final OnDeviceIdsRead onDeviceIdsRead) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                String id = null;
                try {
                    id = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (Exception e) {
                    Log.d(TAG, "No Google ad id: " + e);
                }
                onDeviceIdsRead.onGoogleAdIdRead(id);
            }
        });
    }
}
