/*
 * Adapts the Facebook SDK login and share APIs to the bridge by turning each outcome into a small
 * JSON object whose "type" is success, canceled or failed, then handing it to FacebookBridge for
 * delivery to JavaScript. init must run first, because it creates the shared CallbackManager,
 * registers the login callback with LoginManager and builds the ShareDialog. onActivityResult then
 * feeds returning activity results into that manager so the registered callbacks fire. Token, user
 * ID and login state are read straight from the SDK's current AccessToken and are not cached here.
 */
package com.game.facebook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.util.Arrays;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookPlugin extends SDKClass {
    private final static String TAG = FacebookPlugin.class.getSimpleName();
    /**
     * These are the values of the "type" field in share params, matched by the switch in share.
     */
    private static final String paramImage = "image";
    private static final String paramLink = "link";

    /**
     * Set in init before anything else, because the ShareDialog and the login call both need it.
     */
    protected Cocos2dxActivity activity;

    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * Kept in a field because share passes it to ShareApi as well as to the dialog, so both paths
     * report through the same three callbacks.
     */
    private FacebookCallback<Sharer.Result> shareCallback;

    /**
     * True only when there is a current token whose permissions contain "publish_actions". The
     * direct-share path in share depends on this.
     */
    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    /**
     * Each branch sends one JSON result to callLoginFinish; if building that JSON throws, only a
     * log line is written and JavaScript hears nothing.
     */
    private void initLogin() {
        LoginManager.getInstance().registerCallback(
                callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        // The token and user ID come from the result itself. Name, picture and
                        // link are added only when the SDK already has a current Profile, so a
                        // successful login may report just type, access_token and userId.
                        AccessToken accessToken = result.getAccessToken();
                        String accessTokenStr = accessToken.getToken();
                        String userID = accessToken.getUserId();
                        try {
                            Profile profile = Profile.getCurrentProfile();
                            JSONObject jsonResult = new JSONObject();
                            jsonResult.put("type", "success");
                            jsonResult.put("access_token", accessTokenStr);
                            jsonResult.put("userId", userID);
                            if (profile != null) {
                                jsonResult.put("facebookId", profile.getId());
                                jsonResult.put("name", profile.getName());
                                // The picture URI is requested at 200 by 200 pixels.
                                jsonResult.put("picture", profile.getProfilePictureUri(200, 200).toString());
                                jsonResult.put("url", profile.getLinkUri().toString());
                            }
                            Log.d(TAG, "[callLoginFinish] loginResult: success, userId: " + userID);
                            FacebookBridge.callLoginFinish(jsonResult.toString());
                        } catch (JSONException e) {
                            Log.d(TAG, "JSONException catch");
                        }
                    }

                    @Override
                    public void onCancel() {
                        try {
                            // A cancel carries only {"type":"canceled"}.
                            JSONObject jsonResult = new JSONObject();
                            jsonResult.put("type", "canceled");
                            Log.d(TAG, "[callLoginFinish] Login Canceled");
                            FacebookBridge.callLoginFinish(jsonResult.toString());
                        } catch (JSONException e) {
                            Log.d(TAG, "JSONException catch");
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // The session is cleared through logout() when the user's authorization
                        // failed, or when any token is still present after the failure.
                        if (error instanceof FacebookAuthorizationException || AccessToken.getCurrentAccessToken() != null) {
                            logout();
                        }
                        try {
                            JSONObject jsonResult = new JSONObject();
                            jsonResult.put("type", "failed");
                            // msg carries the exception's toString text, so JavaScript receives
                            // the SDK's description of the error.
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
        // Share results mirror the login ones: success adds postId, failure adds msg, and cancel
        // carries the type alone.
        shareCallback = new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Log.d(TAG, "[shareCallback] Success!" + "id = " + result.getPostId());
                try {
                    JSONObject jsonResult = new JSONObject();
                    jsonResult.put("type", "success");
                    jsonResult.put("postId", result.getPostId());
                    FacebookBridge.callShareFinish(jsonResult.toString());
                } catch (JSONException e) {
                    Log.d(TAG, "JSONException catch");
                }
            }

            @Override
            public void onCancel() {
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
            public void onError(FacebookException error) {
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

        // Needs activity, which is why init assigns it before calling initShare.
        shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(callbackManager, shareCallback);
    }

    /**
     * Returns an empty string when no token is current; getUserID follows the same rule.
     */
    public String getAccessToken() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            return "";
        }
        return accessToken.getToken();
    }

    public String getUserID() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            return "";
        }
        return accessToken.getUserId();
    }

    @Override
    public void init(Context context) {
        // The context is cast to Cocos2dxActivity, so init throws ClassCastException for any other
        // kind of context.
        this.activity = (Cocos2dxActivity) context;
        super.init(context);

        // Must be created before initLogin and initShare, since both register their callbacks
        // against this manager.
        callbackManager = CallbackManager.Factory.create();
        initLogin();
        initShare();
    }

    public boolean isLoggedIn() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A present token still counts as logged out once it has expired.
        return accessToken != null && !accessToken.isExpired();
    }

    /**
     * The whole params string is passed as a single read-permission name. The result arrives
     * through the callback registered in initLogin.
     */
    public void login(String params) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(params));
    }

    /**
     * Clears only the SDK login; no result is sent to JavaScript.
     */
    public void logout() {
        LoginManager.getInstance().logOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // callbackManager is null before init. Forwarding the result lets the SDK deliver login
        // and share-dialog outcomes to the registered callbacks.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void share(final String params) {
        Log.d(TAG, "[shareFeed] params: " + params);

        Profile profile = Profile.getCurrentProfile();
        try {
            JSONObject jsonParams = new JSONObject(params);
            // optString yields "" for a missing key, so an absent or unknown type matches neither
            // case and leaves shareContent null.
            String type = jsonParams.optString("type");
            String url = jsonParams.optString("link");
            ShareContent shareContent = null;
            switch (type) {
                case paramImage: {
                    File file = new File(url);
                    // A missing image file is reported immediately as failed, and the method stops
                    // without trying to share.
                    if (!file.exists()) {
                        Log.d(TAG, "[doShare] Share Failed, image not exists");
                        FacebookBridge.callShareFinish(new JSONObject().put("type", "failed").put("msg", "Share Failed, image not exists").toString());
                        return;
                    }
                    // The decode runs on the thread that called share, which is the UI thread when
                    // called through FacebookBridge.
                    Bitmap bitmap = BitmapFactory.decodeFile(url);
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(bitmap)
                            .build();
                    shareContent = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();
                    break;
                }
                case paramLink: {
                    shareContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url))
                            .build();
                    break;
                }
            }
            // The dialog is used whenever it reports it can show this kind of content. Otherwise
            // direct sharing needs both a loaded profile and publish permission.
            if (shareContent != null && ShareDialog.canShow(shareContent.getClass())) {
                shareDialog.show(shareContent);
            } else if (profile != null && hasPublishPermission()) {
                // Results on this path go straight to shareCallback, the same object the dialog
                // reports to.
                ShareApi.share(shareContent, shareCallback);
            } else {
                // Reached when no dialog can show the content and direct sharing is not possible;
                // the caller receives failed with a permission message.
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
            // If params is not valid JSON, only a stack trace is printed and no share result is
            // sent to JavaScript.
            e.printStackTrace();
        }
    }
}
