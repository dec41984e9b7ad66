// Plain stand-in of the Facebook SDK (a sign-in service).
// The share dialog: the Facebook app, started with ACTION_SHARE and the content's extras ("link",
// or "photo_width" and "photo_height"). Its answer (see com.facebook.CallbackManager for errors)
// carries "post_id" on RESULT_OK. Links can also be shared on the web; photos need the app
// installed.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final int REQUEST_CODE = 0xfb02;
    public static final String ACTION_SHARE = "com.facebook.share.SHARE";
    public static final String APP_PACKAGE = "com.facebook.katana";

    private static Context context;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.register(REQUEST_CODE, new CallbackManager.Answer() {
            @Override
            public void onAnswer(int resultCode, Intent data) {
                FacebookException error = CallbackManager.errorOf(data);
                if (error != null) {
                    callback.onError(error);
                } else if (resultCode == Activity.RESULT_OK && data != null) {
                    callback.onSuccess(new Sharer.Result(data.getStringExtra("post_id")));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /** Whether the dialog can show this kind of content: links always, others through the app. */
    public static boolean canShow(Class<? extends ShareContent> type) {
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

    public void show(ShareContent content) {
        activity.startActivityForResult(new Intent(ACTION_SHARE).putExtras(content.getExtras()), REQUEST_CODE);
    }
}
