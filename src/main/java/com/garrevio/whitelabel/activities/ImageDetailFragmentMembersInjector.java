/*
 * Gives an ImageDetailActivity.ImageDetailFragment its Picasso instance. injectMembers asks the
 * provider once per call and writes the result into the fragment's picasso field through
 * injectPicasso.
 */
package com.garrevio.whitelabel.activities;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ImageDetailFragmentMembersInjector
    implements MembersInjector<ImageDetailActivity.ImageDetailFragment> {
  private final Provider<Picasso> picassoProvider;

  public ImageDetailFragmentMembersInjector(Provider<Picasso> picassoProvider) {
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(ImageDetailActivity.ImageDetailFragment instance) {
    injectPicasso(instance, picassoProvider.get());
  }

  public static void injectPicasso(ImageDetailActivity.ImageDetailFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
