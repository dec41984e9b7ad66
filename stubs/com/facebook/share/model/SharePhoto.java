// Plain stand-in of the Facebook SDK (a sign-in service; not served by any reachable registry).
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {
    final Bitmap bitmap;

    private SharePhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static class a_2 {
        private Bitmap bitmap;

        public a_2 a(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto c() {
            return new SharePhoto(bitmap);
        }
    }
}
