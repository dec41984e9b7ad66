// Plain stand-in of the Facebook SDK (a sign-in service).
package com.facebook.share;

public class Sharer {
    public static class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}
