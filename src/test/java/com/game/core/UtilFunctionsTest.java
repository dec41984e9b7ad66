/*
 * Checks the device helpers the game calls: dialer, clipboard, screenshot blocking, manifest
 * values, splash screen, package checks, browser opening, saving to the gallery, mail,
 * orientation, sharing, vibration and device info. Each test calls a helper as the game would. It
 * then checks the intent that was started, a window or view state, a content-resolver insert or
 * broadcast, or the script sent back. Where a helper needs storage permission, the test answers
 * the permission request itself.
 */
package com.game.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;

import org.cocos2dx.javascript.AppTest;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowVibrator;

public class UtilFunctionsTest extends AppTest {
    /**
     * Writes a 40 x 20 image into the app's files directory, which the save tests use.
     */
    private File image() throws Exception {
        return writeImage(new File(activity.getFilesDir(), "shot.png"), 40, 20);
    }

    /**
     * Helpers that offer a chooser start ACTION_CHOOSER, and this unwraps the intent inside it so
     * the test can check what was offered.
     */
    private Intent chosen() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void callPhoneOpensTheDialer() {
        UtilFunctions.callPhone("12345");
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:12345", dial.getDataString());
    }

    @Test
    public void pasteboardGivesTheEscapedClipAfterItsDelay() {
        UtilFunctions.copyToClipboard("it's \"x\"\n");
        scripts();
        UtilFunctions.getPasteboard("onPaste('%s')");
        // There is no answer yet, because the clipboard is read after a delay.
        assertTrue(scripts().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After 300 ms of main-looper time the clip arrives with its apostrophe, both double
        // quotes and the trailing newline each turned into a backslash sequence.
        assertEquals("onPaste('it\\'s \\\"x\\\"\\n')", lastScript());
    }

    @Test
    public void enableScreenShotClearsOrSetsFlagSecure() {
        UtilFunctions.enableScreenShot(false);
        scripts();
        // Passing false blocks screenshots by setting FLAG_SECURE on the window, and passing true
        // clears it again.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        UtilFunctions.enableScreenShot(true);
        scripts();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Test
    public void manifestValuesAreRead() {
        assertEquals("app-id-placeholder", UtilFunctions.getAppID());
        assertEquals("line-channel-id-placeholder", UtilFunctions.getMetaData("LINE_CHANNEL_ID"));
        // A key the manifest lacks gives null, not an empty string.
        assertNull(UtilFunctions.getMetaData("NO_SUCH_KEY"));
        assertEquals("1.0", UtilFunctions.getAppVersion());
    }

    @Test
    public void splashIsShownThenHidden() {
        UtilFunctions.showSplash();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash is expected as the content view's last child, drawn above the game view.
        ImageView splash = (ImageView) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(R.drawable.splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
        UtilFunctions.hideSplash();
        scripts();
        // Hiding sets the view to GONE rather than removing it.
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void isInstalledLooksAtTheInstalledPackages() {
        PackageInfo line = new PackageInfo();
        line.packageName = "jp.naver.line.android";
        shadowOf(activity.getPackageManager()).installPackage(line);
        assertTrue(UtilFunctions.isInstalled("jp.naver.line.android"));
        assertFalse(UtilFunctions.isInstalled("no.such.app"));
    }

    @Test
    public void openUrlTriesChromeFirst() {
        // A return of 1 means a browser was opened; 0, in the next test, means none could handle
        // the URL.
        assertEquals(1, UtilFunctions.openUrlByChorme("https://example.com/"));
        Intent view = nextStarted();
        assertEquals("com.android.chrome", view.getComponent().getPackageName());
        assertEquals("https://example.com/", view.getDataString());
    }

    @Test
    public void openUrlFallsBackToAnyBrowserThenGivesUp() {
        // With activity checking on, an intent that nothing resolves fails to start, so the
        // package-targeted attempt and the whole call give 0.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(0, UtilFunctions.openUrlByChorme("https://example.com/"));
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browse, new ResolveInfo());
        // Once some app resolves the plain VIEW intent, the fallback opens it without a fixed
        // package, as the filterEquals check against that intent shows.
        assertEquals(1, UtilFunctions.openUrlByChorme("https://example.com/"));
        assertTrue(browse.filterEquals(nextStarted()));
    }

    @Test
    public void savedImageIsInsertedAndScanned() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = image();
        UtilFunctions.saveImageToGallery(file.getPath(), "shot");
        // With permission already granted, the image is inserted into the media store once, and a
        // scan broadcast names the same file path.
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(file.getPath(), scan.getData().getPath());
    }

    /** Answers the permission dialog that the activity started, as Android does. */
    private void answerStorage(int result) {
        // Without permission the helper starts the system permission request. This checks that it
        // asks only for write storage and answers it with the given result, shaped as the
        // platform's reply.
        Intent request = nextStarted();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, names);
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result});
        answer(request, Activity.RESULT_OK, data);
    }

    @Test
    public void saveImageIsSavedOnceTheUserGrantsStorage() throws Exception {
        File file = image();
        UtilFunctions.saveImageToGallery(file.getPath(), "shot");
        scripts();
        // Nothing is saved until the permission answer comes back.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        answerStorage(PackageManager.PERMISSION_GRANTED);
        // A grant resumes the pending save.
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(file.getPath(), scan.getData().getPath());
    }

    @Test
    public void saveImageDeniedOrOfAMissingFileSavesNothing() throws Exception {
        UtilFunctions.saveImageToGallery(image().getPath(), "shot");
        answerStorage(PackageManager.PERMISSION_DENIED);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A path with no file behind it saves nothing even with permission granted, and the denied
        // request above saved nothing either.
        UtilFunctions.saveImageToGallery(new File(activity.getFilesDir(), "none.png").getPath(), "none");
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void sendMailOffersMailAppsToAndCc() {
        UtilFunctions.sendMail("a@b.c");
        Intent mail = chosen();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("a@b.c", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The single address goes into both To and Cc.
        assertEquals("a@b.c", mail.getStringArrayExtra(Intent.EXTRA_CC)[0]);
    }

    @Test
    public void setOrientationRequestsIt() {
        UtilFunctions.setOrientation("sensorLandscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        UtilFunctions.setOrientation("upside");
        // An unknown name leaves the earlier orientation in place.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void shareFileAndTextOfferChoosersAndSkipEmpty() throws Exception {
        File shot = writeImage(new File(activity.getFilesDir(), "a.png"), 4, 4);
        UtilFunctions.shareFile(activity, shot.getPath());
        assertSharedReadably(shot, chosen());
        UtilFunctions.shareText("hello");
        assertEquals("hello", chosen().getStringExtra(Intent.EXTRA_TEXT));
        UtilFunctions.shareText("");
        UtilFunctions.shareFile(activity, "");
        // Empty text and an empty path each start no chooser.
        assertNull(nextStarted());
    }

    @Test
    public void vibrateRunsTheVibrator() {
        UtilFunctions.vibrate(120);
        ShadowVibrator vibrator = shadowOf((android.os.Vibrator) activity.getSystemService(android.content.Context.VIBRATOR_SERVICE));
        assertTrue(vibrator.isVibrating());
        // The vibrator runs for the requested 120 ms.
        assertEquals(120, vibrator.getMilliseconds());
    }

    @Test
    public void deviceInfoHasItsFourIds() throws Exception {
        JSONObject info = new JSONObject(DeviceInfoUtils.getDeviceInfo());
        assertEquals(36, info.getString("deviceId").length());
        assertTrue(info.getString("deviceModel").contains("|35|"));
        // adId stays empty while Google Play services is not installed.
        assertEquals("", info.getString("adId"));
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(activity.getPackageManager()).installPackage(gms);
        String adId = new JSONObject(DeviceInfoUtils.getDeviceInfo()).getString("adId");
        assertEquals(36, adId.length());
        // Once that package is installed, repeated calls return the same ad id.
        assertEquals(adId, new JSONObject(DeviceInfoUtils.getDeviceInfo()).getString("adId"));
        // Only the presence of the androidId key is checked, not its value.
        assertTrue(info.has("androidId"));
    }
}
