/*
 * Drives the web bridge end to end. A bridge call starts one of the web activities, the test runs
 * it with the very intent that was started, and then it checks what the WebView loaded or
 * evaluated. Loading while a page is open reuses the running activity through its static inst, and
 * finishing that activity runs the game's close callback.
 */
package com.game.agentweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.game.agentweb.activity.AutoHidenToolbarActivity;
import com.game.agentweb.activity.CommonActivity;
import com.game.agentweb.common.AndroidInterface;

import org.cocos2dx.javascript.AppTest;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AgentWebTest extends AppTest {
    private ActivityController<? extends Activity> web;

    /** Runs the web activity that the game's call started. */
    private WebView open(Class<? extends AutoHidenToolbarActivity> type) {
        // The bridge starts the activity rather than creating it, so the started intent is built
        // into a real activity here, and its url extra is what the fragment loads.
        Intent started = nextStarted();
        assertEquals(type.getName(), started.getComponent().getClassName());
        web = Robolectric.buildActivity(type, started).setup();
        return web.get().findViewById(R.id.webView);
    }

    @After
    public void close() {
        if (web != null) {
            // Tearing down runs onDestroy, which resets the class's inst, so an activity from one
            // test is not still registered in the next.
            web.pause().stop().destroy();
        }
    }

    @Test
    public void loadUrlOpensThePageThenLoadsInTheOpenOne() {
        AgentWebBridge.loadUrl("https://game.example/a");
        WebView page = open(AutoHidenToolbarActivity.class);
        assertNull(web.get().getActionBar());
        assertEquals("https://game.example/a", shadowOf(page).getLastLoadedUrl());
        AgentWebBridge.loadUrl("https://game.example/b");
        // While an instance is running, no new activity starts and the second URL loads in the
        // same WebView.
        assertNull(nextStarted());
        assertEquals("https://game.example/b", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void loadUrlWithToolbarOpensThePageBelowTheActionBar() {
        AgentWebBridge.loadUrlWithToolbar("https://game.example/help");
        WebView page = open(CommonActivity.class);
        // CommonActivity shows an action bar, while its parent's action bar is null in the first
        // test.
        assertTrue(web.get().getActionBar().isShowing());
        assertEquals("https://game.example/help", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void quickCallJsRunsThePagesFunction() {
        AgentWebBridge.loadUrl("https://game.example/a");
        WebView page = open(AutoHidenToolbarActivity.class);
        AgentWebBridge.quickCallJs("refresh");
        // The function name gets empty parentheses appended, so "refresh" runs as refresh().
        assertEquals("refresh()", shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void pageTextReachesTheGameEscaped() {
        AgentWebBridge.onWebCallCocos("onWeb('%s')");
        AgentWebBridge.loadUrl("https://game.example/a");
        AndroidInterface android = (AndroidInterface) shadowOf(open(AutoHidenToolbarActivity.class)).getJavascriptInterface("android");
        android.callAndroid("it's \"ok\"");
        // The quote and double quotes come back backslash-escaped, so they cannot close the
        // single-quoted argument of onWeb.
        assertEquals("onWeb('it\\'s \\\"ok\\\"')", lastScript());
    }

    @Test
    public void finishActivityClosesThePageAndTellsTheGame() {
        AgentWebBridge.onCloseCallBack("onClose()");
        AgentWebBridge.loadUrl("https://game.example/a");
        open(AutoHidenToolbarActivity.class);
        assertNotNull(AutoHidenToolbarActivity.inst);
        AgentWebBridge.finishActivity();
        assertTrue(web.get().isFinishing());
        // The game's close callback runs as the page closes.
        assertEquals("onClose()", lastScript());
    }
}
