package com.game.facebook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.e;
import com.facebook.f;
import com.facebook.g;
import com.facebook.i;
import com.facebook.login.h;
import com.facebook.share.a.a_2;
import com.facebook.share.b_2;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.io.File;
import java.util.Arrays;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps login and sharing. Every outcome goes back through FacebookBridge as a JSON string whose
 * "type" is success, canceled or failed.
 */
public class FacebookPlugin extends SDKClass {
    private final static String TAG = FacebookPlugin.class.getSimpleName();
    private static final String paramImage = "image";
    private static final String paramLink = "link";

    protected Cocos2dxActivity activity;

    private e callbackManager;
    private a_2 shareDialog;
    private g<b_2.a_2> shareCallback;

    /**
     * True only when there is a current token whose b() contains "publish_actions". The
     * direct-share path in share depends on this.
     */
    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.n();
        return accessToken != null && accessToken.b().contains("publish_actions");
    }

    /**
     * Registers on callbackManager, so results arrive only if onActivityResult forwards to it.
     * callbackManager must exist before this runs.
     */
    private void initLogin() {
        com.facebook.login.g.a().a(
                callbackManager,
                new g<h>() {
                    @Override
                    public void a(h result) {
                        AccessToken accessToken = result.a();
                        String accessTokenStr = accessToken.e();
                        String userID = accessToken.i();
                        try {
                            // Profile may be null; then only type, access_token and userId are
                            // sent.
                            Profile profile = Profile.f();
                            JSONObject jsonResult = new JSONObject();
                            jsonResult.put("type", "success");
                            jsonResult.put("access_token", accessTokenStr);
                            jsonResult.put("userId", userID);
                            if (profile != null) {
                                jsonResult.put("facebookId", profile.a());
                                jsonResult.put("name", profile.b());
                                // Picture link requested at 200 by 200.
                                jsonResult.put("picture", profile.a(200, 200).toString());
                                jsonResult.put("url", profile.c().toString());
                            }
                            Log.d(TAG, "[callLoginFinish] loginResult: success, userId: " + userID);
                            FacebookBridge.callLoginFinish(jsonResult.toString());
                        } catch (JSONException e) {
                            Log.d(TAG, "JSONException catch");
                        }
                    }

                    @Override
                    public void a() {
                        try {
                            JSONObject jsonResult = new JSONObject();
                            jsonResult.put("type", "canceled");
                            Log.d(TAG, "[callLoginFinish] Login Canceled");
                            FacebookBridge.callLoginFinish(jsonResult.toString());
                        } catch (JSONException e) {
                            Log.d(TAG, "JSONException catch");
                        }
                    }

                    @Override
                    public void a(i error) {
                        // The session is cleared through logout() when the error is an f, or when
                        // any token is still present after the failure.
                        if (error instanceof f || AccessToken.n() != null) {
                            logout();
                        }
                        try {
                            JSONObject jsonResult = new JSONObject();
                            jsonResult.put("type", "failed");
                            jsonResult.put("msg", error.toString());
                            Log.d(TAG, "[callLoginFinish] Login Failed");
                            FacebookBridge.callLoginFinish(jsonResult.toString());
                        } catch (JSONException e) {
                            Log.d(TAG, "JSONException catch");
                        }
                    }
                }
        );
    }

    private void initShare() {
        shareCallback = new g<b_2.a_2>() {
            @Override
            public void a(b_2.a_2 result) {
                // The id from result.a() is reported as postId.
                Log.d(TAG, "[shareCallback] Success!" + "id = " + result.a());
                try {
                    JSONObject jsonResult = new JSONObject();
                    jsonResult.put("type", "success");
                    jsonResult.put("postId", result.a());
                    FacebookBridge.callShareFinish(jsonResult.toString());
                } catch (JSONException e) {
                    Log.d(TAG, "JSONException catch");
                }
            }

            @Override
            public void a() {
                Log.d(TAG, "[shareCallback]" + " Canceled");
                try {
                    JSONObject jsonResult = new JSONObject();
                    jsonResult.put("type", "canceled");
                    FacebookBridge.callShareFinish(jsonResult.toString());
                } catch (JSONException e) {
                    Log.d(TAG, "JSONException catch");
                }
            }

            @Override
            public void a(i error) {
                Log.d(TAG, "[shareCallback]" + String.format("Error: %s", error.toString()));
                try {
                    JSONObject jsonResult = new JSONObject();
                    jsonResult.put("type", "failed");
                    jsonResult.put("msg", error.toString());
                    FacebookBridge.callShareFinish(jsonResult.toString());
                } catch (JSONException e) {
                    Log.d(TAG, "JSONException catch");
                }
            }
        };

        // The dialog registers on the same callbackManager as login, so one onActivityResult
        // forward serves both.
        shareDialog = new a_2(activity);
        shareDialog.a(callbackManager, shareCallback);
    }

    public String getAccessToken() {
        AccessToken accessToken = AccessToken.n();
        if (accessToken == null) {
            return "";
        }
        return accessToken.e();
    }

    public String getUserID() {
        AccessToken accessToken = AccessToken.n();
        if (accessToken == null) {
            return "";
        }
        return accessToken.i();
    }

    @Override
    public void init(Context context) {
        // Assigned before initShare, which hands the activity to the dialog.
        this.activity = (Cocos2dxActivity) context;
        super.init(context);

        // Must be created before initLogin and initShare, which both register on it.
        callbackManager = e.a_2.a();
        initLogin();
        initShare();
    }

    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.n();
        // A present token still counts as logged out when l() is true.
        boolean isLoggedIn = accessToken != null && !accessToken.l();
        return isLoggedIn;
    }

    public void login(String params) {
        // params becomes a single-element list, so a comma-separated string stays one entry.
        com.facebook.login.g.a().a(activity, Arrays.asList(params));
    }

    public void logout() {
        com.facebook.login.g.a().b();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Null before init. Forwarding lets login and share deliver their results.
        if (callbackManager != null) {
            callbackManager.a(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void share(final String params) {
        Log.d(TAG, "[shareFeed] params: " + params);

        // Read before parsing, but used only on the direct-share path.
        Profile profile = Profile.f();
        try {
            JSONObject jsonParams = new JSONObject(params);
            // optString yields "" for missing keys. A missing or unknown type matches no case, so
            // shareContent stays null.
            String type = jsonParams.optString("type");
            String url = jsonParams.optString("link");
            ShareContent shareContent = null;
            switch (type) {
                case paramImage: {
                    // "link" holds a local file path for images and a URL for links.
                    File file = new File(url);
                    if (!file.exists()) {
                        Log.d(TAG, "[doShare] Share Failed, image not exists");
                        FacebookBridge.callShareFinish(new JSONObject().put("type", "failed").put("msg", "Share Failed, image not exists").toString());
                        return;
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(url);
                    SharePhoto photo = new SharePhoto.a_2()
                            .a(bitmap)
                            .c();
                    shareContent = new SharePhotoContent.a_2()
                            .a(photo)
                            .a();
                    break;
                }
                case paramLink: {
                    shareContent = new ShareLinkContent.a_2()
                            .a(Uri.parse(url))
                            .a();
                    break;
                }
            }
            // The dialog is used whenever it reports it can show this kind of content. Otherwise
            // direct sharing needs both a loaded profile and publish permission.
            if (shareContent != null && a_2.a(shareContent.getClass())) {
                shareDialog.a(shareContent);
            } else if (profile != null && hasPublishPermission()) {
                com.facebook.share.a_2.a(shareContent, shareCallback);
            } else {
                // With neither path available, a failure is still reported so the script side gets
                // an answer.
                try {
                    JSONObject jsonResult = new JSONObject();
                    jsonResult.put("type", "failed");
                    jsonResult.put("msg", "Share Failed, Permission Denied");
                    FacebookBridge.callShareFinish(jsonResult.toString());
                } catch (JSONException e) {
                    Log.d(TAG, "JSONException catch");
                }
                Log.d(TAG, "[doShare] Share Failed, Permission Denied");
            }
        } catch (JSONException e) {
            // Malformed params are only logged, and no share result is sent.
            e.printStackTrace();
        }
    }
}
