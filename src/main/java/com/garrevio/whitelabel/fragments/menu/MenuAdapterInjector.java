/*
 * Dagger MembersInjector that fills MenuAdapter's nine collaborator fields. injectMembers calls
 * get() once on each provider and passes the result to the matching static setter. Each setter
 * writes one field directly, so the adapter's fields must stay visible to this package. Each
 * setter touches a separate field, so their order does not affect the result.
 */
package com.garrevio.whitelabel.fragments.menu;

import dagger.MembersInjector;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.Basket;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.garrevio.whitelabel.models.basket2.SearchResultSubject;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;

public final class MenuAdapterInjector implements MembersInjector<MenuAdapter>
{
  /**
   * Providers are asked for a value only when injectMembers runs, so each injection receives
   * whatever the provider returns at that moment.
   */
  private final Provider<Basket> catalogProvider;
  private final Provider<CategoryCache> itemLookupProvider;
  private final Provider<Picasso> imageLoaderProvider;
  private final Provider<AppStyleStore> styleProvider;
  private final Provider<StyleConfig> configProvider;
  private final Provider<StoreManager> sessionProvider;
  private final Provider<FulfilmentScheduler> orderRulesProvider;
  private final Provider<BusinessSettings> businessProvider;
  private final Provider<SearchResultSubject> selectionProvider;

  public MenuAdapterInjector(Provider<Basket> catalogProvider,
      Provider<CategoryCache> itemLookupProvider,
      Provider<Picasso> imageLoaderProvider,
      Provider<AppStyleStore> styleProvider,
      Provider<StyleConfig> configProvider,
      Provider<StoreManager> sessionProvider,
      Provider<FulfilmentScheduler> orderRulesProvider,
      Provider<BusinessSettings> businessProvider,
      Provider<SearchResultSubject> selectionProvider) {
    this.catalogProvider = catalogProvider;
    this.itemLookupProvider = itemLookupProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.styleProvider = styleProvider;
    this.configProvider = configProvider;
    this.sessionProvider = sessionProvider;
    this.orderRulesProvider = orderRulesProvider;
    this.businessProvider = businessProvider;
    this.selectionProvider = selectionProvider;
  }

  @Override
  public void injectMembers(MenuAdapter instance) {
    // Each of the nine providers is queried exactly once per injection.
    setCatalog(instance, catalogProvider.get());
    setItemLookup(instance, itemLookupProvider.get());
    setImageLoader(instance, imageLoaderProvider.get());
    setStyle(instance, styleProvider.get());
    setConfig(instance, configProvider.get());
    setSession(instance, sessionProvider.get());
    setOrderRules(instance, orderRulesProvider.get());
    setBusiness(instance, businessProvider.get());
    setSelection(instance, selectionProvider.get());
  }

  /**
   * The adapter reads basket lines by product id and the delivery flag from this object while
   * building rows, and passes it to product view holders.
   */
  public static void setCatalog(MenuAdapter instance, Basket catalogue) 
{
    instance.catalogue = catalogue;
  }
  
  /**
   * Resolves a product by id for basket-line rows, whose product may be absent from the adapter's
   * current item array.
   */
  public static void setItemLookup(MenuAdapter instance, CategoryCache itemLookup) 
{
    instance.itemLookup = itemLookup;
  }
  
  /**
   * Used both to preload category header images in setMenu and by the image-showing view holders.
   */
  public static void setImageLoader(MenuAdapter instance, Picasso imageLoader) 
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
  
  /**
   * Supplies the selected store, read when building rows and when creating product view holders.
   */
  public static void setSession(MenuAdapter instance, StoreManager session) 
{
    instance.session = session;
  }
  
  /**
   * Decides, per selected store and delivery setting, whether every basket line uses the complex
   * layout.
   */
  public static void setOrderRules(MenuAdapter instance, FulfilmentScheduler orderRules) 
{
    instance.orderRules = orderRules;
  }
  
  public static void setBusiness(MenuAdapter instance, BusinessSettings business) 
{
    instance.business = business;
  }
  
  /**
   * Provides the selected item id that marks one product row as selected while binding.
   */
  public static void setSelection(MenuAdapter instance, SearchResultSubject selection) 
{
    instance.selection = selection;
  }
}
