// Plain stand-in of the Facebook SDK (a sign-in service).
// Direct share, through the Graph API, which this stand-in does not reach: it always answers with
// an error.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public class ShareApi {
    public static void share(ShareContent content, FacebookCallback<Sharer.Result> callback) {
        callback.onError(new FacebookException("Direct share is not available"));
    }
}
