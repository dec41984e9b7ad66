// Plain stand-in of the Facebook SDK (a sign-in service).
// The login manager. The sign-in app is started with ACTION_LOGIN and the extra "permissions";
// its answer (see CallbackManager for errors) carries on RESULT_OK "access_token", "user_id",
// "name", "picture", "link", and optionally "permissions" and "expires_at" (epoch ms).
package com.facebook.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Sign-in here only starts an activity for ACTION_LOGIN and turns its answer into a token and
 * profile; when no app handles that action, the registered callback gets an error, unlike the
 * Facebook SDK, which falls back to a web login dialog.
 */
public class LoginManager {
    public static final int REQUEST_CODE = 0xfb01;
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";

    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;
    private List<String> asked = new ArrayList<>();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> loginCallback) {
        this.callback = loginCallback;
        callbackManager.register(REQUEST_CODE, new CallbackManager.Answer() {
            @Override
            public void onAnswer(int resultCode, Intent data) {
                FacebookException error = CallbackManager.errorOf(data);
                if (error != null) {
                    loginCallback.onError(error);
                } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
                    List<String> granted = data.getStringArrayListExtra("permissions");
                    String userId = data.getStringExtra("user_id");
                    AccessToken token = new AccessToken(data.getStringExtra("access_token"), userId,
                            new HashSet<>(granted != null ? granted : asked), data.getLongExtra("expires_at", Long.MAX_VALUE));
                    AccessToken.setCurrentAccessToken(token);
                    Profile.setCurrentProfile(new Profile(userId, data.getStringExtra("name"),
                            data.getStringExtra("picture"), data.getStringExtra("link")));
                    loginCallback.onSuccess(new LoginResult(token));
                } else {
                    loginCallback.onCancel();
                }
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        asked = new ArrayList<>(permissions);
        try {
            activity.startActivityForResult(new Intent(ACTION_LOGIN)
                    .putStringArrayListExtra("permissions", new ArrayList<>(asked)), REQUEST_CODE);
        } catch (ActivityNotFoundException ex) {
            if (callback != null) {
                callback.onError(new FacebookException("No sign-in app: " + ex.getMessage()));
            }
        }
    }

    /** Logs out: the current token and profile are cleared. */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
