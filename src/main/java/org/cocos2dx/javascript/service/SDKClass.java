package org.cocos2dx.javascript.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of every plugin. SDKWrapper creates one instance of each, calls init with the activity and
 * forwards the activity's lifecycle, results and permission answers to these hooks.
 */
public abstract class SDKClass {
    private Context mainActive = null;

    public Context getContext() {
        return this.mainActive;
    }

    public void init(Context context) {
        this.mainActive = context;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
