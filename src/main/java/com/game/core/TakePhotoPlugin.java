/*
 * Connects the TakePhoto picker to the game's script layer. UtilFunctions.pickImage finds this
 * plugin, stores a JS format string through addTakeResultObserver and then starts a capture or
 * gallery pick. Activity results and saved state are passed to one lazily created TakePhoto, whose
 * permission checks come back through invoke and onRequestPermissionsResult. Each outcome
 * (success, failure or cancel) is formatted into the stored string and evaluated as JS on the GL
 * thread.
 */
package com.game.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.javascript.service.SDKClass;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class TakePhotoPlugin extends SDKClass implements TakePhoto.TakeResultListener, InvokeListener {


    private static final String TAG = "com.game.core.TakePhotoPlugin";
    /**
     * Static, so one format string is shared by every instance and the latest
     * addTakeResultObserver call wins; until it is set the value is "", which formats to an empty
     * script.
     */
    private static String callbackMethod = "";
    /**
     * Set only when a permission check is pending, so onRequestPermissionsResult can hand the
     * interrupted call back to the permission manager.
     */
    private InvokeParam invokeParam;

    private TakePhoto takePhoto;

    /**
     * method is a format string. The first %s receives "success", "error" or "cancel", and the
     * second receives the image path, escaped for a quoted JS string. For example, "cb('%s','%s')"
     * becomes "cb('success','/x.jpg')".
     */
    public void addTakeResultObserver(String method) {
        callbackMethod = method;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        getTakePhoto().onSaveInstanceState(bundle);
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // The context must be an Activity. The handler wraps TakePhotoImpl with this plugin as
            // its InvokeListener, so permission-guarded calls pass through invoke first.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl((Activity) getContext(), this));
        }
        return takePhoto;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant arrays are mapped to a permission type, which is handed back together with the
        // invokeParam saved by invoke.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult((Activity) getContext(), type, invokeParam, this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam param) {
        Cocos2dxActivity activity = (Cocos2dxActivity)(getContext());
        if(activity != null) {
            PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(activity), param.getMethod());
            // Only WAIT keeps the param for onRequestPermissionsResult; any other type goes
            // straight back to the caller.
            if (PermissionManager.TPermissionType.WAIT.equals(type)) {
                this.invokeParam = param;
            }
            return type;
        }
        // With no activity, no permission check is made and null is returned.
        return null;
    }

    @Override
    public void takeSuccess(TResult result) {

        final String path = result.getImage().getOriginalPath();
        Log.i(TAG, "takeSuccess：" + path);
        Cocos2dxActivity activity = (Cocos2dxActivity)(getContext());
        if(activity != null) {
            // evalString has to run on the GL thread, so the script is posted there instead of
            // running on the thread that reports the result.
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // The path is escaped so quotes or backslashes cannot close the JS string
                    // early; a path containing it's is passed as it\'s.
                    String call = String.format(callbackMethod, "success", UtilFunctions.escapeJs(path));
                    Log.d(TAG, "call callbackMethod " + call);
                    Cocos2dxJavascriptJavaBridge.evalString(call);
                }
            });
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Log.i(TAG, "takeFail:" + msg);
        Cocos2dxActivity activity = (Cocos2dxActivity)(getContext());
        if(activity != null) {
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Failures pass "" as the path, so "cb('%s','%s')" becomes "cb('error','')";
                    // msg only reaches the log.
                    String call = String.format(callbackMethod, "error", "");
                    Log.d(TAG, "call callbackMethod " + call);
                    Cocos2dxJavascriptJavaBridge.evalString(call);
                }
            });
        }
    }

    @Override
    public void takeCancel() {
        Log.i(TAG, "takeCancel");
        Cocos2dxActivity activity = (Cocos2dxActivity)(getContext());
        if(activity != null) {
            activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // Cancel also passes an empty path, giving "cb('cancel','')" for the same
                    // format.
                    String call = String.format(callbackMethod, "cancel", "");
                    Log.d(TAG, "call callbackMethod " + call);
                    Cocos2dxJavascriptJavaBridge.evalString(call);
                }
            });
        }
    }

}
