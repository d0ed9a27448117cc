/*
 * Declares one contract that hands out four shared objects (a ContextHolder typed to BaseActivity,
 * a BusinessSettings, a StoreManager and an AppStyleStore) and accepts single objects drawn from
 * the app's activity, fragment, dialog, adapter, presenter, view, use-case and driver packages.
 * The four getters take no arguments, while every other method returns void and takes exactly one
 * argument, so any effect it has lands on the object passed in or in state the implementing class
 * keeps. Most methods share the overloaded name inject, which Java resolves at compile time from
 * the argument's declared type, not its runtime class. The rest carry distinct names such as
 * injectBaseFragment or injectUserLogin and can only be reached by spelling that name. The
 * interface itself holds no state and declares no required order of calls.
 */
package com.garrevio.whitelabel.injection;

import com.garrevio.whitelabel.AppSupport;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.activities.ImageDetailActivity;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.activities.brewdog_flow.BrewdogFlowActivity;
import com.garrevio.whitelabel.activities.brewdog_flow.fragments.hostfragment.F1HostFragment;
import com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection.ChooseStoreFragment;
import com.garrevio.whitelabel.activities.startactivity.HelperPresenter;
import com.garrevio.whitelabel.activities.startactivity.LocationFinderPresenter;
import com.garrevio.whitelabel.activities.startactivity.StartActivity;
import com.garrevio.whitelabel.activities.startactivity.StartActivityPresenter;
import com.garrevio.whitelabel.activities.startactivity.StartScreenView;
import com.garrevio.whitelabel.activities.startactivity.StoresResultsPresenter;
import com.garrevio.whitelabel.activities.startactivity.fragments.delivery.StoreListFlowFragment;
import com.garrevio.whitelabel.activities.startactivity.fragments.checkout.PostcodeSearchFragment;
import com.garrevio.whitelabel.activities.startactivity.fragments.gdk.GdkHomeScreenFragment;
import com.garrevio.whitelabel.activities.startactivity.fragments.orderMethod.OrderMethodFragment;
import com.garrevio.whitelabel.dialog.ContextHolder;
import com.garrevio.whitelabel.fcm.MyFirebaseMessagingService;
import com.garrevio.whitelabel.fragments.BaseDialogFragment;
import com.garrevio.whitelabel.fragments.BaseFragment;
import com.garrevio.whitelabel.fragments.BaseFullScreenDialog;
import com.garrevio.whitelabel.fragments.ForgetPasswordFragment;
import com.garrevio.whitelabel.fragments.ForgotPasswordPresenter;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.fragments.LocationUpdater;
import com.garrevio.whitelabel.fragments.MapFragment;
import com.garrevio.whitelabel.fragments.OrderMethodPickerDialog;
import com.garrevio.whitelabel.fragments.ToolbarForDialogHelper;
import com.garrevio.whitelabel.fragments.about.AboutFragment;
import com.garrevio.whitelabel.fragments.account.AccountFragment;
import com.garrevio.whitelabel.fragments.addresses.AddressLookupPresenter;
import com.garrevio.whitelabel.fragments.addresses.DeliveryAddressesListFragment;
import com.garrevio.whitelabel.fragments.addresses.UpdateAddressFragment;
import com.garrevio.whitelabel.fragments.appupdate.AppUpdateFragment;
import com.garrevio.whitelabel.fragments.autocompleteplaces.AutocompletePlacesPresenter;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.basket.BasketItemVH;
import com.garrevio.whitelabel.fragments.basket.BasketMissedDiscountVH;
import com.garrevio.whitelabel.fragments.basket.DiscountsAdapter;
import com.garrevio.whitelabel.fragments.basket.DriverTipPresenter;
import com.garrevio.whitelabel.fragments.basket.RecommendedItemsPresenter;
import com.garrevio.whitelabel.fragments.basket.SurchargesAdapter;
import com.garrevio.whitelabel.fragments.checkout.DeliveryAddressFragment;
import com.garrevio.whitelabel.fragments.checkout.LoginForCheckoutFragment;
import com.garrevio.whitelabel.fragments.checkout.PaymentGatewayFragment;
import com.garrevio.whitelabel.fragments.checkout.SelectPaymentCardFragment;
import com.garrevio.whitelabel.fragments.checkout.UserDetailsFragment;
import com.garrevio.whitelabel.fragments.checkout.address.CountryRepository;
import com.garrevio.whitelabel.fragments.checkout.address.RVCountriesAdapter;
import com.garrevio.whitelabel.fragments.checkout.ordertime.OrderTimeFragment;
import com.garrevio.whitelabel.fragments.checkout.ordertime.OrderTimePresenter;
import com.garrevio.whitelabel.fragments.checkout.ordertime.dates.TimeSlotPicker;
import com.garrevio.whitelabel.fragments.checkout.ordertime.dates.TimeSlotPresenter;
import com.garrevio.whitelabel.fragments.common.CommonDialogHelper;
import com.garrevio.whitelabel.fragments.complexitem.ComplexItemFragment;
import com.garrevio.whitelabel.fragments.complexitem.GridAddersHolder;
import com.garrevio.whitelabel.fragments.complexitem.GridCheckboxHolder;
import com.garrevio.whitelabel.fragments.complexitem.MultiInstanceValueHolder;
import com.garrevio.whitelabel.fragments.complexitem.QuantityButtonsStrategy;
import com.garrevio.whitelabel.fragments.complexitem.SingleInstanceViewHolder;
import com.garrevio.whitelabel.fragments.complexitem.SteppedOptionsFragment;
import com.garrevio.whitelabel.fragments.complexitem.SteppedOptionsInstanceViewHolder;
import com.garrevio.whitelabel.fragments.cuisinepicker.CuisinePickerFragment;
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkDialog;
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkHandler;
import com.garrevio.whitelabel.fragments.deeplink.DismissedCampaignStore;
import com.garrevio.whitelabel.fragments.dialogs.RealexPaymentFragment;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationDialog;
import com.garrevio.whitelabel.fragments.driverlocation.DriverLocationTracker;
import com.garrevio.whitelabel.fragments.gallery.GalleryCategoryFragment;
import com.garrevio.whitelabel.fragments.gallery.GalleryImagesFragment;
import com.garrevio.whitelabel.fragments.introductioncarousel.CarouselDialog;
import com.garrevio.whitelabel.fragments.loyalty.LoyaltyCircles;
import com.garrevio.whitelabel.fragments.loyalty.LoyaltyCirclesFragment;
import com.garrevio.whitelabel.fragments.loyalty2.LoyaltyWalkInFragment;
import com.garrevio.whitelabel.fragments.memberprofile.DateOfBirthStrategy;
import com.garrevio.whitelabel.fragments.memberprofile.EditMemberProfileFragment;
import com.garrevio.whitelabel.fragments.menu.MenuFragment;
import com.garrevio.whitelabel.fragments.menu.MenuItemPresenter;
import com.garrevio.whitelabel.fragments.menu.QuantityViewHolder;
import com.garrevio.whitelabel.fragments.menu.RewardViewHolder;
import com.garrevio.whitelabel.fragments.menu.grid.MenuItemGridAdapter;
import com.garrevio.whitelabel.fragments.menu.MenuAdapter;
import com.garrevio.whitelabel.fragments.menu.searchresults.SearchResultsAdapter;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.fragments.pastorders.LoginForAccountFragment;
import com.garrevio.whitelabel.fragments.pastorders.MyOrdersFragment;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderDetailsProvider;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderDialog;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderDiscountsAdapter;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderLineViewHolder;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderOptionsDialog;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderRepeatFragment;
import com.garrevio.whitelabel.fragments.pastorders.PastOrderViewHolder;
import com.garrevio.whitelabel.fragments.paymentcards.StoredPaymentCardsFragment;
import com.garrevio.whitelabel.fragments.paymentcards.UpdateRealexCardFragment;
import com.garrevio.whitelabel.fragments.paymentcards.UpdateStripeCardFragment;
import com.garrevio.whitelabel.fragments.refer.InviteVerificationDialog;
import com.garrevio.whitelabel.fragments.refer.ReferFriendInfoFragment;
import com.garrevio.whitelabel.fragments.refer.ReferFriendVerifier;
import com.garrevio.whitelabel.fragments.storepicker.StoreAdapter;
import com.garrevio.whitelabel.fragments.storepicker.StoreAdapterForTable;
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragment;
import com.garrevio.whitelabel.fragments.storepicker.StorePickerFragmentForTable;
import com.garrevio.whitelabel.fragments.storereview.StoreReviewDialog;
import com.garrevio.whitelabel.fragments.storereview.StoreReviewPresenter;
import com.garrevio.whitelabel.fragments.stripe.CardPaymentCheckoutFragment;
import com.garrevio.whitelabel.fragments.stripe.RealexPaymentGateway;
import com.garrevio.whitelabel.fragments.stripe.StripePaymentPresenter;
import com.garrevio.whitelabel.fragments.subscription.SubscriptionHolidayPickerDialog;
import com.garrevio.whitelabel.fragments.subscription.SubscriptionHolidaysFragment;
import com.garrevio.whitelabel.fragments.subscriptions.SubscriptionsFragment;
import com.garrevio.whitelabel.fragments.tables.TableOrderDialog;
import com.garrevio.whitelabel.fragments.tables.presenter.TablesPresenter;
import com.garrevio.whitelabel.g.support.GpsLocator;
import com.garrevio.whitelabel.logic.usecases.UCBeaconUpdate;
import com.garrevio.whitelabel.logic.usecases.UCComingSoonSubmission;
import com.garrevio.whitelabel.logic.usecases.UCGalleryGet;
import com.garrevio.whitelabel.logic.usecases.UCGetBusinessProfile;
import com.garrevio.whitelabel.logic.usecases.UCGetHelpSlides;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTables;
import com.garrevio.whitelabel.logic.usecases.UCGetStoreTimeSlots;
import com.garrevio.whitelabel.logic.usecases.UCRestoreSession;
import com.garrevio.whitelabel.logic.usecases.UCSelectTable;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.logic.usecases.addresses.UCUpdateUserAddress;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleCheckUpdate;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCAppStyleGet;
import com.garrevio.whitelabel.logic.usecases.appstyle.UCGetNotificationColor;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketApplyCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeItemQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketChangeLineQuantity;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketClear;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketGet;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRedeemLoyaltyPoints;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveCoupon;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLine;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveLoyaltyPoints;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketRemoveRestrictedItems;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketToggleSurcharge;
import com.garrevio.whitelabel.logic.usecases.basket.UCSetDriverTip;
import com.garrevio.whitelabel.logic.usecases.deeplink.UCGetNotificationAction;
import com.garrevio.whitelabel.logic.usecases.deeplink.UCRecordPopupDisplay;
import com.garrevio.whitelabel.logic.usecases.driver.UCEndDriverShift;
import com.garrevio.whitelabel.logic.usecases.driver.UCGetDriverOrders;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverLocation;
import com.garrevio.whitelabel.logic.usecases.driver.UCUpdateDriverOrder;
import com.garrevio.whitelabel.logic.usecases.items.UCGetGlobalSearchDetails;
import com.garrevio.whitelabel.logic.usecases.items.UCGlobalSearch;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetCategories;
import com.garrevio.whitelabel.logic.usecases.items.UCItemGetItem;
import com.garrevio.whitelabel.logic.usecases.newuserpopup.UCGetLocationMatchingCampaign;
import com.garrevio.whitelabel.logic.usecases.orders.UCCreateSourceOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetDriverLocationForOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetOrderCheckoutStatus;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetPastOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersRepeatOrder;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderCreate;
import com.garrevio.whitelabel.logic.usecases.orders.UCOrderVerifyPayment;
import com.garrevio.whitelabel.logic.usecases.paypal.UCConfirmPayPalPayment;
import com.garrevio.whitelabel.logic.usecases.realex.UCGetRealexCards;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCard;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexDeleteCard;
import com.garrevio.whitelabel.logic.usecases.refer.UCCheckMobileVerificationCode;
import com.garrevio.whitelabel.logic.usecases.refer.UCRequestVerificationCode;
import com.garrevio.whitelabel.logic.usecases.square.UCGetSquareCards;
import com.garrevio.whitelabel.logic.usecases.square.UCSquareAddCard;
import com.garrevio.whitelabel.logic.usecases.square.UCSquareDeleteCard;
import com.garrevio.whitelabel.logic.usecases.storereview.UCSubmitStoreReview;
import com.garrevio.whitelabel.logic.usecases.stripe.UCCreateStripeSetupIntent;
import com.garrevio.whitelabel.logic.usecases.stripe.UCGetStripeCustomer;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripePaymentMethod;
import com.garrevio.whitelabel.logic.usecases.stripe.UCUpdateStripeSource;
import com.garrevio.whitelabel.logic.usecases.subscription.UCAddSubscriptionHoliday;
import com.garrevio.whitelabel.logic.usecases.subscription.UCCancelSubscription;
import com.garrevio.whitelabel.logic.usecases.subscription.UCDeleteSubscriptionHoliday;
import com.garrevio.whitelabel.logic.usecases.subscription.UCGetSubscriptionHolidays;
import com.garrevio.whitelabel.logic.usecases.subscription.UCRevertToCurrentSubscription;
import com.garrevio.whitelabel.logic.usecases.subscription.UCUpdateSubscription;
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateProfile;
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateSubscriptionPaymentCard;
import com.garrevio.whitelabel.logic.usecases.user.UCUserChangeSelectedStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogin;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPasswordReset;
import com.garrevio.whitelabel.logic.usecases.user.UCUserPickBestStore;
import com.garrevio.whitelabel.logic.usecases.user.UCUserRegisterFCM;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSendPasswordResetCode;
import com.garrevio.whitelabel.logic.usecases.user.UCUserSetLocation;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.delivery.DeliveryAddressesSubject;
import com.garrevio.whitelabel.privacy_disclosure.PrivacyDisclosureActivity;
import com.garrevio.whitelabel.views.AutofitTextViewStyled;
import com.garrevio.whitelabel.views.ButtonPlus;
import com.garrevio.whitelabel.views.CustomToggleButton;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.FacebookShareButton;
import com.garrevio.whitelabel.views.GrayToggleButton;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.QuantityButtonStyled;
import com.garrevio.whitelabel.views.SimpleWebViewDialog;
import com.garrevio.whitelabel.views.StyledButton;
import com.garrevio.whitelabel.views.StyledCheckBox;
import com.garrevio.whitelabel.views.StyledHorizontalDivider;
import com.garrevio.whitelabel.views.StyledView;
import com.garrevio.whitelabel.views.TextViewStyled;
import com.garrevio.whitelabel.views.TextViewTwoLabels;
import com.garrevio.whitelabel.views.TintableImageView;
import com.garrevio.whitelabel.youmesushistyling.SecondTicker;
import com.garrevio.whitelabel.youmesushistyling.activities.DriverActivity;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.DriverEnRouteWarningDialog;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.DriverToolbarPresenter;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.DriverUnableToDeliverFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions.EnRouteOrderStore;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.actions.EnRouteTracker;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ageprooffrag.AgeProofFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.cashowed.DriverCashOwedFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.delayedupdates.DelayedDriverOrderStore;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.DriverOrderUpdater;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderdetails.DriverOrderDetailsFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist.DriverOrderListFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes.DriverOrderNotesFragment;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes.RefundOptionsDialog;
import com.garrevio.whitelabel.youmesushistyling.fragments.driver.quantityupdate.QuantityUpdateFragment;
import com.garrevio.whitelabel.youmesushistyling.location.LocationBroadcastReceiver;

/**
 * Only abstract method declarations appear here, with no constants or default methods, so any
 * class implementing the interface must supply a body for every declaration, including each inject
 * overload; a new target type means a new declaration here plus a body in every implementing
 * class.
 */
public interface AppComponent {
    /**
     * Java generics are invariant, so the returned ContextHolder<BaseActivity> cannot be assigned
     * to a ContextHolder parameterized with a narrower activity type without an unchecked cast,
     * although subclass instances still fit wherever its methods take the type parameter.
     */
    ContextHolder<BaseActivity> getActivityInjector();

    /**
     * The WhitelabelApp object is taken by a method of its own name rather than an inject
     * overload, so callers must write injectApp explicitly, and changing this parameter type
     * cannot make calls quietly bind to a different inject overload.
     */
    void injectApp(WhitelabelApp mWhitelabelApp);

    /**
     * The parameter is the nested type ImageDetailActivity.ImageDetailFragment, a different class
     * from ImageDetailActivity, which has its own overload further down; a call passing the
     * fragment selects this one and a call passing the activity selects the other, decided by each
     * argument's declared type.
     */
    void inject(ImageDetailActivity.ImageDetailFragment mImageDetailFragment);

    /**
     * The name speaks of a business model but the return type is BusinessSettings, and the type is
     * what callers get. Nothing in the declaration says whether repeated calls return one shared
     * instance or a fresh one, so callers that cache or compare the result depend on the
     * implementation.
     */
    BusinessSettings getBusinessModel();

    /**
     * The return type is StoreManager despite the session wording in the name. Like the other
     * getters it takes no arguments and promises nothing about null results or identity across
     * calls.
     */
    StoreManager getSessionModel();

    /**
     * This is the only member whose return type is AppStyleStore, and the last of the four
     * parameterless getters.
     */
    AppStyleStore getAppStyleStore();

    /**
     * Because inject overloads are picked by static type, a MainActivity held in a variable
     * declared as BaseActivity does not reach this overload; that reference matches the signature
     * of injectActivityHost instead.
     */
    void inject(MainActivity mMainActivity);

    void inject(ImageDetailActivity mImageDetailActivity);

    /**
     * Accepts any BaseActivity or subclass instance under a distinct name. For a subclass that
     * also has its own inject overload, this interface declares no link between the two methods,
     * so calling one does not imply the other.
     */
    void injectActivityHost(BaseActivity m);

    /**
     * Types from the brewdog_flow package, meaning the activity here and its fragments in the next
     * declarations, are accepted through plain inject overloads.
     */
    void inject(BrewdogFlowActivity mBrewdogFlowActivity);

    /**
     * This OrderMethodFragment comes from brewdog_flow.fragments.checkout and is written fully
     * qualified because the simple name is already imported for the
     * startactivity.fragments.orderMethod class taken further down. They are distinct parameter
     * types, so both overloads coexist, and a call binds by the argument's declared class; the
     * parameter's name plays no part.
     */
    void inject(com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout.OrderMethodFragment mBrewdogFragmentA);

    void inject(ChooseStoreFragment mChooseStoreFragment);

    void inject(F1HostFragment mF1HostFragment);

    /**
     * The startactivity presenters and StartScreenView each have overloads separate from
     * StartActivity's, and as far as this interface declares they are independent methods, so
     * passing the activity is a different call from passing any presenter.
     */
    void inject(HelperPresenter mHelperPresenter);

    void inject(LocationFinderPresenter mLocationFinderPresenter);

    void inject(StartActivity mStartActivity);

    void inject(StoresResultsPresenter mStoresResultsPresenter);

    void inject(StartActivityPresenter mStartActivityPresenter);

    void inject(StartScreenView mStartScreenView);

    /**
     * This is the OrderMethodFragment bound to the imported simple name. A source file that uses
     * both this class and the brewdog_flow one must write at least one of them fully qualified,
     * and whichever declared type it uses decides which of the two overloads runs.
     */
    void inject(OrderMethodFragment mOrderMethodFragment);

    void inject(PostcodeSearchFragment mPostcodeSearchFragment);

    void inject(StoreListFlowFragment mStoreListFlowFragment);

    void inject(GdkHomeScreenFragment mGdkHomeScreenFragment);

    /**
     * The fcm package's messaging service is accepted like any other overload target; nothing here
     * ties it to UCUserRegisterFCM, which is taken by its own named method later on.
     */
    void inject(MyFirebaseMessagingService mMyFirebaseMessagingService);

    void inject(ForgetPasswordFragment mForgetPasswordFragment);

    void inject(ForgotPasswordPresenter mForgotPasswordPresenter);

    /**
     * FulfilmentScheduler and LocationUpdater live in the fragments package but have their own
     * overloads, so calls with these declared types bind here and never reach injectBaseFragment,
     * which only a call by that name can reach.
     */
    void inject(FulfilmentScheduler mFulfilmentScheduler);

    void inject(LocationUpdater mLocationUpdater);

    void inject(MapFragment mMapFragment);

    void inject(OrderMethodPickerDialog mOrderMethodPickerDialog);

    void inject(ToolbarForDialogHelper mToolbarForDialogHelper);

    /**
     * LoyaltyWalkInFragment comes from the loyalty2 package, a different package from
     * LoyaltyCirclesFragment and LoyaltyCircles, which are taken further down.
     */
    void inject(LoyaltyWalkInFragment mLoyaltyWalkInFragment);

    void inject(AboutFragment mAboutFragment);

    void inject(AccountFragment mAccountFragment);

    void inject(DeliveryAddressesListFragment mDeliveryAddressesListFragment);

    void inject(UpdateAddressFragment mUpdateAddressFragment);

    void inject(AddressLookupPresenter mAddressLookupPresenter);

    void inject(AppUpdateFragment mAppUpdateFragment);

    void inject(AutocompletePlacesPresenter mAutocompletePlacesPresenter);

    /**
     * CommonDialogHelper is a separate target from the dialog base classes, so it binds here and
     * not to injectBaseDialogFragment or injectBaseFullScreenDialog.
     */
    void inject(CommonDialogHelper mCommonDialogHelper);

    void inject(BasketFragment mBasketFragment);

    /**
     * The basket view holders, adapters and presenters each have an overload of their own beside
     * BasketFragment's, and the interface declares no link between the fragment's method and
     * theirs, so each object needs its own call.
     */
    void inject(BasketItemVH mBasketItemVH);

    void inject(BasketMissedDiscountVH mBasketMissedDiscountVH);

    void inject(DiscountsAdapter mDiscountsAdapter);

    void inject(DriverTipPresenter mDriverTipPresenter);

    void inject(RecommendedItemsPresenter mRecommendedItemsPresenter);

    void inject(SurchargesAdapter mSurchargesAdapter);

    /**
     * RealexPaymentFragment, from the dialogs package, is accepted separately from
     * RealexPaymentGateway in the stripe package and from UpdateRealexCardFragment, so each of
     * these three Realex-named types binds only to its own overload.
     */
    void inject(RealexPaymentFragment mRealexPaymentFragment);

    void inject(DeliveryAddressFragment mDeliveryAddressFragment);

    void inject(LoginForCheckoutFragment mLoginForCheckoutFragment);

    void inject(SelectPaymentCardFragment mSelectPaymentCardFragment);

    void inject(UserDetailsFragment mUserDetailsFragment);

    /**
     * RVCountriesAdapter and CountryRepository from checkout.address are distinct targets, so
     * creating either object and making its call are steps independent of the other.
     */
    void inject(RVCountriesAdapter mRVCountriesAdapter);

    void inject(CountryRepository mCountryRepository);

    void inject(PaymentGatewayFragment mPaymentGatewayFragment);

    void inject(OrderTimeFragment mOrderTimeFragment);

    /**
     * Four overloads in a row serve order-time types: TimeSlotPresenter, the dates-package
     * OrderTimePresenter, TimeSlotPicker and the ordertime-package OrderTimePresenter.
     */
    void inject(TimeSlotPresenter mTimeSlotPresenter);

    /**
     * This OrderTimePresenter is the one in checkout.ordertime.dates, fully qualified because the
     * simple name is imported for the checkout.ordertime class declared two methods below. The
     * parameter name suggests a dates presenter, but overload choice depends only on the type, so
     * a variable of the other OrderTimePresenter type never reaches this method.
     */
    void inject(com.garrevio.whitelabel.fragments.checkout.ordertime.dates.OrderTimePresenter mOrderDatesPresenter);

    void inject(TimeSlotPicker mTimeSlotPicker);

    /**
     * This overload matches the imported checkout.ordertime.OrderTimePresenter; code that holds
     * both presenter classes picks between this overload and the fully qualified one above purely
     * by the declared type it uses.
     */
    void inject(OrderTimePresenter mOrderTimePresenter);

    /**
     * ComplexItemFragment, SteppedOptionsFragment, the complexitem holders and
     * QuantityButtonsStrategy each get an overload, so passing a fragment and passing a holder are
     * separate calls with no declared connection.
     */
    void inject(ComplexItemFragment mComplexItemFragment);

    void inject(GridAddersHolder mGridAddersHolder);

    void inject(GridCheckboxHolder mGridCheckboxHolder);

    void inject(MultiInstanceValueHolder mMultiInstanceValueHolder);

    void inject(QuantityButtonsStrategy mQuantityButtonsStrategy);

    void inject(SingleInstanceViewHolder mSingleInstanceViewHolder);

    void inject(SteppedOptionsFragment mSteppedOptionsFragment);

    void inject(SteppedOptionsInstanceViewHolder mSteppedOptionsInstanceViewHolder);

    void inject(CuisinePickerFragment mCuisinePickerFragment);

    void inject(SubscriptionsFragment mSubscriptionsFragment);

    /**
     * The deeplink types DeepLinkDialog, DeepLinkHandler and DismissedCampaignStore are each taken
     * on their own; a dialog passed here binds to this overload, not to the dialog base-class
     * methods.
     */
    void inject(DeepLinkDialog mDeepLinkDialog);

    void inject(DeepLinkHandler mDeepLinkHandler);

    void inject(DismissedCampaignStore mDismissedCampaignStore);

    /**
     * The driver-location types use named methods instead of inject overloads, so a call must
     * spell out injectDriverLocationDialog or injectDriverLocationTracker; writing inject with
     * either type compiles only if some other overload's parameter type is a supertype of it.
     */
    void injectDriverLocationDialog(DriverLocationDialog mDriverLocationDialog);

    void injectDriverLocationTracker(DriverLocationTracker mDriverLocationTracker);

    void inject(GalleryCategoryFragment mGalleryCategoryFragment);

    void inject(GalleryImagesFragment mGalleryImagesFragment);

    /**
     * Takes any BaseFragment or subclass. A fragment class that also has its own inject overload
     * gets two unrelated methods as far as this interface states, so it reaches both only if it is
     * passed to both.
     */
    void injectBaseFragment(BaseFragment mBaseFragment);

    void inject(CarouselDialog mCarouselDialog);

    /**
     * BaseDialogFragment and BaseFullScreenDialog get named methods just as BaseFragment does, so
     * a reference declared as either base type is served only by these names and never by the
     * inject overload of a narrower dialog type.
     */
    void injectBaseDialogFragment(BaseDialogFragment mBaseDialogFragment);

    void injectBaseFullScreenDialog(BaseFullScreenDialog mBaseFullScreenDialog);

    /**
     * LoyaltyCirclesFragment and LoyaltyCircles are separate types with separate overloads, so the
     * fragment's call and the LoyaltyCircles call are independent.
     */
    void inject(LoyaltyCirclesFragment mLoyaltyCirclesFragment);

    void inject(LoyaltyCircles mLoyaltyCircles);

    /**
     * DateOfBirthStrategy from memberprofile has its own overload next to
     * EditMemberProfileFragment's, so the profile fragment and the strategy object are passed
     * separately.
     */
    void inject(DateOfBirthStrategy mDateOfBirthStrategy);

    void inject(EditMemberProfileFragment mEditMemberProfileFragment);

    /**
     * The menu types, covering the fragment, the reward and quantity view holders, the grid
     * adapter, the item presenter, MenuAdapter and the search-results adapter, each bind to their
     * own overload from their declared type.
     */
    void inject(MenuFragment mMenuFragment);

    void inject(RewardViewHolder mRewardViewHolder);

    void inject(QuantityViewHolder mQuantityViewHolder);

    void inject(MenuItemGridAdapter mMenuItemGridAdapter);

    void inject(MenuItemPresenter mMenuItemPresenter);

    void inject(MenuAdapter mMenuAdapter);

    void inject(SearchResultsAdapter mSearchResultsAdapter);

    void inject(OrderCompleteFragment mOrderCompleteFragment);

    void inject(LoginForAccountFragment mLoginForAccountFragment);

    void inject(MyOrdersFragment mMyOrdersFragment);

    /**
     * The past-order types (details provider, dialogs, discounts adapter, line and order view
     * holders and repeat fragment) are each accepted one object per call.
     */
    void inject(PastOrderDetailsProvider mPastOrderDetailsProvider);

    void inject(PastOrderDialog mPastOrderDialog);

    void inject(PastOrderDiscountsAdapter mPastOrderDiscountsAdapter);

    void inject(PastOrderLineViewHolder mPastOrderLineViewHolder);

    void inject(PastOrderOptionsDialog mPastOrderOptionsDialog);

    void inject(PastOrderRepeatFragment mPastOrderRepeatFragment);

    void inject(PastOrderViewHolder mPastOrderViewHolder);

    /**
     * The payment-card screens for stored cards, Realex card updates and Stripe card updates have
     * separate overloads, so a change to one card flow's parameter type leaves the others'
     * signatures untouched.
     */
    void inject(StoredPaymentCardsFragment mStoredPaymentCardsFragment);

    void inject(UpdateRealexCardFragment mUpdateRealexCardFragment);

    void inject(UpdateStripeCardFragment mUpdateStripeCardFragment);

    /**
     * InviteVerificationDialog, ReferFriendInfoFragment and ReferFriendVerifier are separate refer
     * targets; the verification use cases they may relate to are taken by named methods later on.
     */
    void inject(InviteVerificationDialog mInviteVerificationDialog);

    void inject(ReferFriendInfoFragment mReferFriendInfoFragment);

    void inject(ReferFriendVerifier mReferFriendVerifier);

    /**
     * StoreAdapter.StoreHolderWithLogo is nested in StoreAdapter but not a subtype of it unless
     * declared so, so it has its own overload, and passing the adapter does not satisfy the
     * holder's.
     */
    void inject(StoreAdapter.StoreHolderWithLogo mStoreHolderWithLogo);

    void inject(StoreAdapter mStoreAdapter);

    /**
     * StoreAdapterForTable.StoreHolderForTable repeats the nested-holder pairing for the table
     * variant, beside the table store picker fragment taken a few methods below.
     */
    void inject(StoreAdapterForTable.StoreHolderForTable mStoreHolderForTable);

    void inject(StoreAdapterForTable mStoreAdapterForTable);

    void inject(StorePickerFragment mStorePickerFragment);

    void inject(StorePickerFragmentForTable mStorePickerFragmentForTable);

    void inject(StoreReviewDialog mStoreReviewDialog);

    void inject(StoreReviewPresenter mStoreReviewPresenter);

    /**
     * CardPaymentCheckoutFragment, RealexPaymentGateway and StripePaymentPresenter all come from
     * the stripe package and are taken by three distinct overloads.
     */
    void inject(CardPaymentCheckoutFragment mCardPaymentCheckoutFragment);

    void inject(RealexPaymentGateway mRealexPaymentGateway);

    void inject(StripePaymentPresenter mStripePaymentPresenter);

    void inject(SubscriptionHolidayPickerDialog mSubscriptionHolidayPickerDialog);

    void inject(SubscriptionHolidaysFragment mSubscriptionHolidaysFragment);

    /**
     * TableOrderDialog and TablesPresenter are separate overloads; the table use cases
     * UCGetStoreTables and UCSelectTable use named methods instead.
     */
    void inject(TableOrderDialog mTableOrderDialog);

    void inject(TablesPresenter mTablesPresenter);

    /**
     * GpsLocator from the g.support package is taken by an ordinary overload.
     */
    void inject(GpsLocator mGpsLocator);

    /**
     * The method is named after a holder but its parameter is AppSupport, and the type is what
     * callers must pass; no inject overload declares AppSupport as its parameter type.
     */
    void injectWhitelabelHolder(AppSupport appSupport);

    /**
     * From here through injectUserSetLocation, every use-case class from logic.usecases is taken
     * by a method named inject plus the class name without its UC prefix, for example
     * injectBeaconUpdate for UCBeaconUpdate. None of these compete in inject overload resolution,
     * so another use case added in this style needs its own named method.
     */
    void injectBeaconUpdate(UCBeaconUpdate mBeaconUpdate);

    void injectComingSoonSubmission(UCComingSoonSubmission mComingSoonSubmission);

    void injectGalleryGet(UCGalleryGet mGalleryGet);

    void injectGetBusinessProfile(UCGetBusinessProfile mGetBusinessProfile);

    void injectGetHelpSlides(UCGetHelpSlides mGetHelpSlides);

    void injectGetStoreTables(UCGetStoreTables mGetStoreTables);

    void injectGetStoreTimeSlots(UCGetStoreTimeSlots mGetStoreTimeSlots);

    void injectRestoreSession(UCRestoreSession mRestoreSession);

    void injectSelectTable(UCSelectTable mSelectTable);

    /**
     * The address use cases follow the same naming rule; UCAddressLookUp maps to
     * injectAddressLookUp with its capitalisation kept as in the class.
     */
    void injectAddressLookUp(UCAddressLookUp mAddressLookUp);

    void injectDeleteUserAddress(UCDeleteUserAddress mDeleteUserAddress);

    void injectGetMemberDeliveryAddresses(UCGetMemberDeliveryAddresses mGetMemberDeliveryAddresses);

    void injectUpdateUserAddress(UCUpdateUserAddress mUpdateUserAddress);

    /**
     * The appstyle use cases, including UCGetNotificationColor, are taken by named methods,
     * separate from the AppStyleStore that the getter near the top returns.
     */
    void injectAppStyleCheckUpdate(UCAppStyleCheckUpdate mAppStyleCheckUpdate);

    void injectAppStyleGet(UCAppStyleGet mAppStyleGet);

    void injectGetNotificationColor(UCGetNotificationColor mGetNotificationColor);

    /**
     * The basket use cases appear in alphabetical order of class name. UCBasketChangeItemQuantity
     * and UCBasketChangeLineQuantity are different classes with different methods, so a caller
     * picks by the type it holds and there is no fallback between them.
     */
    void injectBasketApplyCoupon(UCBasketApplyCoupon mBasketApplyCoupon);

    void injectBasketChangeItemQuantity(UCBasketChangeItemQuantity mBasketChangeItemQuantity);

    void injectBasketChangeLineQuantity(UCBasketChangeLineQuantity mBasketChangeLineQuantity);

    void injectBasketClear(UCBasketClear mBasketClear);

    void injectBasketGet(UCBasketGet mBasketGet);

    void injectBasketRedeemLoyaltyPoints(UCBasketRedeemLoyaltyPoints mBasketRedeemLoyaltyPoints);

    void injectBasketRemoveCoupon(UCBasketRemoveCoupon mBasketRemoveCoupon);

    void injectBasketRemoveLine(UCBasketRemoveLine mBasketRemoveLine);

    void injectBasketRemoveLoyaltyPoints(UCBasketRemoveLoyaltyPoints mBasketRemoveLoyaltyPoints);

    void injectBasketRemoveRestrictedItems(UCBasketRemoveRestrictedItems mBasketRemoveRestrictedItems);

    void injectBasketSetAddress(UCBasketSetAddress mBasketSetAddress);

    void injectBasketToggleSurcharge(UCBasketToggleSurcharge mBasketToggleSurcharge);

    /**
     * UCSetDriverTip comes from the basket package, but its method has no Basket in the name
     * because the name follows the class, not the package.
     */
    void injectSetDriverTip(UCSetDriverTip mSetDriverTip);

    void injectGetNotificationAction(UCGetNotificationAction mGetNotificationAction);

    void injectRecordPopupDisplay(UCRecordPopupDisplay mRecordPopupDisplay);

    /**
     * The driver use cases for ending a shift, fetching orders and updating location and order sit
     * apart from the youmesushistyling driver screens, which take inject overloads at the end of
     * the interface.
     */
    void injectEndDriverShift(UCEndDriverShift mEndDriverShift);

    void injectGetDriverOrders(UCGetDriverOrders mGetDriverOrders);

    void injectUpdateDriverLocation(UCUpdateDriverLocation mUpdateDriverLocation);

    void injectUpdateDriverOrder(UCUpdateDriverOrder mUpdateDriverOrder);

    void injectGetGlobalSearchDetails(UCGetGlobalSearchDetails mGetGlobalSearchDetails);

    void injectGlobalSearch(UCGlobalSearch mGlobalSearch);

    void injectItemGetCategories(UCItemGetCategories mItemGetCategories);

    void injectItemGetItem(UCItemGetItem mItemGetItem);

    void injectGetLocationMatchingCampaign(UCGetLocationMatchingCampaign mGetLocationMatchingCampaign);

    /**
     * Order use cases from the orders package start here; UCGetDriverLocationForOrder is among
     * them, not in the driver package, so its method name carries no Driver prefix ahead of Get.
     */
    void injectCreateSourceOrder(UCCreateSourceOrder mCreateSourceOrder);

    void injectGetDriverLocationForOrder(UCGetDriverLocationForOrder mGetDriverLocationForOrder);

    void injectGetOrderCheckoutStatus(UCGetOrderCheckoutStatus mGetOrderCheckoutStatus);

    void injectGetPastOrder(UCGetPastOrder mGetPastOrder);

    void injectMyOrdersGet(UCMyOrdersGet mMyOrdersGet);

    void injectMyOrdersRepeatOrder(UCMyOrdersRepeatOrder mMyOrdersRepeatOrder);

    /**
     * UCOrderCreate and UCOrderVerifyPayment have separate methods, so an order-creation object
     * and a payment-verification object each get only their own call.
     */
    void injectOrderCreate(UCOrderCreate mOrderCreate);

    void injectOrderVerifyPayment(UCOrderVerifyPayment mOrderVerifyPayment);

    void injectConfirmPayPalPayment(UCConfirmPayPalPayment mConfirmPayPalPayment);

    /**
     * The Realex, Square and Stripe card use cases form parallel groups, each named from its
     * class, so code handling one provider's use case never binds to another's method.
     */
    void injectGetRealexCards(UCGetRealexCards mGetRealexCards);

    void injectRealexAddCard(UCRealexAddCard mRealexAddCard);

    void injectRealexDeleteCard(UCRealexDeleteCard mRealexDeleteCard);

    void injectCheckMobileVerificationCode(UCCheckMobileVerificationCode mCheckMobileVerificationCode);

    void injectRequestVerificationCode(UCRequestVerificationCode mRequestVerificationCode);

    void injectGetSquareCards(UCGetSquareCards mGetSquareCards);

    void injectSquareAddCard(UCSquareAddCard mSquareAddCard);

    void injectSquareDeleteCard(UCSquareDeleteCard mSquareDeleteCard);

    void injectSubmitStoreReview(UCSubmitStoreReview mSubmitStoreReview);

    void injectCreateStripeSetupIntent(UCCreateStripeSetupIntent mCreateStripeSetupIntent);

    void injectGetStripeCustomer(UCGetStripeCustomer mGetStripeCustomer);

    void injectUpdateStripePaymentMethod(UCUpdateStripePaymentMethod mUpdateStripePaymentMethod);

    void injectUpdateStripeSource(UCUpdateStripeSource mUpdateStripeSource);

    /**
     * The subscription use cases, covering holidays, cancel, revert and update, are taken here,
     * while UCUpdateSubscriptionPaymentCard lives in the user package and follows below with the
     * user use cases.
     */
    void injectAddSubscriptionHoliday(UCAddSubscriptionHoliday mAddSubscriptionHoliday);

    void injectCancelSubscription(UCCancelSubscription mCancelSubscription);

    void injectDeleteSubscriptionHoliday(UCDeleteSubscriptionHoliday mDeleteSubscriptionHoliday);

    void injectGetSubscriptionHolidays(UCGetSubscriptionHolidays mGetSubscriptionHolidays);

    void injectRevertToCurrentSubscription(UCRevertToCurrentSubscription mRevertToCurrentSubscription);

    void injectUpdateSubscription(UCUpdateSubscription mUpdateSubscription);

    void injectUpdateProfile(UCUpdateProfile mUpdateProfile);

    void injectUpdateSubscriptionPaymentCard(UCUpdateSubscriptionPaymentCard mUpdateSubscriptionPaymentCard);

     void injectUserChangeSelectedStore(UCUserChangeSelectedStore mUserChangeSelectedStore);

    void injectUserGetMemberSummary(UCUserGetMemberSummary mUserGetMemberSummary);

    /**
     * UCUserLogin and UCUserLogout, like the other user use cases, are reachable only by these
     * exact names.
     */
    void injectUserLogin(UCUserLogin mUserLogin);

    void injectUserLogout(UCUserLogout mUserLogout);

    void injectUserPasswordReset(UCUserPasswordReset mUserPasswordReset);

    void injectUserPickBestStore(UCUserPickBestStore mUserPickBestStore);

    void injectUserRegisterFCM(UCUserRegisterFCM mUserRegisterFCM);

    void injectUserSendPasswordResetCode(UCUserSendPasswordResetCode mUserSendPasswordResetCode);

    void injectUserSetLocation(UCUserSetLocation mUserSetLocation);

    /**
     * DeliveryAddressesSubject from models.delivery is taken by a named method rather than an
     * inject overload, as are BusinessSettings and PrivacyDisclosureActivity just below.
     */
    void injectDeliveryAddressesSubject(DeliveryAddressesSubject mDeliveryAddressesSubject);

    /**
     * BusinessSettings appears twice, returned by getBusinessModel and accepted here. The
     * interface does not say whether the object passed here is the one that getter returns, so
     * passing one here should not be counted on to change what the getter yields.
     */
    void injectBusinessSettings(BusinessSettings mBusinessSettings);

    /**
     * Unlike MainActivity or StartActivity, this activity uses a named method, so calling inject
     * with a PrivacyDisclosureActivity reference does not bind to a dedicated overload.
     */
    void injectPrivacyDisclosureActivity(PrivacyDisclosureActivity mPrivacyDisclosureActivity);

    /**
     * The custom widgets from the views package each get an inject overload, from
     * AutofitTextViewStyled through TintableImageView, and a widget held in a variable of one of
     * these exact types binds to its own overload.
     */
    void inject(AutofitTextViewStyled mAutofitTextViewStyled);

    void inject(ButtonPlus mButtonPlus);

    void inject(CustomToggleButton mCustomToggleButton);

    void inject(EditTextSimple mEditTextSimple);

    void inject(FacebookShareButton mFacebookShareButton);

    void inject(GrayToggleButton mGrayToggleButton);

    void inject(ImageViewStyled mImageViewStyled);

    void inject(QuantityButtonStyled mQuantityButtonStyled);

    void inject(StyledButton mStyledButton);

    void inject(StyledCheckBox mStyledCheckBox);

    void inject(StyledHorizontalDivider mStyledHorizontalDivider);

    void inject(TextViewStyled mTextViewStyled);

    void inject(TextViewTwoLabels mTextViewTwoLabels);

    void inject(TintableImageView mTintableImageView);

    /**
     * StyledView alone among the views uses a named method. A reference declared as StyledView
     * reaches only injectStyledView, while one declared as StyledButton or TextViewStyled reaches
     * that widget's inject overload; the declared type at the call site decides, not the object's
     * class.
     */
    void injectStyledView(StyledView mStyledView);

    /**
     * SimpleWebViewDialog sits in the views package and binds to this overload, not to
     * injectBaseDialogFragment or injectBaseFullScreenDialog unless a call uses one of those
     * names.
     */
    void inject(SimpleWebViewDialog mSimpleWebViewDialog);

    /**
     * SecondTicker from the youmesushistyling package is accepted by an ordinary overload
     * alongside that package's driver types.
     */
    void inject(SecondTicker mSecondTicker);

    /**
     * DriverActivity takes a named method while the driver fragments, dialogs, trackers and stores
     * below use inject overloads; a DriverActivity reference can use plain inject only if some
     * overload's parameter is a supertype of it.
     */
    void injectDriverActivity(DriverActivity mDriverActivity);

    void inject(DriverEnRouteWarningDialog mDriverEnRouteWarningDialog);

    void inject(DriverToolbarPresenter mDriverToolbarPresenter);

    void inject(DriverUnableToDeliverFragment mDriverUnableToDeliverFragment);

    /**
     * EnRouteTracker and EnRouteOrderStore, both from driver.actions, are separate overloads, so a
     * tracker and the store it sits beside are passed independently.
     */
    void inject(EnRouteTracker mEnRouteTracker);

    void inject(EnRouteOrderStore mEnRouteOrderStore);

    void inject(AgeProofFragment mAgeProofFragment);

    /**
     * DelayedDriverOrderStore and DriverOrderUpdater are distinct targets from the
     * UCUpdateDriverOrder use case, which is reached only through injectUpdateDriverOrder.
     */
    void inject(DelayedDriverOrderStore mDelayedDriverOrderStore);

    void inject(DriverOrderUpdater mDriverOrderUpdater);

    void inject(DriverCashOwedFragment mDriverCashOwedFragment);

    void inject(DriverOrderDetailsFragment mDriverOrderDetailsFragment);

    void inject(DriverOrderListFragment mDriverOrderListFragment);

    /**
     * DriverOrderNotesFragment and RefundOptionsDialog share the ordernotes package but have
     * separate overloads, and the dialog binds here rather than to the dialog base-class methods.
     */
    void inject(DriverOrderNotesFragment mDriverOrderNotesFragment);

    void inject(RefundOptionsDialog mRefundOptionsDialog);

    void inject(QuantityUpdateFragment mQuantityUpdateFragment);

    /**
     * LocationBroadcastReceiver from youmesushistyling.location is the last overload; only
     * references declared as this class or a subclass bind to it.
     */
    void inject(LocationBroadcastReceiver mLocationBroadcastReceiver);
}
