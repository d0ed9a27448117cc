/*
 * Builds a rounded, colour-filled frame whose click opens the Facebook share dialog for the link
 * held in the injected business settings. The constructor inflates the layout, injects
 * dependencies, paints the background and text from integer resources, and wires clicks to
 * share(). share() needs a host activity from setActivityBase and a non-null share URL; without
 * either it logs and returns. When the dialog reports a non-null result, it runs the injected
 * share use case asynchronously.
 */
package com.garrevio.whitelabel.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.UCFacebookShare;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.util.UiUtils;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class FacebookShareButton extends FrameLayout {

    /**
     * Eight values in GradientDrawable order, an x and y radius per corner clockwise from
     * top-left; buildCornerRadii rewrites this one array in place on every call.
     */
    private final float[] cornerRadii = new float[] {0, 0, 0, 0, 0, 0, 0, 0};
    private BaseActivity activityBase;

    @Inject BusinessSettings businessProfile;
    @Inject CallbackManager callbackManager;
    @Inject UCFacebookShare shareUseCase;

    public FacebookShareButton(Context context) {
        this(context, null);
    }

    public FacebookShareButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacebookShareButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation comes first because textView below is looked up inside the inflated layout.
        inflate(context, R.layout.view_facebook_share_button, this);

        AppComponentHolder.getComponent().inject(this);

        final TextView textView = findViewById(R.id.textView);
        final Resources res = getResources();

        final float cornerRadius = 10.0f;
        // 15 sets bits 1, 2, 4 and 8, so setCorner gives all four corners the 10px radius.
        final int borderFlags = 15;

        setBackground(createBackground(
                cornerRadius,
                borderFlags,
                StyleLookup.getColour(res.getInteger(R.integer.color_facebook_share_background), Color.BLUE)));
        textView.setTextColor(StyleLookup.getColour(res.getInteger(R.integer.color_facebook_share_foreground), Color.WHITE));

        setOnClickListener(this::onShareClicked);
    }

    /**
     * On share button click, share data from business profile around
     */
    private void onShareClicked(View v) {
        share();
    }

    // region Share dialog background drawable
    private float[] buildCornerRadii(float defaultRadius, int borderFlags) {
        // Flags map to array indices: 1 is top-left (0,1), 2 top-right (2,3), 4 bottom-right
        // (4,5), 8 bottom-left (6,7).
        setCorner(borderFlags, 1, cornerRadii, defaultRadius, 0);
        setCorner(borderFlags, 2, cornerRadii, defaultRadius, 2);
        setCorner(borderFlags, 4, cornerRadii, defaultRadius, 4);
        setCorner(borderFlags, 8, cornerRadii, defaultRadius, 6);

        return cornerRadii;
    }

    private void setCorner(int borderFlags, int side, float[] cornerRadii, float defaultRadius, int side2) {
        float radius;

        if ((borderFlags & side) == side) {
            radius = defaultRadius;
        } else {
            radius = 0.0f;
        }

        // Writes the corner's x and y radius together; for example, flags 5 round top-left and
        // bottom-right and set the other two corners to 0.
        cornerRadii[side2 + 1] = cornerRadii[side2] = radius;
    }

    private Drawable createBackground(float defaultRadius, int borderFlags, int colour) {
        final float[] cornerRadii = buildCornerRadii(defaultRadius, borderFlags);

        final GradientDrawable drawable = new GradientDrawable();

        drawable.setCornerRadii(cornerRadii);
        drawable.setColor(colour);
        // The 2px stroke uses the fill colour, so the edge matches the body.
        drawable.setStroke(2, colour);

        return drawable;
    }
    //endregion

    /**
     * Set the host activity used to show the share dialog.
     * Sharing is refused until it has been set.
     *
     * @param activityBase host activity
     */
    public void setActivityBase(BaseActivity activityBase) {
        this.activityBase = activityBase;
    }

    /**
     * Initiate a share of Facebook data using share use case
     */
    void share() {
        // ShareDialog is built from the host activity, so without one the share ends after
        // logging.
        if (activityBase == null) {
            timber.log.Timber.e(new NullPointerException("Share button clicked without host activity been set!"));
            return;
        }

        final BusinessSettings businessSettings = this.businessProfile;

        // Attempt to create and trigger a facebook share dialog
        final com.facebook.share.model.ShareLinkContent.Builder shareContentBuilder = new com.facebook.share.model.ShareLinkContent.Builder();

        if (businessSettings.facebookShareUrl == null) {
            timber.log.Timber.e(new NullPointerException("Share button pressed, but no data to share in business profile!"));

            // without a URL there is nothing to share
            return;
        }

        shareContentBuilder.setContentUrl(Uri.parse(businessSettings.facebookShareUrl));

        // Image, title and description are each optional; a null field is left off the content.
        if (businessSettings.facebookShareImageUrl != null) shareContentBuilder.setImageUrl(Uri.parse(businessSettings.facebookShareImageUrl));
        if (businessSettings.facebookShareTitle != null) shareContentBuilder.setContentTitle(businessSettings.facebookShareTitle);
        if (businessSettings.facebookShareDescription != null) shareContentBuilder.setContentDescription(businessSettings.facebookShareDescription);

        final com.facebook.share.model.ShareLinkContent shareLinkContent = shareContentBuilder.build();
        final com.facebook.share.widget.ShareDialog shareDialog = new com.facebook.share.widget.ShareDialog(activityBase);

        // Share results arrive through the injected callbackManager, so these callbacks fire only
        // when that manager is given the activity result.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<com.facebook.share.Sharer.Result>() {
            @Override public void onSuccess(com.facebook.share.Sharer.Result shareResult) {
                // Only a non-null result counts as a share and starts the use case, whose output
                // goes to UiUtils::consume.
                if (shareResult != null) {
                    shareUseCase
                            .requestAsync(null)
                            .subscribe(UiUtils::consume, false, null);
                } else {
                    timber.log.Timber.w("user did not share anything");
                }
            }

            @Override public void onCancel() {
                timber.log.Timber.w("user canceled facebook sharing operation");
            }

            @Override public void onError(FacebookException e) {
                timber.log.Timber.e(e, "facebook error occurred during sharing");
            }
        });

        // The dialog is shown only after the callback is registered, so a result cannot arrive
        // before a handler exists.
        shareDialog.show(shareLinkContent);
    }
}
