// Stand-in for the Facebook SDK's com.facebook.share.Sharer (sharing stand-in, see widget/ShareDialog.java).
package com.facebook.share;

public interface Sharer {
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }
    }
}
