/*
 * Loads an image URL into an ImageView with Picasso, switching to a fallback URL when the main one
 * is empty or fails to load.
 */
package com.garrevio.whitelabel.fragments;

import android.widget.ImageView;

import com.garrevio.whitelabel.util.UiUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImageLoader {

    public static void loadImage(final Picasso picasso, final ImageView imageView, String imageUrl, final String fallbackImageUrl) {
        // An empty URL is replaced before loading. If both URLs are empty or the view is null,
        // nothing is loaded.
        if (!UiUtils.isNotEmpty(imageUrl))
            imageUrl = fallbackImageUrl;

        if (imageView != null && UiUtils.isNotEmpty(imageUrl)) {
            picasso.load(imageUrl).into(imageView, new Callback() {
                @Override
                public void onSuccess() { }

                @Override
                public void onError() {
                    // On failure the fallback is requested; if the main URL already was the
                    // fallback, the same URL is tried once more.
                    picasso.load(fallbackImageUrl).into(imageView);
                }
            });
        }
    }
}
