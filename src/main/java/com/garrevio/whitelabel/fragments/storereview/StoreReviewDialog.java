/*
 * Shows a modal review form for one order, with the store's logo, name and address, a star rating,
 * a comment box, and a submit button that turns into a spinner while sending. newInstance keeps
 * the review arguments and a SubmitListener in fields, and onCreateDialog builds the view, binds
 * it, injects dependencies and sets the starting state. Rating and text changes both run
 * updateSubmitState, which picks the placeholder and decides whether submit can be pressed.
 * onSubmit passes the values to the listener along with dismiss and hideProgress, so the
 * listener's outcome decides whether the dialog closes or returns to editing.
 */
package com.garrevio.whitelabel.fragments.storereview;

import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.deeplink.UCRecordPopupDisplay;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.squareup.picasso.Picasso;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class StoreReviewDialog extends DialogFragment {

    // Models
    BusinessSettings store;
    /**
     * Set by the injection call in onCreateDialog and null until then; they stay package-private
     * so the injector can assign them.
     */
    Picasso picasso;
    StyleConfig settings;
    AppConfig userSession;
    UCRecordPopupDisplay recordPopupDisplay;

    // Layout
    @BindView(R.id.tvHeader)
    TextView tvHeader;
    @BindView(R.id.ivStoreLogo)
    ImageView ivStoreLogo;
    @BindView(R.id.tvStoreName)
    TextView tvStoreName;
    @BindView(R.id.tvStoreAddress)
    TextView tvStoreAddress;
    @BindView(R.id.rbStoreRating)
    RatingBar rbStoreRating;
    @BindView(R.id.etStoreReviewDescription)
    EditTextSimple etStoreReviewDescription;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.llProgressBarContainer)
    View progressBarContainer;
    @BindView(R.id.pbIndeterminate)
    ProgressBar progressBar;

    // Arguments
    private String storeName;
    private String fallbackImageUrl;
    private StoreReviewArgs reviewData;
    /**
     * Kept only in fields, not in an arguments Bundle; setRetainInstance in onCreate keeps this
     * instance across configuration changes, so the values survive a rotation.
     */
    private SubmitListener submitListener;

    public static StoreReviewDialog newInstance(StoreReviewArgs args, String storeName, String fallbackImageUrl, SubmitListener listener) {
        StoreReviewDialog instance = new StoreReviewDialog();
        instance.reviewData = args;
        instance.storeName = storeName;
        instance.fallbackImageUrl = fallbackImageUrl;
        instance.submitListener = listener;
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Prevent the dialog from being restarted when the configuration changes - e.g. locking the phone on it's side
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflate content
        View content = getActivity().getLayoutInflater().inflate(R.layout.store_review_dialog, null);
        // Binding has to come before any view is touched, and injection before the reads of
        // settings, picasso and userSession below; moving either call lower leads to a
        // NullPointerException.
        ButterKnife.bind(this, content);
        AppComponentHolder.getComponent().inject(this);

        // Set progress bar colour
        int themeColor = settings.colorBaseLighter.getValue();
        progressBar.getIndeterminateDrawable().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);

        // Basic content
        tvHeader.setText(getString(R.string.store_review_dialog_header, storeName));

        // Get store logo
        String storeLogo;
        // A non-empty store image is appended directly to the image base URL with no separator
        // added. A null or empty image falls back to the placeholder URL given to newInstance.
        if (reviewData.getStoreImage() != null && !reviewData.getStoreImage().isEmpty())
            storeLogo = userSession.getImageBaseUrl() + reviewData.getStoreImage();
        else
            storeLogo = fallbackImageUrl;

        // If there is neither a store image nor a fallback, the logo view is removed from the
        // layout.
        if (storeLogo != null) {
            ivStoreLogo.setVisibility(View.VISIBLE);

            String imageUrl = storeLogo;
            // The Picasso load waits for the first layout pass, so the ImageView already has its
            // size when the image is fetched; the listener removes itself, so the load runs only
            // once.
            ivStoreLogo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ivStoreLogo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    picasso.load(imageUrl).into(ivStoreLogo);
                }
            });
        } else {
            ivStoreLogo.setVisibility(View.GONE);
        }

        tvStoreName.setText(reviewData.getStoreName());
        tvStoreAddress.setText(reviewData.getStoreAddress());

        // Star rating
        LayerDrawable stars = (LayerDrawable) rbStoreRating.getProgressDrawable();
        // The cast expects the rating bar's progress drawable to be a LayerDrawable. Layers 1 and
        // 2 get the theme colour and layer 0 gets gray.
        stars.getDrawable(2).setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(themeColor, PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(androidx.core.content.ContextCompat.getColor(getContext(), R.color.grayBackground), PorterDuff.Mode.SRC_ATOP);
        rbStoreRating.setOnRatingBarChangeListener(this::onRatingChanged);

        // Comment text field
        etStoreReviewDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });

        // Set state
        updatePlaceholder(true);
        // Submit starts disabled; this call comes after binding, which attaches a click listener
        // and so turns the button clickable again.
        setSubmitEnabled(false);
        setSubmitting(false);

        builder.setView(content);
        return builder.create();
    }

    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        updateSubmitState();
    }

    /**
     * A rating of 4 or more allows submitting with no comment and uses the neutral placeholder.
     * Lower ratings use the negative placeholder and need a comment: at 3 stars, "good food"
     * leaves 8 letters and stays disabled, while "too slow again" leaves 12 and is enabled.
     */
    private void updateSubmitState() {
        float rating = rbStoreRating.getRating();
        updatePlaceholder(rating >= 4);
        setSubmitEnabled(rating >= 4 || isDescriptionLongEnough());
    }

    /**
     * All whitespace is deleted before counting, so spaces or newlines cannot make up the
     * 10-character minimum.
     */
    private boolean isDescriptionLongEnough() {
        String description = etStoreReviewDescription.getText().toString().replaceAll("\\s", "");
        return description.length() >= 10;
    }

    private void updatePlaceholder(boolean neutralStyle) {
        if (neutralStyle) {
            etStoreReviewDescription.setFormattedHint(getString(R.string.store_review_comments_placeholder_neutral, storeName), true);
        } else {
            etStoreReviewDescription.setFormattedHint(getString(R.string.store_review_comments_placeholder_negative, storeName), true);
        }
    }

    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            btnSubmit.setAlpha(1f);
            btnSubmit.setClickable(true);
        } else {
            btnSubmit.setAlpha(0.5f);
            btnSubmit.setClickable(false);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout while the progress
     * container is shown.
     */
    private void setSubmitting(boolean submitting) {
        if (submitting) {
            btnSubmit.setVisibility(View.INVISIBLE);
            progressBarContainer.setVisibility(View.VISIBLE);
        } else {
            btnSubmit.setVisibility(View.VISIBLE);
            progressBarContainer.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick
    void onSubmit() {
        if (submitListener != null) {
            setSubmitting(true);

            // The rating is cut to an int, so 4.5 stars is sent as 4, and the description is sent
            // as typed, whitespace included. dismiss is the success action and hideProgress is the
            // error action, which brings the submit button back.
            submitListener.onSubmit(
                    reviewData,
                    (int)rbStoreRating.getRating(),
                    etStoreReviewDescription.getText().toString(),
                    this::dismiss,
                    this::hideProgress);

        } else {
            // With no listener there is nothing to send, so submit only closes the dialog.
            dismiss();
        }
    }

    private void hideProgress() {
        setSubmitting(false);
    }

    public interface ReviewCallback {
        void onEventReceived(StoreReviewArgs event);
    }

    public interface SubmitListener {
        void onSubmit(StoreReviewArgs args, int rating, String description, rx.functions.Action0 successAction, rx.functions.Action0 errorAction);
    }
}
