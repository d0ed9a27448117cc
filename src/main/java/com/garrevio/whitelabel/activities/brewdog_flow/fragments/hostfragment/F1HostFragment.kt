/*
 * Runs the start screen: a pager that begins with an order-method page and adds a store-choice
 * page on demand, plus the business background, branding, a login/logout button and the startup
 * checks. On a fresh activity start it only calls viewModel.start(), and the view states observed
 * in applyProgressState then decide when to bind branding, register the FCM token, show the
 * introduction carousel, build the pager or offer a network retry. Otherwise the pager and
 * branding are set up at once. The two page fragments, the login button and the login subscription
 * are shared fields that setup methods reuse and onDestroyView releases.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.hostfragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.DialogAction
import uk.co.hungrrr.edwardsbarinverurie.R.id as Id
import com.garrevio.whitelabel.StyleConfig
import com.garrevio.whitelabel.activities.brewdog_flow.BrewdogFlowActivity
import com.garrevio.whitelabel.activities.brewdog_flow.fragments.OrderMethodPagerAdapter
import com.garrevio.whitelabel.activities.brewdog_flow.fragments.checkout.OrderMethodFragment
import com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection.ChooseStoreFragment
import com.garrevio.whitelabel.dialog.TitleStack
import com.garrevio.whitelabel.fcm.GooglePlayServicesChecker
import com.garrevio.whitelabel.fragments.introductioncarousel.CarouselDialog
import com.garrevio.whitelabel.fragments.pastorders.LoginForAccountFragment
import com.garrevio.whitelabel.injection.AppComponentHolder
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout
import com.garrevio.whitelabel.models.appstyle.AppStyleStore
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.cache.MemberSession
import com.garrevio.whitelabel.util.ViewUtils
import com.garrevio.whitelabel.views.CustomViewPager
import com.garrevio.whitelabel.views.DialogHelper
import com.garrevio.whitelabel.views.StyledButton
import com.garrevio.whitelabel.views.TextViewStyled
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import rx.subscriptions.CompositeSubscription as CompositeDisposable
import rx.Subscription
import javax.inject.Inject
import kotlin.system.exitProcess
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import uk.co.hungrrr.edwardsbarinverurie.R

class F1HostFragment : Fragment() {
    /**
     * Created in onCreateView and cleared in onStop; being lateinit, it must exist before onStop
     * runs.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var viewModel: HostFragmentViewModel
    private val layoutResId = R.layout.f1_host_fragment
    /**
     * The two pages are created once per host fragment, so each call to setupViewPager reuses
     * these same instances.
     */
    private val firstFragment = OrderMethodFragment()
    private val secondFragment = ChooseStoreFragment()

    @Inject
    lateinit var businessProfile: BusinessSettings
    @Inject
    lateinit var appStyle: AppStyleStore
    @Inject
    lateinit var picasso: Picasso
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var styleConstantsLazy: dagger.Lazy<StyleConfig>
    @Inject
    lateinit var picassoLazy: dagger.Lazy<Picasso>
    @Inject
    lateinit var appStyleLazy: dagger.Lazy<AppStyleStore>
    @Inject
    lateinit var userDetailsCache: MemberSession
    @Inject
    lateinit var progressStack: TitleStack
    @Inject
    lateinit var ucUserLogout: UCUserLogout

    /**
     * Kept so a later login state change can close the login screen that onLoginClicked opened.
     */
    private var loginFragment: LoginForAccountFragment? = null
    /**
     * Set by [setupLoginButton]
     */
    private var loginButton: StyledButton? = null

    private var loggedInSubscription: Subscription? = null

    /**
     * Held in a field so onDestroyView can remove this exact observer instance.
     */
    private val progressObserver = Observer<F1HostFragmentViewState> { applyProgressState(it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        compositeDisposable = CompositeDisposable()
        return inflater.inflate(layoutResId, container, false)
    }

    override fun onStop() {
        compositeDisposable.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val appComponent = AppComponentHolder.getComponent()
        // Injection has to finish here, before any injected field (viewModelFactory,
        // businessProfile and others) is read below.
        appComponent.inject(this)

        val v = view
        val loading = v.findViewById<ProgressBar>(Id.pbLoading)
        // Tints the spinner black whatever drawable colour the theme gives it.
        loading.indeterminateDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HostFragmentViewModel::class.java)

        loadBusinessBackground()

        // The host activity must be a BrewdogFlowActivity; the !! throws if the fragment has no
        // activity.
        val activity = activity as BrewdogFlowActivity?
        val fresh = activity!!.fresh

        if (fresh) {
            viewModel.start()
            // the view state updates drive the rest of the setup
        } else {
            // Not a fresh start: the view state is not awaited, so the pager, branding and login
            // button are built straight away and the spinner is hidden.
            setupViewPager()
            bindBusinessBranding()
            val loadingView1 = requireView().findViewById<ProgressBar>(Id.pbLoading)
            ViewUtils.hide(loadingView1)
        }

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it stops with the view. onDestroyView
        // also removes it and resets the state, so a recreated view does not replay stale flags
        // such as initView.
        viewModel.getViewState()
                .observe(viewLifecycleOwner, progressObserver)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.resetViewState()
        viewModel.getViewState().removeObserver(progressObserver)
        loggedInSubscription?.unsubscribe()
        loggedInSubscription = null
    }

    private fun setupViewPager() {
        val pagerAdapter = OrderMethodPagerAdapter(childFragmentManager)


        // The second page is only added when the first page asks to move on; addFragment ignores
        // a tag already present.
        firstFragment.setOnNextListener {
            pagerAdapter.addFragment(secondFragment, "frag2")
            // Smooth-scrolls to page index 1, the store page that was just added.
            requireView().findViewById<CustomViewPager>(Id.viewPager).setCurrentItem(1, true)
        }
        pagerAdapter.addFragment(firstFragment, "frag1")

        val viewPager = requireView().findViewById<CustomViewPager>(Id.viewPager)

        ViewUtils.show(viewPager)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Every page but the first shows the go-back holder, fading it from alpha 0 to 1 over
            // 450 ms; page 0 hides it again.
            override fun onPageSelected(position: Int) {
                if (position != 0) {
                    val view = requireView().findViewById<ConstraintLayout>(Id.clGoBackHolder)
                    view.alpha = 0f
                    val view2 = requireView().findViewById<ConstraintLayout>(Id.clGoBackHolder)
                    ViewUtils.show(view2)
                    requireView().findViewById<ConstraintLayout>(Id.clGoBackHolder)
                            .animate()
                            .alpha(1f)
                            .setInterpolator(LinearInterpolator())
                            .setDuration(450)
                            .start()

                } else {
                    val view3 = requireView().findViewById<ConstraintLayout>(Id.clGoBackHolder)
                    ViewUtils.hide(view3)
                }
            }
        })

        // Reloads the store list before stepping back, e.g. from page 1 to page 0.
        requireView().findViewById<ConstraintLayout>(Id.clGoBackHolder).setOnClickListener { v ->
            secondFragment.reloadStores()
            val viewPager = requireView().findViewById<CustomViewPager>(Id.viewPager)
            viewPager.setCurrentItem(viewPager.currentItem - 1, true)
        }

        requireView().findViewById<TextViewStyled>(Id.tvPrivacyPolicyLink).setOnClickListener {
            // The browser is opened only when the link is non-null, not blank and passes
            // URLUtil.isValidUrl; any other value makes the tap do nothing.
            businessProfile.privacyPolicyLink?.let { link ->
                if (!link.isBlank() && URLUtil.isValidUrl(businessProfile.privacyPolicyLink)) {
                    val openEmailIntent = Intent(Intent.ACTION_VIEW, Uri.parse(businessProfile.privacyPolicyLink))
                    startActivity(openEmailIntent)
                }
            }
        }

        // Tells the view model the pager now exists.
        viewModel.setViewPagerReady(true)

        val actActivity =  (activity as BrewdogFlowActivity?)!!

        // Back goes, in order, to the first page if it can handle it, then one page back
        // (reloading stores) when past page 0, and only on page 0 finishes the activity.
        actActivity.setOnBackPressedListener {
            if (firstFragment.canHandleBack()) {
                firstFragment.handleBack()
            } else {
                val pager = actActivity.findViewById<CustomViewPager>(Id.viewPager)
                // if currently on second fragment go to first
                if (pager.currentItem > 0) {
                    secondFragment.reloadStores()
                    val vPage = actActivity.findViewById<CustomViewPager>(Id.viewPager)
                    vPage.setCurrentItem(vPage.currentItem - 1, true)
                } else {
                    actActivity.finish()
                }
            }
        }

    }

    /**
     * Adds the login/logout button to the placeholder and keeps its text in sync with the login state
     */
    private fun setupLoginButton() {

        // A fresh button is inflated on each call, and loginButton is pointed at it.
        loginButton = LayoutInflater.from(context)
                .inflate(R.layout.f1_login_button, null, false)
                .findViewById(R.id.btnLogin)

        if (requireView().findViewById<FrameLayout>(Id.placeHolder).parent != null) {
            val p = requireView().findViewById<FrameLayout>(Id.placeHolder)
            p.removeView(loginButton)
        }

        val layout = requireView().findViewById<FrameLayout>(Id.placeHolder)
        // A button is added only to an empty placeholder, so repeated calls do not stack buttons.
        if (layout.childCount == 0) {
            requireView().findViewById<FrameLayout>(Id.placeHolder).addView(loginButton)
        }

        // Each login state change closes any open login dialog and refreshes the label. This
        // subscription is released with the view, and errors are swallowed.
        loggedInSubscription?.unsubscribe()
        loggedInSubscription = userDetailsCache.observeLoggedIn().subscribe({ _ ->
            loginFragment?.onBackPressed()
            updateLoginButtonText()
        }, {
            /* errors are ignored */
        })

        loginButton?.setOnClickListener { view -> onLoginClicked(view) }
        // Sets the label once now, because the subscription above only changes it when the login
        // state changes.
        updateLoginButtonText()
    }

    private fun updateLoginButtonText() {
        val userIsLoggedIn = userDetailsCache.isLoggedIn()
        // The label reads log out when a user is logged in and log in otherwise.
        loginButton?.text = if (userIsLoggedIn)
            resources.getString(R.string.start_screen_log_out)
        else
            resources.getString(R.string.start_screen_log_in)
    }

    private fun onLoginClicked(view: View) {
        if (!userDetailsCache.isLoggedIn()) {
            // When logged out, a tap opens the login screen in the activity's fragment manager;
            // when logged in, it starts a logout instead.
            loginFragment = LoginForAccountFragment.newInstance(-1)
            loginFragment?.showIn(requireActivity().supportFragmentManager)
        } else {
            // The progress entry is pushed under the tag "logoutStart", and both the success and
            // the error callback remove that same tag so the indicator never stays up.
            progressStack.push(R.string.progress_logout, "logoutStart")
            ucUserLogout.requestAsync(null).subscribe({ v ->
                progressStack.remove("logoutStart")
            }, true, {
                progressStack.remove("logoutStart")
            })
        }
    }

    /**
     * Loads the business background, sampled down to the size of the background view
     *
     * To be called from onViewCreated
     */
    private fun loadBusinessBackground() {
        val bgView = requireView().findViewById<ImageView>(Id.ivBusinessBackground)
        // Takes the background view's size as it stands when this runs; those numbers drive the
        // sample size below.
        val screenWidth = bgView.width
        val screenHeight = bgView.height
        val res = activity?.resources

        res?.let { resources ->
            Single.fromCallable {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeResource(resources, R.drawable.business_background, options)
                val imgWidth = options.outWidth
                val imgHeight = options.outHeight

                // The sample size comes from the view model, which compares the view's width and
                // height with the image's.
                val sampleSize = viewModel.calculateInSampleSize(screenWidth, screenHeight, imgWidth, imgHeight)
                options.inSampleSize = sampleSize
                options.inJustDecodeBounds = false
                // The background view is shown on the main thread once the bitmap is ready.
                return@fromCallable BitmapFactory.decodeResource(resources, R.drawable.business_background, options)
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ bg ->
                ViewUtils.show(bgView)
                bgView.setImageBitmap(bg)
            }, {
                /* errors are ignored */
            })
        }
    }

    /**
     * Load logo and apply to branding views
     */
    @SuppressLint("CheckResult")
    private fun bindBusinessBranding() {
        // The style config's splash logo key looks up the logo path in the app style's imagePaths
        // map.
        val splashLogoRes = styleConstantsLazy.get().splashLogoResource
        val ivBusinessLogo = requireView().findViewById<ImageView>(Id.ivBusinessLogo)
        // The logo starts transparent; onSuccess fades it in over 650 ms, and after a load error
        // it stays at alpha 0.
        ivBusinessLogo.alpha = 0f


        picassoLazy.get()
                .load(appStyleLazy.get().imagePaths[splashLogoRes])
                .into(ivBusinessLogo, object : Callback {
                    override fun onSuccess() {
                        ivBusinessLogo
                                .animate()
                                .alpha(1f)
                                .setInterpolator(LinearInterpolator())
                                .setDuration(650)
                                .start()
                    }

                    override fun onError() {

                    }
                })
        val view = requireView().findViewById<TextViewStyled>(Id.tvBranding)
        ViewUtils.show(view)
        val tvPrivacyLink = requireView().findViewById<TextViewStyled>(Id.tvPrivacyPolicyLink)
        ViewUtils.show(tvPrivacyLink)
        val textView = requireView().findViewById<TextViewStyled>(Id.tvBranding)
        // Branding text is the label and the name joined directly, with no separator added.
        textView.text = businessProfile.brandingLabel + businessProfile.brandingName

        val linkTextView = requireView().findViewById<TextViewStyled>(Id.tvPrivacyPolicyLink)
        ViewUtils.show(linkTextView)

        // tapping the background hides the keyboard
        requireView().findViewById<ImageView>(Id.ivBusinessBackground).setOnClickListener({ view ->
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
            secondFragment.showMainContent()
        })

        // The login button is built each time branding is bound, so it appears on both the fresh
        // and the non-fresh path.
        setupLoginButton()
    }

    private fun showIntroductionCarousel() {
        val isFresh = (activity as BrewdogFlowActivity?)!!.fresh
        // only shown on a fresh start
        if (!isFresh) return

        // The pager is built only once the carousel is dismissed; then a dialog that cannot be
        // cancelled or dismissed by an outside tap asks whether to show the introduction again,
        // passing true for yes and false for no to setIntroShown.
        val dialog = CarouselDialog.newInstance(object : CarouselDialog.IntroductionListener {
            override fun onDismissed() {
                setupViewPager()
                // Ask whether the introduction should be shown again
                DialogHelper.buildDialogBuilder(activity)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .title(R.string.start_introduction_dialog_show_again_title)
                        .content(R.string.start_introduction_dialog_show_again_content)
                        .positiveText(R.string.start_introduction_dialog_show_again_yes)
                        .negativeText(R.string.start_introduction_dialog_show_again_no)
                        .onPositive(object : MaterialDialog.SingleButtonCallback {
                            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                viewModel.setIntroShown(true)
                                dialog.dismiss()
                            }
                        }).onNegative(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        viewModel.setIntroShown(false)
                        dialog.dismiss()
                    }
                }).show()
            }
        })

        // The carousel is added to the activity's fragment manager under the tag "welcomeSlides".
        dialog.show(requireActivity().supportFragmentManager, "welcomeSlides")
    }

    /**
     * Network error dialog offering a retry or exiting the app
     */
    private fun showNetworkErrorDialog() {
        // Retry dismisses the dialog and calls checkVersionUrl again; Exit ends the whole process
        // with status 0.
        MaterialDialog.Builder(requireContext())
                .title(R.string.error_network_title)
                .content(R.string.error_network_startup)
                .positiveText(R.string.retry)
                .negativeText(R.string.exit)
                .onPositive { dialog: MaterialDialog, _: DialogAction ->
                    dialog.dismiss()
                    viewModel.checkVersionUrl()
                }
                .onNegative { _: MaterialDialog, _: DialogAction -> exitProcess(0) }
                .show()
    }

    /**
     * Spinner visibility is applied before anything else, and a non-null errorMessage stops all
     * further steps. The flags then run in a fixed order: branding, FCM, carousel, pager, network
     * error. For example, a state with loading false, initView true and every other flag false
     * only hides the spinner and builds the pager.
     */
    private fun applyProgressState(viewState: F1HostFragmentViewState) {
        val loading = requireView().findViewById<ProgressBar>(Id.pbLoading)
        ViewUtils.setVisible(loading, viewState.loading)

        // handle error first
        val versionError = viewState.errorMessage
        if (versionError != null) {
            // nothing else is relevant
            return
        }
        if (viewState.loadBusinessBackground) {
            bindBusinessBranding()
        }
        val shouldRegister = viewState.checkIfPlayServicesArePresent
        // The FCM token is only registered when the state asks for it and the Play Services check
        // passes; without Play Services startup goes on unregistered.
        if (shouldRegister && GooglePlayServicesChecker.checkPlayServices(activity)) {
            viewModel.registerFcmToken()
        } else if (shouldRegister) {
            // Without Play Services the view model is told to skip registration, so startup can go
            // on.
            viewModel.skipFcmRegistration()
        }

        if (viewState.showWelcomeSlides) {
            showIntroductionCarousel()
        }
        if (viewState.initView) {
            // The spinner is hidden here even if this same state had set loading to true.
            val l  = requireView().findViewById<ProgressBar>(Id.pbLoading)
            ViewUtils.setVisible(l, false)
            setupViewPager()
        }
        // Checked last, so the retry dialog appears after any pager or carousel this same state
        // asked for.
        if (viewState.fetchingVersionUrlFailed) {
            showNetworkErrorDialog()
        }
    }
}
