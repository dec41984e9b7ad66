// Plain stand-in of the Facebook SDK (a sign-in service; not served by any reachable registry).
// The login manager. The sign-in app is started with ACTION_LOGIN and the extra "permissions";
// its answer (see com.facebook.e for errors) carries on RESULT_OK "access_token", "user_id",
// "name", "picture", "link", and optionally "permissions" and "expires_at" (epoch ms).
package com.facebook.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.e;
import com.facebook.i;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class g {
    public static final int REQUEST_CODE = 0xfb01;
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";

    private static final g instance = new g();
    private com.facebook.g<h> callback;
    private List<String> asked = new ArrayList<>();

    public static g a() {
        return instance;
    }

    public void a(e callbackManager, final com.facebook.g<h> loginCallback) {
        this.callback = loginCallback;
        callbackManager.register(REQUEST_CODE, new e.Answer() {
            @Override
            public void onAnswer(int resultCode, Intent data) {
                i error = e.errorOf(data);
                if (error != null) {
                    loginCallback.a(error);
                } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
                    List<String> granted = data.getStringArrayListExtra("permissions");
                    String userId = data.getStringExtra("user_id");
                    AccessToken token = new AccessToken(data.getStringExtra("access_token"), userId,
                            new HashSet<>(granted != null ? granted : asked), data.getLongExtra("expires_at", Long.MAX_VALUE));
                    AccessToken.setCurrent(token);
                    Profile.setCurrent(new Profile(userId, data.getStringExtra("name"),
                            data.getStringExtra("picture"), data.getStringExtra("link")));
                    loginCallback.a(new h(token));
                } else {
                    loginCallback.a();
                }
            }
        });
    }

    public void a(Activity activity, Collection<String> permissions) {
        asked = new ArrayList<>(permissions);
        try {
            activity.startActivityForResult(new Intent(ACTION_LOGIN)
                    .putStringArrayListExtra("permissions", new ArrayList<>(asked)), REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            if (callback != null) {
                callback.a(new i("No sign-in app: " + ex.getMessage()));
            }
        }
    }

    /** Logs out: the current token and profile are cleared. */
    public void b() {
        AccessToken.setCurrent(null);
        Profile.setCurrent(null);
    }
}
