/*
 * Opens web pages in one of two activities, AutoHidenToolbarActivity or CommonActivity with a
 * toolbar, and routes close and script calls to whichever one is open. Each activity's static inst
 * field is checked. A non-null instance is reused; otherwise a new activity is started from the
 * Cocos activity stored by init, with the URL in the url extra and a separate request code for
 * each activity.
 */
package com.game.agentweb;

import android.content.Context;
import android.content.Intent;

import com.game.agentweb.activity.AutoHidenToolbarActivity;
import com.game.agentweb.activity.CommonActivity;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;

public class AgentWebPlugin extends SDKClass {
    private static final String TAG = AgentWebPlugin.class.getSimpleName();

    private static final int FLAG_AGENTWEB_ACTIVITY = 1;
    /**
     * Request codes 1 and 2 tell the two activities apart in activity results.
     */
    private static final int FLAG_AGENTWEB_ACTIVITY_WITH_TOOLBAR = FLAG_AGENTWEB_ACTIVITY + 1;

    protected Cocos2dxActivity activity;

    @Override
    public void init(Context ctx) {
        this.activity = (Cocos2dxActivity) ctx;
        super.init(ctx);
    }

    public void finishActivity() {

        // Finishes only one activity per call, the auto-hiding one first if both are open.
        if (null != AutoHidenToolbarActivity.inst) {
            AutoHidenToolbarActivity.inst.finish();
        } else if (null != CommonActivity.inst) {
            CommonActivity.inst.finish();
        }
    }

    public void loadUrl(String url) {

        // An open instance loads the new URL in place instead of starting a second activity.
        if (null != AutoHidenToolbarActivity.inst) {
            AutoHidenToolbarActivity.inst.loadUrl(url);
        } else {
            Intent i = new Intent(this.activity, AutoHidenToolbarActivity.class);
            i.putExtra("url", url);
            this.activity.startActivityForResult(i, FLAG_AGENTWEB_ACTIVITY);
        }
    }

    public void loadUrlWithToolbar(String url) {

        if (null != CommonActivity.inst) {
            CommonActivity.inst.loadUrl(url);
        } else {
            Intent i = new Intent(this.activity, CommonActivity.class);
            i.putExtra("url", url);
            this.activity.startActivityForResult(i, FLAG_AGENTWEB_ACTIVITY_WITH_TOOLBAR);
        }
    }

    public void quickCallJs(String val) {

        // Uses the same priority as finishActivity; if neither activity is open, the call is
        // dropped.
        if (null != AutoHidenToolbarActivity.inst) {
            AutoHidenToolbarActivity.inst.quickCallJs(val);
        } else if (null != CommonActivity.inst) {
            CommonActivity.inst.quickCallJs(val);
        }
    }
}
