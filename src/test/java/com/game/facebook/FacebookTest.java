/*
 * Exercises the Facebook bridge by answering its sign-in and share activities with result intents,
 * as those screens would. The @Before hook logs out and sets both finish callbacks to %s, so each
 * script the game receives is the bare JSON answer and lastJson or lastScript can read it. A
 * successful login fills the session and returns a profile result, while a cancel or an error
 * answers with its own type. Link and image shares answer with a post id or a failure message.
 */
package com.game.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import java.io.File;

import org.cocos2dx.javascript.AppTest;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class FacebookTest extends AppTest {
    @Before
    public void callbacks() {
        // Logging out first makes every test start from a signed-out session.
        FacebookBridge.logout();
        FacebookBridge.setLoginFinishCb("%s");
        FacebookBridge.setShareFinishCb("%s");
    }

    private void signIn() {
        // The requested permission string arrives as the first entry of the permissions list
        // extra.
        FacebookBridge.login("public_profile");
        Intent signIn = nextStarted();
        assertEquals("public_profile", signIn.getStringArrayListExtra("permissions").get(0));
        // Answers the sign-in activity with a token, a user id, a name, a picture and a profile
        // link.
        answer(signIn, Activity.RESULT_OK, new Intent().putExtra("access_token", "tok").putExtra("user_id", "42")
                .putExtra("name", "Ann").putExtra("picture", "https://pic.example/42").putExtra("link", "https://fb.example/ann"));
    }

    @Test
    public void loginAnswersWithTokenAndProfileAndLogoutEndsTheSession() throws Exception {
        assertFalse(FacebookBridge.isLoggedIn());
        assertEquals("", FacebookBridge.getAccessToken());
        signIn();
        JSONObject result = lastJson();
        assertEquals("success", result.getString("type"));
        assertEquals("tok", result.getString("access_token"));
        assertEquals("42", result.getString("userId"));
        // The same user id is reported both as userId and as facebookId.
        assertEquals("42", result.getString("facebookId"));
        assertEquals("Ann", result.getString("name"));
        // The picture URL gets a 200 x 200 size query appended.
        assertEquals("https://pic.example/42?width=200&height=200", result.getString("picture"));
        assertEquals("https://fb.example/ann", result.getString("url"));
        assertTrue(FacebookBridge.isLoggedIn());
        assertEquals("tok", FacebookBridge.getAccessToken());
        assertEquals("42", FacebookBridge.getUserID());
        FacebookBridge.logout();
        assertFalse(FacebookBridge.isLoggedIn());
        // After logout the user id reads as empty, not null.
        assertEquals("", FacebookBridge.getUserID());
    }

    @Test
    public void canceledLoginIsAnswered() throws Exception {
        FacebookBridge.login("public_profile");
        answer(nextStarted(), Activity.RESULT_CANCELED, null);
        // A canceled result answers with the type canceled and nothing else.
        assertEquals("{\"type\":\"canceled\"}", lastScript());
    }

    @Test
    public void failedLoginIsAnsweredAndClearsTheSession() throws Exception {
        signIn();
        FacebookBridge.login("public_profile");
        answer(nextStarted(), Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        JSONObject result = lastJson();
        assertEquals("failed", result.getString("type"));
        // An error extra answers failed with a message that contains the error, and it drops the
        // session left by the earlier sign-in.
        assertTrue(result.getString("msg").contains("denied"));
        assertFalse(FacebookBridge.isLoggedIn());
    }

    @Test
    public void sharedLinkAnswersWithThePostId() throws Exception {
        FacebookBridge.share("{\"type\":\"link\",\"link\":\"https://game.example/\"}");
        Intent dialog = nextStarted();
        assertEquals("https://game.example/", dialog.getStringExtra("link"));
        answer(dialog, Activity.RESULT_OK, new Intent().putExtra("post_id", "p1"));
        // The result's post_id comes back as postId.
        assertEquals("{\"type\":\"success\",\"postId\":\"p1\"}", lastScript());
    }

    @Test
    public void sharedImageIsShownThroughTheAppElseFailsAsAMissingOneDoes() throws Exception {
        File file = writeImage(new File(activity.getFilesDir(), "shot.png"), 40, 20);
        String image = "{\"type\":\"image\",\"link\":\"" + file.getPath() + "\"}";
        FacebookBridge.share(image);
        // While the app's package is not installed, an image share starts nothing and answers with
        // a permission failure.
        assertNull(nextStarted());
        assertEquals("{\"type\":\"failed\",\"msg\":\"Share Failed, Permission Denied\"}", lastScript());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(app);
        FacebookBridge.share(image);
        // With the package installed the share starts and carries the image's width of 40 px.
        assertEquals(40, nextStarted().getIntExtra("photo_width", 0));
        FacebookBridge.share("{\"type\":\"image\",\"link\":\"/no/such.png\"}");
        assertNull(nextStarted());
        // A missing file fails with its own message before anything is started.
        assertEquals("{\"type\":\"failed\",\"msg\":\"Share Failed, image not exists\"}", lastScript());
    }
}
