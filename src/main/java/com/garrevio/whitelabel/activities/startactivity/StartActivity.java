/*
 * Runs the start screen. onCreate builds a set of presenters, and a startup presenter decides when
 * content is ready. The content frame then gets either a home screen fragment (when homeUrl is a
 * valid URL) or a paged flow of ordering fragments. Startup callbacks lead back into
 * initStartContent, handleStartupResult and showAppUpdate. The home screen's store choice
 * re-enters initStartContent with freshStart cleared. nextPage and previousPage move through the
 * flow and drive a scaled back control. Back presses are blocked while a forced update is
 * required. Deep links, review requests and permission results are passed on to their handlers.
 */
package com.garrevio.whitelabel.activities.startactivity;

import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import javax.inject.Inject;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.activities.brewdog_flow.fragments.OrderMethodPagerAdapter;
import com.garrevio.whitelabel.activities.startactivity.fragments.checkout.PostcodeSearchFragment;
import com.garrevio.whitelabel.activities.startactivity.fragments.delivery.StoreListFlowFragment;
import com.garrevio.whitelabel.activities.startactivity.fragments.gdk.GdkHomeScreenFragment;
import com.garrevio.whitelabel.activities.startactivity.fragments.orderMethod.OrderMethodFragment;
import com.garrevio.whitelabel.fragments.FulfilmentScheduler;
import com.garrevio.whitelabel.fragments.appupdate.AppUpdateFragment;
import com.garrevio.whitelabel.fragments.autocompleteplaces.AutocompletePlacesPresenter;
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkCampaign;
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkDialog;
import com.garrevio.whitelabel.fragments.deeplink.DeepLinkHandler;
import com.garrevio.whitelabel.fragments.permission.PermissionHandler;
import com.garrevio.whitelabel.fragments.refer.ReferFriendVerifier;
import com.garrevio.whitelabel.fragments.storereview.StoreReviewArgs;
import com.garrevio.whitelabel.fragments.storereview.StoreReviewDialog;
import com.garrevio.whitelabel.fragments.storereview.StoreReviewPresenter;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.appstyle.ColourEntry;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.util.UiUtils;
import com.garrevio.whitelabel.views.ViewPagerAppInterfaces;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Implements the deep link and store review listener interfaces so those dialogs can report back
 * into this activity.
 */
public final class StartActivity extends BaseActivity implements DeepLinkDialog.DeepLinkListener, StoreReviewDialog.ReviewCallback {

  /**
   * Lets a page register a hook that runs just before the default back handling, unless a forced
   * update blocks back.
   */
  public interface BackPressListener {
    void onBackAction ();
  }

  private BackPressListener backPressListener = null;

  @Inject Analytics appConfig;
  @Inject AppConfig buildConfig;
  @Inject MemberSession sessionData;
  @Inject StoreManager sessionStore;
  @Inject BusinessSettings businessDetails;
  @Inject AppStyleStore appStyle;
  @Inject FulfilmentScheduler mainFragment;
  @Inject StyleConfig appPrefs;
  /**
   * Created on the first pager build and reused after that; its fragments are cleared each time
   * the flow is rebuilt.
   */
  OrderMethodPagerAdapter flowPagerAdapter;

  private FrameLayout contentFrame;
  ViewPagerAppInterfaces viewPager;
  private LayoutTransition layoutTransition;
  /**
   * Set by selectStore to the last store chosen.
   */
  public Store selectedStore;
  private AutocompletePlacesPresenter autocompletePlacesPresenter;

  private StartActivityPresenter startupController;
  private StartScreenView splashController;
  private LocationFinderPresenter locationPresenter;
  private StoresResultsPresenter storeResultsPresenter;
  private HelperPresenter helperPresenter;
  private DeepLinkHandler deepLinkPresenter;
  private ReferFriendVerifier referPresenter;
  private PermissionHandler permissionHandler;
  private StoreReviewPresenter storeReviewPresenter;

  /**
   * Stays true until the home screen reports a store choice. While it is true and homeUrl is
   * valid, initStartContent shows the home screen instead of the pager. previousPage sets it back
   * to true to return there.
   */
  private boolean freshStart = true;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must run before anything below reads businessDetails or buildConfig.
    AppComponentHolder.getComponent().inject(this);

    // For this one business ID the layout is drawn under a status bar with a fixed colour; every
    // other business keeps the window defaults.
    if (businessDetails.businessId == 122) {
      Window window = this.getWindow();
      View decor = window.getDecorView();
      decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      window.setStatusBarColor(Color.parseColor("#FF671F"));
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    setContentView(R.layout.activity_start);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    // The splash animation plays only for one app ID, and only when an action bar exists.
    if (getActionBar() != null && buildConfig.appId == 1103) playSplashAnimation();
    View rootView = findViewById(R.id.rootView);
    contentFrame = findViewById(R.id.flContent);
    startupController = new StartActivityPresenter(this);
    splashController = new StartScreenView(this);
    locationPresenter = new LocationFinderPresenter(this);
    storeResultsPresenter = new StoresResultsPresenter(this);
    helperPresenter = new HelperPresenter(this);
    // The deep link handler resolves stores through the results presenter's findBestStore; its
    // other arguments are passed as null.
    deepLinkPresenter = new DeepLinkHandler(false, storeResultsPresenter::findBestStore, null, null, null);
    referPresenter = new ReferFriendVerifier(this);
    // A permission result feeds the same handleStartupResult path that the startup presenter uses.
    permissionHandler = new PermissionHandler(this, this::handleStartupResult);
    storeReviewPresenter = new StoreReviewPresenter(this);
    autocompletePlacesPresenter = new AutocompletePlacesPresenter(this);
    // Callbacks are set before attachView below, so the startup presenter already has its targets
    // when it starts on the intent and views.
    startupController.setCallbacks(this::initStartContent, this::handleStartupResult, this::showAppUpdate);
    splashController.clear();
    helperPresenter.onStart();
    autocompletePlacesPresenter.setCallbacks(this::setTransitionsEnabled, locationPresenter::setPostcodeAndSearch);
    // Called last, after every presenter exists, because the callbacks it may trigger reach the
    // location, results and helper presenters.
    startupController.attachView(getIntent(), rootView, R.id.businessBackground, R.id.pbStartup);
  }

  /**
   * On success the selected store is reloaded. On failure the activity finishes and relaunches
   * itself with FLAG_ACTIVITY_CLEAR_TOP, so startup runs again in a new instance.
   */
  private void handleStartupResult (Boolean startupOk) {
    if(startupOk){
      storeResultsPresenter.reloadSelectedStore();
    } else {
      finish();
      Intent intent = new Intent(this, StartActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
  }

  /**
   * Skipped when the launching intent sets FRESH to false; a missing extra counts as true. Three
   * animators play in order: a 3500 ms slide, a 222 ms shrink and a 111 ms fade, about 3.8 s in
   * all.
   */
  private void playSplashAnimation () {
    if(!getIntent().getBooleanExtra("FRESH", true)) return;
    ConstraintLayout splashLayout = findViewById(R.id.clSplash);
    ImageView logoView = findViewById(R.id.ivJo);
    ImageView orderWithView = findViewById(R.id.ivOrderWith);
    splashLayout.setVisibility(View.VISIBLE);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    int height = displayMetrics.heightPixels;
    orderWithView.setAlpha(0.0f);
    // A one-element array lets the listener lambda change the counter. The counter grows by 0.05
    // per frame, and alpha stops being set once it reaches 1.0.
    float [] alphaLoop = new float[] {0.0f};
    // Integer division, then negation. A 1920 px tall display gives a start of -960, so the logo
    // slides down from half a screen above its place to 0.
    ValueAnimator animator = ValueAnimator.ofFloat((height/2)*-1, 0f);
    animator.setInterpolator(new androidx.interpolator.view.animation.LinearOutSlowInInterpolator());
    animator.setDuration(3500L);
    animator.addUpdateListener(valueAnimator -> {
      logoView.setTranslationY((float) valueAnimator.getAnimatedValue());
      if(alphaLoop[0] < 1.0f) orderWithView.setAlpha(alphaLoop[0]);
      alphaLoop[0] += 0.05f;
    });
    // After the slide ends, both images shrink from full size to nothing.
    ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
    scaleAnimator.setInterpolator(new LinearInterpolator());
    scaleAnimator.setDuration(222L);
    scaleAnimator.addUpdateListener(valueAnimator -> {
      float value = (float) valueAnimator.getAnimatedValue();
      orderWithView.setScaleX(value);
      orderWithView.setScaleY(value);
      logoView.setScaleX(value);
      logoView.setScaleY(value);
    });
    ValueAnimator fadeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
    fadeAnimator.setInterpolator(new LinearInterpolator());
    fadeAnimator.setDuration(111L);
    // Lastly the whole splash layout fades out.
    fadeAnimator.addUpdateListener(valueAnimator -> splashLayout.setAlpha((float) valueAnimator.getAnimatedValue()));
    AnimatorSet set = new AnimatorSet();
    set.playSequentially(animator, scaleAnimator, fadeAnimator);
    set.start();
  }

  @Override protected void onResume() {
    super.onResume();
    // On each resume, the activity's shared subscriptions container is handed to the presenters so
    // they can register their event subscriptions.
    startupController.bindSubscriptions(subscriptions);
    splashController.bindSubscriptions(subscriptions);
    locationPresenter.attachSubscription(subscriptions);
    helperPresenter.registerSubscriptions(subscriptions);
    deepLinkPresenter.subscribeTo(subscriptions, true);
    referPresenter.subscribeEvents(subscriptions);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases the review presenter along with the activity.
    storeReviewPresenter.release();
  }

  /**
   * There are two paths. With a valid homeUrl on a fresh start, only the home screen fragment is
   * shown and the method returns. Otherwise it inflates the start layout and builds the paged
   * ordering flow.
   */
  private void initStartContent () {

    if(URLUtil.isValidUrl(businessDetails.homeUrl) &&  freshStart) {
      GdkHomeScreenFragment gdkHomeScreenFragment = GdkHomeScreenFragment.newInstance(0);
      // Choosing a store there calls onInitialDataReady, which clears freshStart and runs this
      // method again down the second path.
      gdkHomeScreenFragment.setStoreSelectListener(this::onInitialDataReady);
      // Views added earlier are removed so the fragment replaces a blank frame.
      contentFrame.removeAllViews();
      getSupportFragmentManager().beginTransaction().replace(R.id.flContent, gdkHomeScreenFragment).commit();
      return;
    }

    contentFrame.removeAllViews();
    ViewGroup innerLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_start_f2_constraint, contentFrame, false);
    contentFrame.addView(innerLayout);
    helperPresenter.render(contentFrame);
    // Startup is marked done only on the pager path, not while the home screen is shown.
    startupController.setStartupDone(true);
    startupController.onStartupComplete();
    splashController.bindButtons(contentFrame, R.id.btnUserAction, R.id.btnLogin);

    // One business gets a fixed login button text colour.
    if(businessDetails.businessId == 766){
      Button bntLogin = innerLayout.findViewById(R.id.btnLogin);
      bntLogin.setTextColor(Color.parseColor("#5d5d5d"));
    }

    splashController.refresh();

    // The adapter survives rebuilds, so the clearFragments call below is what stops pages from an
    // earlier build being kept.
    if ((flowPagerAdapter == null)) flowPagerAdapter = new OrderMethodPagerAdapter(getSupportFragmentManager());
    // Looked up in the newly inflated layout, so each rebuild works with a new pager view.
    viewPager = contentFrame.findViewById(R.id.vp2Container);
    viewPager.setClipChildren(false);
    viewPager.setClipToPadding(false);

    flowPagerAdapter.clearFragments();

    // The page count depends on interfaceType. POSTCODE_SEARCH and STORE_LIST give one page each,
    // and ORDER_METHOD gives two (method, then postcode). A type that matches no case leaves the
    // adapter empty.
    switch (businessDetails.interfaceType) {
    case POSTCODE_SEARCH: {
      PostcodeSearchFragment postcodeSearchFlowFragment = new PostcodeSearchFragment();
      flowPagerAdapter.addFragment(postcodeSearchFlowFragment, "postcodeSearchFlowFragment");
      break;
    }

    case ORDER_METHOD: {
      OrderMethodFragment orderMethodFlowFragment = new OrderMethodFragment();
      PostcodeSearchFragment postcodeSearchFlowFragment = new PostcodeSearchFragment();
      flowPagerAdapter.addFragment(orderMethodFlowFragment, "f1");
      flowPagerAdapter.addFragment(postcodeSearchFlowFragment, "f2");
      break;
    }

    case STORE_LIST: {
      StoreListFlowFragment storeListFlowFragment = new StoreListFlowFragment();
      flowPagerAdapter.addFragment(storeListFlowFragment, "storeListFlowFragment");
      break;
    }
    }
    // Set after all pages are added; setupBackNavigation then attaches its page listener to this
    // same pager.
    viewPager.setAdapter(flowPagerAdapter);
    setupBackNavigation(innerLayout.findViewById(R.id.llGoBackContainer), (ImageView) innerLayout.findViewById(R.id.ivGoBack), (TextView) innerLayout.findViewById(R.id.tvGoBack));
  }

  /**
   * Callback from the home screen; the integer argument is not used.
   */
  private void onInitialDataReady(Integer integer) {
    Log.d("thread_name_al", Thread.currentThread().getName());
    freshStart = false;
    initStartContent();
  }

  /**
   * @param backLayout container that animates in and handles the back click
   * @param ivGoBack   tinted with the theme colour
   * @param tvGoBack   included to update colour
   */
  private void setupBackNavigation (View backLayout, ImageView ivGoBack, TextView tvGoBack) {
    // Without a valid homeUrl, the back control starts hidden at scale 0 on the first page. With
    // one, it stays visible so that page 0 can go back to the home screen.
    if (!URLUtil.isValidUrl(businessDetails.homeUrl)) {
      backLayout.setScaleX(0.0f);
      backLayout.setScaleY(0.0f);
    }

    //set icon tint and go back text colour
    ColourEntry theme = appStyle.colours.get(2);
    // Index 2 of the style colours is used, so the list needs at least three entries or get
    // throws.
    ivGoBack.setColorFilter(theme.colourValue);
    tvGoBack.setTextColor(theme.colourValue);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override public void onPageSelected (int position) {

        // Pages after the first show the back control, and a selected postcode page has its
        // presenters reset. Returning to page 0 hides the control again. With a valid homeUrl
        // neither animation runs.
        if (position != 0) {
          if (!URLUtil.isValidUrl(businessDetails.homeUrl)) {
            animateViewScale(backLayout, new float[] {0.0f, 1.0f});
            if (flowPagerAdapter.getItem(position) instanceof PostcodeSearchFragment) {
              ((PostcodeSearchFragment) flowPagerAdapter.getItem(position)).resetPresenters();
            }
          }
        }else {
          if (!URLUtil.isValidUrl(businessDetails.homeUrl))
          animateViewScale(backLayout, new float[] {1.0f, 0.0f});
        }


      }

      @Override public void onPageScrollStateChanged (int state) {
      }
    });

    // Step back through the pager on click
    backLayout.setOnClickListener(this::onBackButtonClicked);
  }

  /**
   * Steps the pager back first, then hides the soft keyboard using the clicked view.
   */
  private void onBackButtonClicked (View v) {
    /*Hide postcode keyboard*/
    previousPage();
    UiUtils.hideKeyboard(this, v);
  }

  /**
   * OvershootInterpolator carries the value past its end before settling, so when showing, the
   * control briefly grows beyond full size.
   */
  private void animateViewScale (View backLayout, float... floats) {
    ValueAnimator backAnimator = ValueAnimator.ofFloat(floats);
    backAnimator.setInterpolator(new OvershootInterpolator());
    backAnimator.setDuration(222L);
    backAnimator.addUpdateListener(valueAnimator -> applyAnimatedScale(backLayout, valueAnimator));
    backAnimator.start();
  }

  /**
   * The same animated value drives scale and alpha, so the control fades as it shrinks and appears
   * as it grows.
   */
  private static void applyAnimatedScale (View backLayout, ValueAnimator valueAnimator) {
    Float value = (Float) valueAnimator.getAnimatedValue();
    backLayout.setScaleX(value);
    backLayout.setScaleY(value);
    backLayout.setAlpha(value);
  }

  /**
   * Reuses an OrderMethodFragment the adapter already holds, or creates one if none is found. The
   * fragment gets the store, is appended as a page, and the pager moves one page forward.
   */
  public void selectStore (Store store) {
    OrderMethodFragment orderMethodFlowFragment =
        flowPagerAdapter.findFragment(OrderMethodFragment.class.getSimpleName());

    this.selectedStore = store;

    if (orderMethodFlowFragment == null) {
      orderMethodFlowFragment = new OrderMethodFragment();
    }
    orderMethodFlowFragment.setSelectedStore(store);

    flowPagerAdapter.addFragment(orderMethodFlowFragment, "orderMethodFlowFragment");
    nextPage();
  }

  /**
   * Appends a new postcode search page and moves to it.
   */
  public void showPostcodeSearch () {
    PostcodeSearchFragment postcodeSearchFlowFragment = new PostcodeSearchFragment();
    flowPagerAdapter.addFragment(postcodeSearchFlowFragment, "postcodeSearchFlowFragment");
    nextPage();
  }

  public void nextPage () {
    // Does nothing until the pager path of initStartContent has set viewPager.
    if (viewPager == null)
      return;

    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
  }

  /**
   * On page 1 or later this steps back one page. On page 0 with a valid homeUrl, it resets
   * freshStart, empties the pager and rebuilds, which shows the home screen again. On page 0
   * without one, nothing happens.
   */
  public void previousPage () {
    if (viewPager != null && viewPager.getCurrentItem() > 0) {
      viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    } else {
      if (URLUtil.isValidUrl(businessDetails.homeUrl)) {
        freshStart = true;
        flowPagerAdapter.clearFragments();
        viewPager.setAdapter(null);
        initStartContent();
      }
    }
  }

  /**
   * Turns DISAPPEARING animations on or off; does nothing while layoutTransition is null.
   */
  private void setTransitionsEnabled (boolean enable) {
    if (layoutTransition != null) {
      if (enable) {
        layoutTransition.enableTransitionType(LayoutTransition.DISAPPEARING);
      } else {
        layoutTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
      }
    }
  }

  /**
   * Passes the deep link to the handler, with this activity as context.
   */
  @Override public void onEvent (DeepLinkCampaign deepLinkCampaign) {
    deepLinkPresenter.handleLink(this, deepLinkCampaign);
  }

  /**
   * Stores the review data as pending in the review presenter.
   */
  @Override public void onEventReceived (StoreReviewArgs data) {
    storeReviewPresenter.setPendingReview(data);
  }

  /**
   * The superclass runs first, then the handler, whose callback leads to handleStartupResult.
   */
  @Override public void onRequestPermissionsResult (int requestCode, @NonNull String [] permissions, @NonNull int [] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    permissionHandler.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Shown as a dialog fragment; the -1 argument is passed as is.
   */
  private void showAppUpdate () {
    AppUpdateFragment.newInstance(-1).show(getSupportFragmentManager());
  }

  public void setBackPressListener (BackPressListener listener) {
    this.backPressListener = listener;
  }

  @Override public void onBackPressed () {

    // Back works when no update is required or the update isn't forced; with a required, forced
    // update the press is swallowed. When back is allowed, the registered listener runs before the
    // default handling.
    if (!isUpdateRequired() || !businessDetails.forceAppUpdate) {
      if (backPressListener != null) {
        backPressListener.onBackAction();
      }
      super.onBackPressed();
    }

  }

  /**
   * True only when androidBuildUpdateVersion parses to an integer above 2070000, so "2070001"
   * gives true and "2070000" gives false. Null, empty or non-numeric values give false; a
   * non-numeric value does so because the parse exception is caught.
   */
  private boolean isUpdateRequired () {
    try {
      String expectedBuildUpdate = businessDetails.androidBuildUpdateVersion;
      if (expectedBuildUpdate != null && !expectedBuildUpdate.isEmpty()) {
        if (2070000 < Integer.parseInt(expectedBuildUpdate)) {
          return true;
        }
      }
    }catch(Exception e){
    }

    return false;
  }

  /**
   * Plays the same fade transition on leaving as onCreate does on entry, which also covers the
   * restart in handleStartupResult.
   */
  @Override public void finish () {
    super.finish();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

  }
}
