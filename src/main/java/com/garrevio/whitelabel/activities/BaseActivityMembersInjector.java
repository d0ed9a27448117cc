package com.garrevio.whitelabel.activities;

import com.garrevio.whitelabel.AppPreferences;
import com.garrevio.whitelabel.dialog.ContextHolder;
import com.garrevio.whitelabel.dialog.TitleStack;

import dagger.MembersInjector;

/**
 * Dagger uses these static setters to fill fields on a BaseActivity it did not construct. The
 * method names do not always match the field they write, so go by the assignment.
 */
public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  public static void injectSession(BaseActivity instance, TitleStack session) {
    instance.titleStack = session;
  }

  public static void injectNavigator(
      BaseActivity instance, ContextHolder<BaseActivity> navigator) {
    instance.contextHolder = navigator;
  }

  public static void injectAppSettings(BaseActivity instance, AppPreferences appSettings) {
    // The AppPreferences argument is stored in the field named connectivity.
    instance.connectivity = appSettings;
  }

  /**
   * The field holds the callback manager passed in here. Callers decide whether that is a shared
   * instance.
   */
  public static void injectFacebook(BaseActivity instance, com.facebook.f_2 facebook) {
    instance.facebookCallbackManager = facebook;
  }
}
