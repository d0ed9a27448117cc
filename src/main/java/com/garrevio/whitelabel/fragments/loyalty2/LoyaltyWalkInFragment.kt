/*
 * Loyalty tab screen that shows a title, a QR code, a logo, a balance and a running clock.
 * onViewCreated injects dependencies, gets the view model through the factory, and collects its
 * state while the view is resumed. It then calls setUpViews, which starts the card load. Every
 * emitted state goes to bindLoyaltyData. That method switches between the spinner and the content,
 * loads the QR code through Picasso into a retained target and animates it in, and loads the logo.
 * It also restarts the clock and its sliding animation. onDestroyView cancels any QR request that
 * is still pending.
 */
package com.garrevio.whitelabel.fragments.loyalty2

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.TranslateAnimation
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.garrevio.whitelabel.fragments.BaseTabFragment
import com.garrevio.whitelabel.injection.AppComponentHolder
import com.garrevio.whitelabel.models.appstyle.AppStyleStore
import com.garrevio.whitelabel.util.ViewUtils
import uk.co.hungrrr.edwardsbarinverurie.R.id as ViewIds
import com.garrevio.whitelabel.views.TextViewStyled
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import uk.co.hungrrr.edwardsbarinverurie.R
import javax.inject.Inject
import kotlin.math.roundToInt

class LoyaltyWalkInFragment : BaseTabFragment() {

    @Inject
    lateinit var vmFactory: LoyaltyViewModelFactory

    @Inject
    lateinit var appStyle: AppStyleStore

    @Inject
    lateinit var picasso: Picasso


    /**
     * Attributes
     */

    private lateinit var viewModel: LoyaltyWalkInFragmentViewModel
    /**
     * Holds the pending clock tick so that displayTime can cancel it before launching another,
     * which keeps a single tick loop running.
     */
    private var clockJob: Job? = null
    // Picasso holds a Target only weakly: the fragment keeps the QR code's while it loads
    private var qrCodeTarget: Target? = null

    /**
     * Fragment overrides
     */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layalty_walk_in_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come first because vmFactory is read on the next statement.
        AppComponentHolder.getComponent().inject(this)

        viewModel = ViewModelProviders.of(this, vmFactory)
            .get(LoyaltyWalkInFragmentViewModel::class.java)

        // StateFlow replays its latest value, so collection starts with the current state; it is
        // suspended whenever the view is not resumed and ends with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed { viewModel.state.collect { data -> bindLoyaltyData(data) } }

        setUpViews()

    }



    override fun onDestroyView() {
        // Cancelling the request stops its target callbacks from calling requireView after the
        // view has been destroyed.
        qrCodeTarget?.let { picasso.cancelRequest(it) }
        qrCodeTarget = null
        super.onDestroyView()
    }

    /**
     * Private methods
     */
    private fun setUpViews() {
        setTabTitle(tabIndex, "Loyalty")

        val progressBar: ProgressBar = requireView().findViewById(ViewIds.progressBar3)

        progressBar.indeterminateTintList


        // The view model sets loading = true at once, but the collector only sees the latest state
        // once the view is resumed, so intermediate states may be skipped.
        viewModel.loadLoyaltyCard()
        // The spinner is tinted only when the style store has a colour value for entry 2;
        // otherwise it keeps its default tint.
        var color = appStyle.colours[2]?.colourValue
        if(color != null){
            val progressBar: ProgressBar = requireView().findViewById(ViewIds.progressBar3)
            progressBar.indeterminateTintList = ColorStateList.valueOf(color)
        }
    }

    /**
     * Shows either the content group or the spinner, never both; it is called for every state and
     * again around the QR load.
     */
    private fun setLoading(isLoading: Boolean) {
        if(isLoading){
            ViewUtils.hide(requireView().findViewById(ViewIds.group))
            ViewUtils.show(requireView().findViewById(ViewIds.progressBar3))
        } else {
            ViewUtils.show(requireView().findViewById(ViewIds.group))
            ViewUtils.hide(requireView().findViewById(ViewIds.progressBar3))
        }

    }

    // Refreshes the clock text once a second by relaunching itself
    private fun displayTime() {
        // The recursive call cancels the very job it runs in, but only after that job's last
        // suspension point, so the new job takes over cleanly.
        clockJob?.cancel()
        // This is the fragment's lifecycleScope, not the view's, so ticks pause while the fragment
        // is not started.
        clockJob = lifecycleScope.launchWhenStarted {
            // Prints 24-hour time with seconds, then the short weekday, then the day, short month
            // and four-digit year.
            val ukDateTimeFormatter = DateTimeFormat.forPattern("HH:mm:ss E - dd MMM yyyy")

            val dateBitchComponent = requireView().findViewById<TextViewStyled>(ViewIds.tvTime)
            dateBitchComponent.text = ukDateTimeFormatter.print(DateTime.now())

            delay(1000L)

            displayTime()
        }
    }

    private fun bindLoyaltyData(state: LoyaltyCardState) {
        // The state's loading flag is applied first; the QR branch below may turn the spinner back
        // on until the bitmap arrives or the load fails.
        setLoading(state.loading)
        requireView().findViewById<TextViewStyled>(ViewIds.tvTitle).text = state.pageTitle

        // isValidUrl is false for null or empty text, so without a usable QR URL the image is left
        // as it was.
        if (URLUtil.isValidUrl(state.qrCodeUrl)) {
            setLoading(true)
            picasso.load(state.qrCodeUrl)
                .resize(
                    (resources.displayMetrics.widthPixels * 0.6f).roundToInt(),
                    0
                )
                .into(
                    object : Target {
                        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                            setLoading(false)
                            requireView().findViewById<ImageView>(
                                ViewIds.ivQrCode
                            ).apply {
                                // The image starts transparent and at zero scale so the animator
                                // grows it from nothing, and the overshoot briefly takes it past
                                // full size.
                                alpha = 0f
                                scaleX = 0f
                                scaleY = 0f

                                setImageBitmap(bitmap)

                                ValueAnimator.ofFloat(0f, 1f).apply {
                                    interpolator = OvershootInterpolator()
                                    duration = 555L

                                    addUpdateListener {
                                        // Each frame looks the view up again by id and applies the
                                        // same value to alpha and both scales.
                                        val value = it.animatedValue as Float

                                        requireView().findViewById<ImageView>(
                                            ViewIds.ivQrCode
                                        ).apply {
                                            alpha = value
                                            scaleX = value
                                            scaleY = value
                                        }
                                    }

                                    start()
                                }
                            }
                        }

                        override fun onBitmapFailed(errorDrawable: Drawable?) {
                            Toast.makeText(
                                requireContext(),
                                "Failed to load the QR. Please try again.",
                                Toast.LENGTH_LONG
                            ).show()

                            // After the toast, onBackPressed is called and the spinner is hidden
                            // so the content is not stuck behind it.
                            onBackPressed()
                            setLoading(false)
                        }

                        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                        }
                    }.also { qrCodeTarget = it }
                )
        }

       // The logo is loaded only for a valid URL; otherwise the ImageView keeps whatever it showed
       // before.
       if (URLUtil.isValidUrl(state.logoUrl)) {
            picasso.load(state.logoUrl).into(requireView().findViewById<ImageView>(ViewIds.ivLogo))
        }

           // Every state restarts the clock loop and the sliding animation; startAnimation
           // replaces the previous animation on the time text.
           displayTime()
           // Moves the time text horizontally from +100 px to -100 px over 4.5 s, then reverses,
           // forever.
           val move = TranslateAnimation(100f,-100f,  0f, 0f)
           move.duration = 4500
           move.interpolator = LinearInterpolator()
           move.repeatCount = Animation.INFINITE
           move.repeatMode = Animation.REVERSE
           requireView().findViewById<TextViewStyled>(ViewIds.tvTime).startAnimation(move)


            requireView().findViewById<TextViewStyled>(ViewIds.tvBalance).text =
            state.balanceText

            // A balance of 120 with type "points" shows "120 points"; a null type is printed as
            // the text null.
            requireView().findViewById<TextViewStyled>(ViewIds.tvPoints).text = "${state.balance} ${state.loyaltyType}"
    }
}
