// Stand-in for the Facebook SDK's com.facebook.share.model.ShareLinkContent (sharing stand-in, see ../widget/ShareDialog.java).
package com.facebook.share.model;

import android.net.Uri;

/**
 * Unlike the SDK's class, its builder lacks the hashtag, place, people and ref setters the SDK
 * builder inherits.
 */
public final class ShareLinkContent extends ShareContent {
    private final Uri imageUrl;
    private final String contentTitle;
    private final String contentDescription;

    private ShareLinkContent(Builder builder) {
        super(builder.contentUrl);
        this.imageUrl = builder.imageUrl;
        this.contentTitle = builder.contentTitle;
        this.contentDescription = builder.contentDescription;
    }

    public static final class Builder {
        private Uri contentUrl;
        private Uri imageUrl;
        private String contentTitle;
        private String contentDescription;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
