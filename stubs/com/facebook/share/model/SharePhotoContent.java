// Plain stand-in of the Facebook SDK (a sign-in service; not served by any reachable registry).
package com.facebook.share.model;

public class SharePhotoContent extends ShareContent {
    public static class a_2 {
        private final SharePhotoContent content = new SharePhotoContent();

        public a_2 a(SharePhoto photo) {
            if (photo.bitmap != null) {
                content.extras.putInt("photo_width", photo.bitmap.getWidth());
                content.extras.putInt("photo_height", photo.bitmap.getHeight());
            }
            return this;
        }

        public SharePhotoContent a() {
            return content;
        }
    }
}
