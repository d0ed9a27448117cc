/*
 * Shows one past order in a dialog. A static entry point reuses one shared dialog object, stores
 * the order id and reference on it, and shows it unless it is already added. When the dialog is
 * created it inflates its layout, injects dependencies, binds views and colours the progress bar
 * and close button. onCreateView returns that same view, and onViewCreated starts loading. Loading
 * either renders an order the dialog already holds, or fetches it through UCGetPastOrder with a
 * progress view showing, then inflates the details layout and passes it to
 * PastOrderDetailsProvider.
 */
package com.garrevio.whitelabel.fragments.pastorders;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.activities.BaseActivity;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.orders.UCGetPastOrder;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.orders.PastOrder;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class PastOrderDialog extends DialogFragment {

    /**
     * One shared dialog is used for every show call; each call overwrites its order, id and
     * reference.
     */
    private static PastOrderDialog instance = null;

    private String orderReference;

    private Integer orderId;

    private PastOrder order;

    @BindView(R.id.flPastOrderRoot)
    FrameLayout flPastOrderRoot;

    @BindView(R.id.tvPastOrderClose)
    TextView tvPastOrderClose;

    @BindView(R.id.llProgressBarContainer)
    View progressBarContainer;

    @BindView(R.id.pbIndeterminate)
    ProgressBar progressBar;

    private View cachedView;

    private PastOrderDetailsProvider detailsProvider;

    @Inject
    StyleConfig theme;

    @Inject
    BusinessSettings business;

    @Inject
    UCGetPastOrder getPastOrder;

    /**
     * A null activity shows nothing. This entry point always passes a null order, so the dialog
     * has to fetch it by id and reference.
     */
    public static void show(BaseActivity activity, Integer orderId, String orderReference) {
        if (activity != null) {
            showWithOrder(activity,null, orderId, orderReference );
        }
    }

    private static void showWithOrder(BaseActivity activity, PastOrder order, Integer orderId, String orderReference) {
        PastOrderDialog dialog = PastOrderDialog.getInstance(order, orderId, orderReference);
        // When the shared dialog is already added, the call only updates its stored fields and
        // does not show it again.
        if (!dialog.isAdded() && !dialog.isVisible())
            dialog.show(activity.getSupportFragmentManager(), PastOrderDialog.class.getSimpleName());
    }

    private static PastOrderDialog getInstance(PastOrder order, Integer orderId, String orderReference) {
        if (instance == null) instance = new PastOrderDialog();
        instance.order = order;
        instance.orderId = orderId;
        instance.orderReference = orderReference;
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object, with its cached view and loaded order, when the host
        // activity is recreated.
        this.setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated without a parent because the AlertDialog attaches it through setView.
        View v = getActivity().getLayoutInflater().inflate(R.layout.past_order_dialog, null);

        // Injection must come before the theme reads below, because theme is an injected field and
        // is null until then.
        AppComponentHolder.getComponent().inject(this);
        // Binding to v makes the bound fields point into the view the dialog shows.
        ButterKnife.bind(this,v);

        progressBar.getIndeterminateDrawable().setColorFilter(
                theme.colorBaseLighter.getColor(),
                PorterDuff.Mode.SRC_IN);

        tvPastOrderClose.setBackgroundColor(theme.colorBaseLighter.getColor());
        // result unused
        theme.colorBaseDark.getColor().intValue();
        tvPastOrderClose.setTextColor(theme.colorForeground.getColor());

        // Relies on DialogFragment calling onCreateDialog before onCreateView, so that
        // onCreateView can hand back this view and onViewCreated runs on it.
        cachedView = v;
        builder.setView(v);
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return cachedView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        loadOrder();
    }


    @OnClick(R.id.tvPastOrderClose)
    public void cancelDialog() {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        //Get the window of the dialog
        Window window = getDialog().getWindow();

        //Set the width,height params, and gravity
        Point size = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(size);
        // Sizes the window to 90% of the display in each direction; for example, a 1080x1920
        // display gives a 972x1728 window.
        window.setLayout((int) (size.x * 0.9), (int) (size.y * 0.9));
        window.setGravity(Gravity.CENTER);

        super.onResume();
    }

    public void loadOrder() {

        if (order != null) {
            showOrderDetails();
        } else {
            UCGetPastOrder.Request request = UCGetPastOrder.createRequest( orderId, orderReference);
            progressBarContainer.setVisibility(View.VISIBLE);

            // onOrderLoaded receives the response, and the lambda passed last also hides the
            // progress view.
            getPastOrder.requestAsync(request)
                    .subscribe(this::onOrderLoaded, true,() -> PastOrderDialog.this.hideProgress());
        }
    }

    private void onOrderLoaded(UCGetPastOrder.Response response) {
        progressBarContainer.setVisibility(View.GONE);

        // The order is rendered only when the status is true and the order is present; otherwise
        // the progress view is hidden and no details are added.
        if (response.result.status && response.result.order != null) {
            order = new PastOrder(response.result.order);
            // Skips inflation when the fragment is no longer attached, because showOrderDetails
            // needs the context and activity.
            if (isAdded()) showOrderDetails();
        }
    }

    private void hideProgress() {
        progressBarContainer.setVisibility(View.GONE);
    }

    public void showOrderDetails() {
        // Clears earlier content so that rendering again replaces the details instead of stacking
        // a second copy.
        flPastOrderRoot.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated with attachToRoot set to false and then added explicitly, so the layout
        // parameters come from flPastOrderRoot.
        flPastOrderRoot.addView(inflater.inflate(R.layout.past_order_repeat_fragment, flPastOrderRoot, false));

        detailsProvider = new PastOrderDetailsProvider();
        detailsProvider.bindOrder((BaseActivity)getActivity(),flPastOrderRoot, order, false,null );
    }
}
