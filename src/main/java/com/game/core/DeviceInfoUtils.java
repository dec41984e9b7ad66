/*
 * Collects device identifiers into one JSON string for the game through getDeviceInfo, the only
 * public method. Three of its four private helpers read the context from SDKWrapper.
 * getDeviceModel, getAndroidId and getAdId turn failures or nulls into empty or default values
 * rather than throwing. getDeviceId relies on DeviceUuidFactory's cached UUID and catches nothing.
 */
package com.game.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtils {
    final static String TAG = "DeviceInfoUtils";

    /**
     * 获取设备ID
     */
    private static String getDeviceId() {
        final Context context = SDKWrapper.getInstance().getContext();
        // DeviceUuidFactory keeps the UUID in a static field backed by a prefs file, so repeated
        // calls return the same value and only the first may touch storage.
        DeviceUuidFactory uuid = new DeviceUuidFactory(context);
        return uuid.getDeviceUuid().toString();
    }

    /**
     * 获取手机品牌、型号、Android版本
     */
    private static String getDeviceModel() {
        // Defaults are set before the try, so a failure partway still returns the parts read so
        // far; for example, a failure reading the SDK level gives "brandA_modelB|0|".
        String brand = "";
        String model = "";
        String release = "";
        int sdkVersion = 0;
        try {
            brand = Build.BRAND;
            model = Build.MODEL;
            sdkVersion = Build.VERSION.SDK_INT;
            release = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: brand "brandA", model "modelB", SDK 30 and release "11" give
        // "brandA_modelB|30|11".
        return brand + "_" + model + "|" + sdkVersion + "|" + release;
    }

    @SuppressLint("HardwareIds")
    private static String getAndroidId() {
        String androidID = null;
        try {
            Context context = SDKWrapper.getInstance().getContext();
            androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (androidID == null) {
            androidID = "";
        }
        return androidID;
    }

    private static String getAdId() {
        Context context = SDKWrapper.getInstance().getContext();
        // Only query the ad ID when the availability check passes
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
            AdvertisingIdClient.Info adInfo = null;
            String adId = null;
            try {
                // getAdvertisingIdInfo blocks, and on the main thread it throws
                // IllegalStateException, which is caught below and leaves an empty ID, so
                // getDeviceInfo should be called from a worker thread to get a real value.
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                adId = adInfo.getId();
            } catch (IOException e) {
                Log.e(TAG, e.getMessage(), e);
            } catch (IllegalStateException e) {
                Log.e(TAG, e.getMessage(), e);
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage(), e);
            } catch (GooglePlayServicesRepairableException e) {
                Log.e(TAG, e.getMessage(), e);
            }
            // Each caught exception leaves adId null, and it is returned as "".
            if (adId == null) {
                adId = "";
            }
            return adId;
        } else {
            // Any availability result other than 0, the library's success code, gives an empty ID
            // without querying.
            return "";
        }
    }

    public static String getDeviceInfo() {
        // A JSONException leaves content as "", so callers get an empty string rather than partial
        // JSON; a full result looks like
        // {"deviceId":"…","deviceModel":"brandA_modelB|30|11","androidId":"…","adId":""}.
        String content = "";
        try {
            JSONObject jsonDeviceInfo = new JSONObject();
            jsonDeviceInfo.put("deviceId", getDeviceId());
            jsonDeviceInfo.put("deviceModel", getDeviceModel());
            jsonDeviceInfo.put("androidId", getAndroidId());
            jsonDeviceInfo.put("adId", getAdId());
            content = jsonDeviceInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

}
