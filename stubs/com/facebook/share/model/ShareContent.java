// Plain stand-in of the Facebook SDK (a sign-in service).
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent {
    protected final Bundle extras = new Bundle();

    /** What the share dialog is started with. */
    public Bundle getExtras() {
        return extras;
    }
}
