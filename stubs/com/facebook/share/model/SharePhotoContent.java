// Plain stand-in of the Facebook SDK (a sign-in service).
package com.facebook.share.model;

public class SharePhotoContent extends ShareContent {
    public static class Builder {
        private final SharePhotoContent content = new SharePhotoContent();

        public Builder addPhoto(SharePhoto photo) {
            // Only the bitmap's size is kept; the SDK keeps the photo itself.
            if (photo.bitmap != null) {
                content.extras.putInt("photo_width", photo.bitmap.getWidth());
                content.extras.putInt("photo_height", photo.bitmap.getHeight());
            }
            return this;
        }

        public SharePhotoContent build() {
            return content;
        }
    }
}
