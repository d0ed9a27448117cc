package com.garrevio.whitelabel.fragments.menu;

import a.MembersInjector;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.basket2.SearchResultSubject;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.squareup.picasso.t;

/**
 * Sets each injected field on MenuAdapter; the adapter's constructor calls the app component,
 * which is expected to run these before any row is built.
 */
public final class MenuAdapterInjector implements MembersInjector<MenuAdapter>
{
  public static void setCatalog(MenuAdapter instance, Basket catalogue) 
{
    instance.catalogue = catalogue;
  }
  
  public static void setItemLookup(MenuAdapter instance, CategoryCache itemLookup) 
{
    instance.itemLookup = itemLookup;
  }
  
  public static void setImageLoader(MenuAdapter instance, t imageLoader) 
{
    instance.imageLoader = imageLoader;
  }
  
  public static void setStyle(MenuAdapter instance, AppStyleStore style) 
{
    instance.style = style;
  }
  
  public static void setConfig(MenuAdapter instance, StyleConfig config) 
{
    instance.config = config;
  }
  
  public static void setSession(MenuAdapter instance, StoreManager session) 
{
    instance.session = session;
  }
  
  public static void setOrderRules(MenuAdapter instance, FulfilmentScheduler orderRules) 
{
    instance.orderRules = orderRules;
  }
  
  public static void setBusiness(MenuAdapter instance, BusinessSettings business) 
{
    instance.business = business;
  }
  
  public static void setSelection(MenuAdapter instance, SearchResultSubject selection) 
{
    instance.selection = selection;
  }
}
