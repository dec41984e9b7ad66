/*
 * Checks the Adjust bridge under Robolectric. Tracked events must show up in the success
 * listener's log with their token, callback id, arguments and revenue. The device id and the
 * delayed attribution must carry the expected values, the Google ad id must match the device info,
 * and the deep link must follow the launch intent and then later new intents.
 */
package com.game.adjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.game.core.DeviceInfoUtils;

import java.time.Duration;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.AppTest;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class AdjustTest extends AppTest {
    /**
     * Returns the last AdjustPlugin log line that starts with the success prefix, or null when
     * there is none.
     */
    private String lastSuccessLogged() {
        scripts();
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdjustPlugin")) {
            if (item.msg.startsWith("Event success data: ")) {
                last = item.msg;
            }
        }
        return last;
    }

    @Test
    public void eventsReachTheSuccessListener() {
        // The token evt1 is also used as the callback id, and the argument string is carried as an
        // args entry, as the two checks below expect.
        AdjustBridge.trackEvent("evt1", "level=3");
        String tracked = lastSuccessLogged();
        assertTrue(tracked, tracked.contains("eventToken: evt1 callbackId: evt1"));
        assertTrue(tracked, tracked.contains("{args=level=3}"));
        AdjustBridge.trackRevenueEvent("evt2", 4.99, "USD");
        tracked = lastSuccessLogged();
        assertTrue(tracked, tracked.contains("eventToken: evt2") && tracked.contains("revenue: 4.99 USD"));
    }

    @Test
    public void attributionComesLaterWithTheAdid() throws Exception {
        String adid = AdjustBridge.getAdid();
        assertTrue(adid, adid.matches("[0-9a-f]{32}"));
        // Attribution reads as empty until the attribution callback has fired.
        assertEquals("", AdjustBridge.getAttribution());
        AdjustBridge.onAttributionChanged("%s");
        // The attribution answer is delayed, so one second of main-looper time is allowed to pass
        // before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JSONObject attribution = lastJson();
        assertEquals("Organic", attribution.getString("network"));
        assertEquals(adid, attribution.getString("adid"));
        // Once it has fired, getAttribution returns the same text the callback delivered, since
        // the callback format is just %s.
        assertEquals(lastScript(), AdjustBridge.getAttribution());
    }

    @Test
    public void googleAdIdIsTheDevicesAdId() throws Exception {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // The ad id is read only once the Google Play services package counts as installed.
        shadowOf(activity.getPackageManager()).installPackage(gms);
        AdjustBridge.onGetGoogleAdId("%s");
        AdjustBridge.getGoogleAdId();
        assertEquals(new JSONObject(DeviceInfoUtils.getDeviceInfo()).getString("adId"), lastScript());
    }

    @Test
    public void deepLinkIsTheLaunchUriThenTheNewIntents() {
        ActivityController<AppActivity> launched = Robolectric.buildActivity(AppActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?from=ad"))).setup();
        // AppActivity forwards onNewIntent to the plugins, so the second intent replaces the
        // launch URI.
        assertEquals("game://open?from=ad", AdjustBridge.getDeepLink());
        launched.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?from=mail")));
        assertEquals("game://open?from=mail", AdjustBridge.getDeepLink());
    }
}
