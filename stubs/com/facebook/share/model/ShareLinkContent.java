// Plain stand-in of the Facebook SDK (a sign-in service; not served by any reachable registry).
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent extends ShareContent {
    public static class a_2 {
        private final ShareLinkContent content = new ShareLinkContent();

        public a_2 a(Uri link) {
            content.extras.putString("link", link.toString());
            return this;
        }

        public ShareLinkContent a() {
            return content;
        }
    }
}
