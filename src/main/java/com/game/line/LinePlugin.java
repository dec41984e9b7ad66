/*
 * Wraps the LINE SDK for a Cocos2d-x activity to provide login, logout, and sharing of text or an
 * image through the LINE app. init must run first, since it stores the activity and reads the
 * channel ID from the manifest meta-data that login and logout use. login opens the SDK login
 * screen, and onActivityResult turns the answer into a JSON string that goes to JavaScript through
 * LineBridge.callLoginResult. Sharing errors are only logged and are never reported to JavaScript.
 */
package com.game.line;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这个类的包名、类名、方法名不要随意修改
 * **/
public class LinePlugin extends SDKClass {
    private static final String TAG = LinePlugin.class.getSimpleName();
    /**
     * Set in init and used by every action method, so all of them need init to have run.
     */
    protected Cocos2dxActivity activity;

    // 登录请求码
    private static final int REQUEST_CODE_LOGIN = 3;
    // LINE 平台给开发者提供的 APP 的 ID "LINE_CHANNEL_ID"
    private String channelId = null;

    // 将登录结果返回给游戏
    private void callLoginResult(final String result, LineLoginResult loginResult) {
        Log.d(TAG, "LineLoginResult callback called!");

        String strAccessToken = "";
        String strDisplayName = "";
        String strStatusMessage = "";
        String strUserId = "";
        String strPictureUrl = "";

        if (loginResult != null) {
            strAccessToken = loginResult.getLineCredential().getAccessToken().getTokenString();
            strDisplayName = loginResult.getLineProfile().getDisplayName();
            strStatusMessage = loginResult.getLineProfile().getStatusMessage();
            strUserId = loginResult.getLineProfile().getUserId();
            // A profile without a picture gives an empty pictureUrl instead of a null value in the
            // JSON.
            if (loginResult.getLineProfile().getPictureUrl() == null) {
                strPictureUrl = "";
            } else {
                strPictureUrl = loginResult.getLineProfile().getPictureUrl().toString();
            }
        }

        try {
            JSONObject jobj = new JSONObject();
            jobj.put("type", result);
            // For cancel or failure, loginResult is null, so the JSON holds only type, for example
            // {"type":"canceled"}.
            if(loginResult != null) {
                jobj.put("accessToken", strAccessToken);
                jobj.put("displayName", strDisplayName);
                jobj.put("statusMessage", strStatusMessage);
                jobj.put("userId", strUserId);
                jobj.put("pictureUrl", strPictureUrl);
            }
            // If building the JSON throws, nothing is sent and the game gets no login answer.
            LineBridge.callLoginResult(jobj.toString());
            Log.d(TAG, "[callLoginResult] result = " + jobj.toString());
        } catch (JSONException e) {
            Log.d(TAG, "JSONException catch");
        }


    }

    /**
     * 初始化 LINE 平台信息
     */
    @Override
    public void init(Context ctx) {
        activity = (Cocos2dxActivity)ctx;
        super.init(ctx);

        //加载 AndroidManifest 中的 meta-data 信息，获取 LINE_CHANNEL_ID
        ApplicationInfo app;
        try {
            // Without GET_META_DATA the metaData bundle would not be filled.
            app = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            //读取 AndroidManifest.xml 中的 meta-data 信息
            channelId = bundle.getString("LINE_CHANNEL_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void login() {
        // Only the PROFILE scope is requested, and the answer comes back in onActivityResult under
        // REQUEST_CODE_LOGIN.
        Intent loginIntent = LineLoginApi.getLoginIntent(
                Cocos2dxActivity.getContext(),
                channelId,
                new LineAuthenticationParams.Builder()
                        .scopes(
                                Arrays.asList(
                                        Scope.PROFILE))
                        .build());
        activity.startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
    }

    public void logout() {
        // Each logout builds a new API client from the stored channel ID.
        new LineApiClientBuilder(activity, channelId).build().logout();
    }

    public void shareText(String text){
        try {
            StringBuffer bf = new StringBuffer();
            bf.append("line://msg/");
            bf.append("text/");
            // URLEncoder writes spaces as "+", which LINE would show; the URI takes "%20".
            bf.append(URLEncoder.encode(text, "UTF-8").replace("+", "%20"));
            Uri uri = Uri.parse(bf.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "Line Share Text Err:"+e);
        }
    }
	
	public void shareImage(String fileName){
		// Any failure here, including a file that FileProvider cannot map, is only logged.
		try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");	
            // A content URI from the app's FileProvider, readable by the app it is sent to.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(fileName)));
            // Without this grant, the receiving app could not open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Limits the share to the LINE app; if that app is missing, startActivity throws and
            // the catch below only logs it.
            intent.setPackage("jp.naver.line.android");
            activity.startActivity(intent);
		} catch (Exception e) {
            Log.e(TAG, "Line Share Img Err:"+e);
		} 
	}

    /**
     * onResume, onPause and onNewIntent only delegate to SDKClass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored here.
        if (requestCode == REQUEST_CODE_LOGIN) {
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            // Each response code maps to a type string: SUCCESS to "success", CANCEL to
            // "canceled", and anything else to "failed".
            switch (result.getResponseCode()) {
                case SUCCESS:
                    Log.d(TAG, "===== Login Success =====");
                    callLoginResult("success", result);
                    break;

                case CANCEL:
                    callLoginResult("canceled", null);
                    Log.d(TAG, "Illegal response : onActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")");
                    break;

                default:
                    callLoginResult("failed", null);
                    Log.d(TAG, "Illegal response : onActivityResult(" + requestCode + ", " + resultCode + ", " + data + ")");
                    break;
            }
        }
    }
}
