// Plain stand-in of the Facebook SDK (a sign-in service).
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentUrl(Uri link) {
            // A null link throws here; the SDK's builder accepts null.
            content.extras.putString("link", link.toString());
            return this;
        }

        public ShareLinkContent build() {
            return content;
        }
    }
}
