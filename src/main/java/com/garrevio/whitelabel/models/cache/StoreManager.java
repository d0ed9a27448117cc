/*
 * Caches the business's stores by id together with the user's current store choice and order
 * context, and announces changes as integer codes through a PublishSubject. Profile updates go
 * through applyProfiles, which rebuilds each Store, keeps its old delivery info and emits 2.
 * Location updates go through applyLocations, which replaces delivery info and emits 3.
 * selectStore emits 0 when a store is chosen and 1 when the selection is cleared. The list getters
 * build new lists from the id map, optionally sorted by name or distance.
 */
package com.garrevio.whitelabel.models.cache;

import android.util.SparseArray;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.logic.usecases.store.JStoreLogoPath;
import com.garrevio.whitelabel.logic.usecases.store.JStoreProfile;
import com.garrevio.whitelabel.logic.usecases.store.JStoreUserLocationData;
import com.garrevio.whitelabel.models.CustomPlace;
import com.garrevio.whitelabel.models.OrderType;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.business.customplaces.StoreKnownCustomPlace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public final class StoreManager extends rx.subjects.SerializedSubject<Integer , Integer>
{
  /**
   * Orders case-insensitively, then breaks ties case-sensitively; for "abc" against "Abc" the
   * first step gives 0, then compareTo puts "Abc" first because 'A' sorts before 'a'.
   */
  public static Comparator<Store> NAME_COMPARATOR = ( lhs , rhs ) -> compareByName( lhs , rhs );
  /**
   * Stores without delivery info compare as Double.MAX_VALUE, so they sort after every store with
   * a known distance.
   */
  public static Comparator<Store> DISTANCE_COMPARATOR = ( lhs , rhs ) -> compareByDistance( lhs , rhs );

  // data stores
  private JStoreLogoPath[] logoPaths;
  /**
   * Replaced wholesale by setStoreNames and handed to every Store built in applyProfiles.
   */
  private HashMap<Integer , String> storeNameById = new HashMap<>();
  /**
   * Entries are only added or replaced, never removed, so a store id once seen stays resolvable.
   */
  private SparseArray<Store> storesById = new SparseArray<>();
  /**
   * Volatile so a selection made on one thread is visible to readers on another.
   */
  private volatile Store selectedStore;
  private List<Integer> favouriteStoreIds = new ArrayList<>();

  private final BusinessSettings businessContext;
  private final AppConfig appConfig;
  /**
   * Records whether the current selection was made for ordering to a table; isTableOrderAvailable
   * needs it.
   */
  private boolean tableOrderSelected = false;

  public String storeLabel;
  public com.garrevio.whitelabel.models.OrderType orderType;
  public CustomPlace defaultAddress;
  public CustomPlace deliveryAddress;
  public StoreKnownCustomPlace fulfilmentOption;
  public String selectedMessage;

  public StoreManager( final AppConfig appConfig , final BusinessSettings businessContext )
  {
    // A PublishSubject does not replay, so subscribers only receive events sent after they
    // subscribe.
    super( rx.subjects.PublishSubject.create() );
    this.appConfig = appConfig;
    this.businessContext = businessContext;
  }

  public Observable<Integer> observeOnMainThread( )
  {
    return observeOn( rx.android.schedulers.AndroidSchedulers.mainThread() );
  }

  /**
   * Logo paths and names must be set before applyProfiles, because each Store is built from them.
   */
  public void updateStores( final JStoreProfile[] stores , final JStoreLogoPath[] logoPaths , final HashMap<Integer , String> storeNameMenus )
  {
    setLogoPaths( logoPaths );
    setStoreNames( storeNameMenus );
    applyProfiles( stores );
  }

  public void updateStoresAndLocations( final JStoreProfile[] stores , final JStoreUserLocationData[] storeLocations )
  {
    applyProfiles( stores );
    // Passing false means a null locations array leaves the existing delivery info in place.
    applyLocations( storeLocations , false );
  }

  public void updateStoresAndLocations( final JStoreProfile[] stores , final JStoreUserLocationData[] storeLocations , final boolean cleanLocationData )
  {
    applyProfiles( stores );
    // With cleanLocationData true and null locations, all delivery info is cleared without
    // emitting 3.
    applyLocations( storeLocations , cleanLocationData );
  }

  public void updateStore( final JStoreProfile store )
  {
    if( store != null )
    {
      // Wraps the single profile so it follows the same path as a full update, including the 2
      // event.
      applyProfiles( new JStoreProfile[] { store } );
    }
  }


  private void setLogoPaths( final JStoreLogoPath[] logoPaths )
  {
    this.logoPaths = logoPaths;
  }

  private void setStoreNames( final HashMap<Integer , String> storeNameMenus )
  {
    // The caller's map itself is kept, not a copy.
    storeNameById = storeNameMenus;
  }

  private void applyProfiles( final JStoreProfile[] profiles )
  {
    if( profiles != null )
    {
      for( final JStoreProfile profile : profiles )
      {
        // A new Store instance replaces any older one, so references held elsewhere become stale.
        final Store store = new Store( businessContext , profile , businessContext.getOrderTimeModel() , appConfig , logoPaths , storeNameById , businessContext.getOrderRequestTimeMinutesWindow() );
        // keep the delivery info already known for this store
        final Store existing = storesById.get( store.storeId );
        // Profiles carry no location data, so the previous instance's delivery info is copied
        // across; new stores start with none.
        store.setDistanceDisplay( existing != null ? existing.getDistanceDisplay() : null );
        storesById.put( store.storeId , store );
      }
      // Must run after the puts, or selectedStore would still point at the replaced instance.
      restoreSelectedStore();
      onNext( 2 );
    }
  }

  // re-points the selection at the current instance of the selected store
  private void restoreSelectedStore( )
  {
    if( selectedStore != null )
    {
      selectedStore = storesById.get( selectedStore.storeId );
    }
  }


  private void applyLocations( final JStoreUserLocationData[] storeLocations , final boolean cleanExistingLocationData )
  {
    // New locations wipe the old info first, so a store missing from the new array ends with no
    // delivery info.
    if( storeLocations != null || cleanExistingLocationData )
    {
      clearDeliveryInfo();
    }

    if( storeLocations != null )
    {
      for( final JStoreUserLocationData location : storeLocations )
      {
        final StoreDeliveryInfo deliveryInfo = new StoreDeliveryInfo( location );
        final Store store = storesById.get( deliveryInfo.storeId );
        // Locations for store ids not in the cache are dropped.
        if( store != null )
        {
          store.setDistanceDisplay( deliveryInfo );
        }
      }
      restoreSelectedStore();
      onNext( 3 );
    }
  }

  /**
   * Emits no event; callers that need observers told must rely on a later update.
   */
  public void clearDeliveryInfo( )
  {
    for( int i = 0 ; i < storesById.size() ; i++ )
    {
      final Store store = storesById.valueAt( i );
      store.setDistanceDisplay( ( StoreDeliveryInfo ) null );
    }
  }



  /**
   * Returns the live list, so edits by the caller change the cached ids.
   */
  public List<Integer> getFavouriteStoreIds( )
  {
    return favouriteStoreIds;
  }

  public void setFavouriteStoreIds( final List<Integer> storeIds )
  {
    this.favouriteStoreIds = storeIds;
  }

  public HashMap<Integer , String> getStoreNames( )
  {
    return storeNameById;
  }

  public Store getSelectedStore( )
  {
    return selectedStore;
  }

  public StoreDeliveryInfo getSelectedDeliveryInfo( )
  {
    return selectedStore != null ? selectedStore.getDistanceDisplay() : null;
  }

  public void selectStore( final int storeId , final boolean isTableStoreSelected )
  {
    // An unknown id clears the selection and emits 1 instead of 0; selectedMessage is reset in
    // both cases.
    final Store store = getStore( storeId );
    if( store != null )
    {
      selectedStore = store;
      tableOrderSelected = isTableStoreSelected;
      selectedMessage = null;
      onNext( 0 );
    }
    else
    {
      selectedStore = null;
      tableOrderSelected = false;
      selectedMessage = null;
      onNext( 1 );
    }
  }

  public void selectStoreIfChanged( final int storeId , final boolean isTableStoreSelected )
  {
    // Skips the call when both the store and the table flag are unchanged, which avoids repeat 0
    // events; with no selection an unknown id still emits 1 on every call.
    if( selectedStore == null || selectedStore.storeId != storeId || tableOrderSelected != isTableStoreSelected )
    {
      selectStore( storeId , isTableStoreSelected );
    }
  }

  public Store getStore( final int storeId )
  {
    return storesById.get( storeId );
  }

  public boolean isTableOrderAvailable( )
  {
    // A null orderType counts as TABLE, so table ordering needs only the store's flag and the
    // table selection.
    final OrderType orderType = this.orderType != null ? this.orderType : OrderType.TABLE;
    return selectedStore != null && selectedStore.hasOrderToTable && tableOrderSelected && orderType == OrderType.TABLE;
  }

  public boolean isRoomOrder( )
  {
    return orderType != null && orderType == OrderType.ROOM_ORDER;
  }

  public boolean isCustomPlaceOrder( )
  {
    return orderType != null && orderType == OrderType.CUSTOM_PLACE_ORDER;
  }

  public boolean isCollection( )
  {
    return orderType != null && orderType == OrderType.COLLECTION;
  }

  /**
   * True only when every cached store has delivery info; with no stores cached it is true.
   */
  public boolean isFullyLoaded()
  {
    for( int i = 0; i < storesById.size(); i++ )
    {
      final Store store = storesById.valueAt( i );
      if( store.getDistanceDisplay() == null )
      {
        return false;
      }
    }
    return true;
  }

  public boolean isAvailable()
  {
    return true;
  }

  public List<Store> getAllStores()
  {
    return getSortedStores( null );
  }

  public List<Store> getStoresByDistance()
  {
    return getSortedStores( DISTANCE_COMPARATOR );
  }

  public List<Store> getStoresByName()
  {
    return getSortedStores( NAME_COMPARATOR );
  }

  private List<Store> getSortedStores( final Comparator<Store> comparator )
  {
    // A new list each call; SparseArray yields values in ascending id order, and Collections.sort
    // is stable, so ties keep id order.
    final List<Store> stores = new ArrayList<>();
    if( storesById != null && storesById.size() > 0 )
    {
      for( int i = 0; i < storesById.size(); i++ )
      {
        stores.add( storesById.valueAt( i ) );
      }
      if( comparator != null )
      {
        Collections.sort( stores , comparator );
      }
    }
    return stores;
  }

  public Integer[] getAllStoreIds( )
  {
    return getAvailableStoreIds( false );
  }

  // returns null when no store id is left
  public Integer[] getAvailableStoreIds( final boolean excludePaused )
  {
    final List<Store> stores = getAllStores();
    final List<Integer> storeIds = new ArrayList<>();
    for( final Store store : stores )
    {
      // Stores with orderPause set are left out only when excludePaused is true; getAllStoreIds
      // passes false.
      if( excludePaused && store.orderPause )
      {
        continue;
      }
      storeIds.add( store.storeId );
    }
    return ! storeIds.isEmpty() ? storeIds.toArray( new Integer[0] ) : null;
  }

  private static int compareByName( final Store lhs , final Store rhs )
  {
    int result = String.CASE_INSENSITIVE_ORDER.compare( lhs.name , rhs.name );
    if( result == 0 )
    {
      result = lhs.name.compareTo( rhs.name );
    }
    return result;
  }

  private static int compareByDistance( final Store lhs , final Store rhs )
  {
    final StoreDeliveryInfo leftDelivery = lhs.getDistanceDisplay();
    final StoreDeliveryInfo rightDelivery = rhs.getDistanceDisplay();

    // A store at 1200 m against one with no info compares 1200 with Double.MAX_VALUE, so the known
    // store comes first.
    final double leftValue = leftDelivery != null ? leftDelivery.distanceMetres : Double.MAX_VALUE;
    final double rightValue = rightDelivery != null ? rightDelivery.distanceMetres : Double.MAX_VALUE;

    return Double.compare( leftValue , rightValue );
  }
}
