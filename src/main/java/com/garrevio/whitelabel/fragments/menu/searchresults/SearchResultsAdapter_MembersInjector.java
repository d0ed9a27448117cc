/*
 * Static setters write the adapter's three package-private dependency fields directly.
 * injectMembers itself assigns nothing, so a dependency is set only if its setter is called;
 * otherwise it stays null and the adapter passes null into each holder it creates.
 */
package com.garrevio.whitelabel.fragments.menu.searchresults;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

public final class SearchResultsAdapter_MembersInjector implements MembersInjector<SearchResultsAdapter> {

  @Override
  public void injectMembers(SearchResultsAdapter instance) {
    // Fields are set through the static inject methods.
  }

  public static void injectAppStyle(SearchResultsAdapter instance, AppStyleStore appStyle) {
    instance.appStyle = appStyle;
  }

  public static void injectAppComponent(SearchResultsAdapter instance, StyleConfig appComponent) {
    instance.appComponent = appComponent;
  }

  public static void injectPicasso(SearchResultsAdapter instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
