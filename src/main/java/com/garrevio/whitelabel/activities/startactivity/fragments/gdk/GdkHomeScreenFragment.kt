/*
 * Shows the business logo, a web view of the business's home page and a start-order button, and
 * reports the button press and touches on the page through listeners set by the host. Injection
 * runs first in onViewCreated, then a fragment-scoped GdkHomeViewModel supplies the last loaded
 * address, so a rebuilt view reopens the same page. The page client toggles a progress bar and
 * records each finished address in the view model. Touches on the page switch pager swiping off
 * and back on through the paging listener. Back presses step through the page's history before the
 * fragment gives them up.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.gdk

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.lifecycle.ViewModelProvider

import com.garrevio.whitelabel.StyleConfig
import com.garrevio.whitelabel.dialog.TitleStack
import com.garrevio.whitelabel.fragments.BaseTabFragment
import com.garrevio.whitelabel.injection.AppComponentHolder
import com.garrevio.whitelabel.models.appstyle.AppStyleStore
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.cache.MemberSession
import com.garrevio.whitelabel.util.StoreViewModelFactory
import com.garrevio.whitelabel.views.StyledButton
import com.squareup.picasso.Picasso

import javax.inject.Inject

import rx.functions.Action1

import uk.co.hungrrr.edwardsbarinverurie.R

/**
 * Home page screen for businesses with a home URL: the business logo, its home page and a button
 * that starts ordering. In MainActivity it is the first tab and the button moves the pager on to
 * the menu; in StartActivity the button moves on to the store choice.
 */
class GdkHomeScreenFragment : BaseTabFragment() {

    @Inject
    lateinit var app: StyleConfig

    @Inject
    lateinit var userDetailsCache: MemberSession

    @Inject
    lateinit var navigator: TitleStack

    @Inject
    lateinit var businessProfile: BusinessSettings

    @Inject
    lateinit var viewModelFactory: StoreViewModelFactory

    @Inject
    lateinit var appStyle: AppStyleStore

    @Inject
    lateinit var picasso: Picasso

    private lateinit var viewModel: GdkHomeViewModel

    /**
     * Each listener stays null until its setter is called, and every call site uses a safe call,
     * so an unset listener is skipped.
     */
    private var tabsReadyListener: Action1<Int>? = null
    private var storeSelectListener: Action1<Int>? = null
    private var pagingEnabledListener: ((Boolean) -> Unit)? = null

    fun setOnTabsReadyListener(listener: Action1<Int>) {
        tabsReadyListener = listener
    }

    fun setStoreSelectListener(listener: Action1<Int>) {
        storeSelectListener = listener
    }

    fun setPagingEnabledListener(listener: (Boolean) -> Unit) {
        pagingEnabledListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.gdk_home_screen_fragment, container, false)

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must run before any injected field is read, because reading a lateinit field
        // earlier throws.
        AppComponentHolder.getComponent().inject(this)
        // The view model is scoped to this fragment, so it outlives view rebuilds and keeps
        // lastUrl between them.
        viewModel = ViewModelProvider(this, viewModelFactory).get(GdkHomeViewModel::class.java)

        // The logo is looked up under the splash logo key; with no entry, nothing is loaded into
        // the image view.
        val logoPath = appStyle.imagePaths[app.splashLogoResource]
        if (logoPath != null) picasso.load(logoPath).into(view.findViewById<ImageView>(R.id.ivHomeLogo))

        val progress = view.findViewById<ProgressBar>(R.id.pbHome)
        val webView = view.findViewById<WebView>(R.id.wvHome)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                progress.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                progress.visibility = View.GONE
                // Every finished page is recorded, including pages reached through links, so the
                // load below reopens the page the user last reached rather than the home URL.
                viewModel.lastUrl = url
            }
        }
        // While a finger is on the page it scrolls the page, not the tab pager.
        webView.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> pagingEnabledListener?.invoke(false)
                // UP and CANCEL both turn swiping back on, so a gesture the system takes over does
                // not leave the pager locked.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> pagingEnabledListener?.invoke(true)
            }
            // Returning false leaves the event to the web view, which still scrolls and follows
            // links.
            false
        }
        // Example: on first creation lastUrl is null, so homeUrl loads; after a rotation that
        // follows a link, the linked page loads again.
        webView.loadUrl(viewModel.lastUrl ?: businessProfile.homeUrl)

        val startOrder = view.findViewById<StyledButton>(R.id.btnStartOrder)
        // With a cached location the button offers to order straight away; otherwise it offers to
        // find the nearest place, with the business type word filled in.
        startOrder.text = if (viewModel.hasChosenLocation())
            getString(R.string.startup_place_your_order)
        else
            getString(R.string.startup_find_nearest, getString(businessProfile.getBusinessTypeResource(false)))
        startOrder.setOnClickListener { onStartOrder() }
    }

    private fun onStartOrder() {
        // Both listeners get this tab's index; listeners the host has not set are null and are
        // skipped.
        tabsReadyListener?.call(tabIndex)
        storeSelectListener?.call(tabIndex)
    }

    override fun onBackPressed(): Boolean {
        // With no view there is no page to go back in, so the press is left to the caller.
        val webView = view?.findViewById<WebView>(R.id.wvHome) ?: return false
        // Each press steps one page back, and the press passes on only at the first page.
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    companion object {
        @JvmStatic
        fun newInstance(tabIndex: Int): GdkHomeScreenFragment {
            val fragment = GdkHomeScreenFragment()
            fragment.arguments = createArguments(tabIndex)
            return fragment
        }
    }
}
