package com.garrevio.whitelabel.activities;

import com.squareup.picasso.t;

import dagger.MembersInjector;

/**
 * Sets the image loader on an ImageDetailFragment after the fragment is created.
 */
public final class ImageDetailFragmentMembersInjector
    implements MembersInjector<ImageDetailActivity.ImageDetailFragment> {
  /**
   * Each call replaces whatever the fragment held before.
   */
  public static void injectPicasso(ImageDetailActivity.ImageDetailFragment instance, t picasso) {
    instance.picasso = picasso;
  }
}
