/*
 * Tests the LINE bridge through the activity. Login starts a sign-in intent, and the bridge turns
 * that intent's faked result into a JSON answer sent through the "%s" callback. Logout clears the
 * stored credential, sharing starts intents to LINE, and a result for an activity that the bridge
 * did not start gives no answer.
 */
package com.game.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.game.agentweb.AgentWebBridge;
import com.linecorp.linesdk.api.LineApiClientBuilder;

import java.io.File;

import org.cocos2dx.javascript.AppTest;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class LineTest extends AppTest {
    @Before
    public void callback() {
        LineBridge.onLoginResult("%s");
    }

    private Intent signIn() {
        LineBridge.login();
        Intent started = nextStarted();
        // The sign-in intent carries the channel id and asks for the profile scope first.
        assertEquals("line-channel-id-placeholder", started.getStringExtra("channel_id"));
        assertEquals("profile", started.getStringArrayListExtra("scopes").get(0));
        return started;
    }

    private Intent profile() {
        return new Intent().putExtra("access_token", "tok").putExtra("user_id", "U1")
                .putExtra("display_name", "Ann").putExtra("status_message", "hi");
    }

    @Test
    public void loginAnswersWithTheProfile() throws Exception {
        // Each extra of the result maps to a camelCase field of the answer.
        answer(signIn(), Activity.RESULT_OK, profile().putExtra("picture_url", "https://pic.example/U1"));
        JSONObject result = lastJson();
        assertEquals("success", result.getString("type"));
        assertEquals("tok", result.getString("accessToken"));
        assertEquals("Ann", result.getString("displayName"));
        assertEquals("hi", result.getString("statusMessage"));
        assertEquals("U1", result.getString("userId"));
        assertEquals("https://pic.example/U1", result.getString("pictureUrl"));
        answer(signIn(), Activity.RESULT_OK, profile());
        // Without a picture_url extra, the answer still has a pictureUrl field, set to an empty
        // string.
        assertEquals("", lastJson().getString("pictureUrl"));
    }

    @Test
    public void canceledAndFailedLoginsAreAnswered() {
        answer(signIn(), Activity.RESULT_CANCELED, null);
        assertEquals("{\"type\":\"canceled\"}", lastScript());
        // An error extra turns even a RESULT_OK result into a failure.
        answer(signIn(), Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        assertEquals("{\"type\":\"failed\"}", lastScript());
    }

    @Test
    public void closingTheWebPageIsNoLineAnswer() {
        AgentWebBridge.loadUrl("https://game.example/");
        // This result answers the web page's activity, not the sign-in, so the bridge sends
        // nothing.
        answer(nextStarted(), Activity.RESULT_CANCELED, null);
        assertTrue(scripts().isEmpty());
    }

    @Test
    public void logoutDropsTheCredential() {
        answer(signIn(), Activity.RESULT_OK, profile());
        // A freshly built client still reads the token that the login stored.
        assertNotNull(new LineApiClientBuilder(activity, "").build().getCurrentAccessToken());
        LineBridge.logout();
        assertNull(new LineApiClientBuilder(activity, "").build().getCurrentAccessToken());
    }

    @Test
    public void shareTextOpensLineWithTheEncodedText() {
        LineBridge.shareText("hi & bye");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Spaces are encoded as %20, not +, and & is encoded as %26.
        assertEquals("line://msg/text/hi%20%26%20bye", view.getDataString());
    }

    @Test
    public void shareImageSendsTheFileToLine() throws Exception {
        File shot = writeImage(new File(activity.getFilesDir(), "shot.png"), 4, 4);
        LineBridge.shareImage(shot.getPath());
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("jp.naver.line.android", send.getPackage());
        // The image must reach LINE as a content URI with a read grant that yields the file's
        // exact bytes.
        assertSharedReadably(shot, send);
    }
}
