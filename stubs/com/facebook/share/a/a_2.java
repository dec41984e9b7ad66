// Plain stand-in of the Facebook SDK (a sign-in service; not served by any reachable registry).
// The share dialog: the Facebook app, started with ACTION_SHARE and the content's extras ("link",
// or "photo_width" and "photo_height"). Its answer (see com.facebook.e for errors) carries
// "post_id" on RESULT_OK. Links can also be shared on the web; photos need the app installed.
package com.facebook.share.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.e;
import com.facebook.g;
import com.facebook.i;
import com.facebook.share.b_2;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public class a_2 {
    public static final int REQUEST_CODE = 0xfb02;
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";
    public static final String APP_PACKAGE = "com.facebook.katana";

    private static Context context;
    private final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public void a(e callbackManager, final g<b_2.a_2> callback) {
        callbackManager.register(REQUEST_CODE, new e.Answer() {
            @Override
            public void onAnswer(int resultCode, Intent data) {
                i error = e.errorOf(data);
                if (error != null) {
                    callback.a(error);
                } else if (resultCode == Activity.RESULT_OK && data != null) {
                    callback.a(new b_2.a_2(data.getStringExtra("post_id")));
                } else {
                    callback.a();
                }
            }
        });
    }

    /** Whether the dialog can show this kind of content: links always, others through the app. */
    public static boolean a(Class<? extends ShareContent> type) {
        if (ShareLinkContent.class.isAssignableFrom(type)) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void a(ShareContent content) {
        activity.startActivityForResult(new Intent(ACTION_SHARE).putExtras(content.getExtras()), REQUEST_CODE);
    }
}
