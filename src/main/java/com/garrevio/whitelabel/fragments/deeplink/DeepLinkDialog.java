/*
 * Shows a campaign popup with its text, an optional image sized to the image view's laid-out
 * width, and one or two buttons chosen by the campaign's action. Creating the dialog also fires a
 * request recording that the popup was displayed, and the outcome of that request is ignored.
 * Button taps are reported to the ActionListener given to newInstance and then dismiss the dialog;
 * the listener decides what proceeding or dismissing means. View fields are bound from the
 * inflated layout and service fields are injected inside onCreateDialog, before either is used.
 */
package com.garrevio.whitelabel.fragments.deeplink;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog.Builder;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.deeplink.UCRecordPopupDisplay;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.basket2.CategoryCache;
import com.squareup.picasso.Picasso;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DeepLinkDialog extends DialogFragment {

    private DeepLinkCampaign campaign;
    private DeepLinkDialog.ActionListener listener;

    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.btnCancel)
    TextView btnCancel;
    @BindView(R.id.btnAction)
    TextView btnAction;

    StyleConfig style;
    AppConfig session;
    Picasso picasso;

    UCRecordPopupDisplay recordPopupDisplay;

    BusinessSettings businessProfile;

    /**
     * The campaign and listener go into plain fields rather than fragment arguments;
     * setRetainInstance in onCreate keeps this same instance, and so these fields, across
     * configuration changes.
     */
    public static DeepLinkDialog newInstance(DeepLinkCampaign campaign, DeepLinkDialog.ActionListener listener) {
        DeepLinkDialog instance = new DeepLinkDialog();
        instance.campaign = campaign;
        instance.listener = listener;

        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        Builder builder = new Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View content = inflater.inflate(R.layout.deep_link_dialog, null);
        // Binding must come before the setText and visibility calls below, and injection must come
        // before session, picasso and recordPopupDisplay are used.
        ButterKnife.bind(this, content);
        AppComponentHolder.getComponent().inject(this);

        tvContent.setText(campaign.getText());

        String image = campaign.getImage();
        // The image is shown only when the campaign names a non-empty image and has an image path
        // array; otherwise the view is hidden.
        if (image != null && !image.isEmpty() && campaign.getImagePaths() != null) {
            // The URL is the session's image base URL, then the path chosen from the campaign's
            // image paths for the session's image scale, then the image name.
            String baseUrl = session.getImageBaseUrl() + CategoryCache.imagePathForScale(campaign.getImagePaths(), session.imageScale);
            String imageUrl = baseUrl + image;
            ivImage.setVisibility(View.VISIBLE);

            // The view's width is zero until layout, so loading waits for the first global layout
            // pass.
            ViewTreeObserver vto = ivImage.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            ViewTreeObserver obs = ivImage.getViewTreeObserver();
                            // Removing the listener straight away makes it run once, so the image
                            // is fetched once per dialog creation.
                            obs.removeOnGlobalLayoutListener(this);
                            int width = ivImage.getWidth();
                            picasso
                                    .load(imageUrl)
                                    .resize(width, 0)
                                    .into(ivImage);
                        }
                    }
            );
        } else {
            ivImage.setVisibility(View.GONE);
        }

        DeepLinkCampaign.DeepLinkAction action = campaign.getAction();
        if (action == DeepLinkCampaign.DeepLinkAction.ADD) {
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText(R.string.deep_link_button_action_add);
            btnCancel.setText(R.string.deep_link_button_cancel);
        } else if (action == DeepLinkCampaign.DeepLinkAction.VIEW) {
            btnAction.setVisibility(View.VISIBLE);
            btnAction.setText(R.string.deep_link_button_action_view);
            btnCancel.setText(R.string.deep_link_button_cancel);
        } else {
            // NONE: no action button, and the remaining button reads as a close button rather than
            // a cancel button.
            btnAction.setVisibility(View.GONE);
            btnAction.setText(R.string.deep_link_button_action_view);
            btnCancel.setText(R.string.deep_link_button_close);
        }

        btnAction.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.green));

        // Runs each time the dialog is created, so a recreated dialog records another display.
        recordPopupDisplay.requestAsync(UCRecordPopupDisplay.createRequest(campaign.getCampaignId()))
                .subscribe(
                        DeepLinkDialog::onRecordResult,
                        false,
                        DeepLinkDialog::onRecordComplete
                );

        builder.setView(content);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    // The outcome of recording the popup display is ignored
    private static void onRecordResult(Boolean endpointResponse) {
    }

    private static void onRecordComplete() {
    }

    @OnClick(R.id.btnCancel)
    public void onCancel() {
        // Passes the campaign's acknowledged flag, which the listener receives as its second
        // argument; DeepLinkHandler uses it to decide whether to ask about showing the campaign
        // again.
        if (listener != null)
            listener.onDismissed(campaign.getCampaignId(), campaign.isAcknowledged());
        dismiss();
    }

    @OnClick(R.id.btnAction)
    public void onAction() {
        // The listener is told before the dialog is dismissed; with a null listener the tap only
        // dismisses.
        if (listener != null)
            listener.onProceed(campaign.getCampaignId());
        dismiss();
    }

    public interface DeepLinkListener {
        void onEvent(DeepLinkCampaign campaign);
    }

    /**
     * onProceed receives the campaign id when the action button is tapped; onDismissed receives
     * the id and the acknowledged flag when the cancel or close button is tapped.
     */
    public interface ActionListener {
        void onProceed(int campaignId);
        void onDismissed(int campaignId, boolean undoable);
    }
}
