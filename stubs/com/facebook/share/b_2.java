// Plain stand-in of the Facebook SDK (a sign-in service; not served by any reachable registry).
package com.facebook.share;

public class b_2 {
    /** The share result. */
    public static class a_2 {
        private final String postId;

        public a_2(String postId) {
            this.postId = postId;
        }

        public String a() {
            return postId;
        }
    }
}
