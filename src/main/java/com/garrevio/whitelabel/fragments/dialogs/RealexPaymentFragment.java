package com.garrevio.whitelabel.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.basket.BasketFragment;
import com.garrevio.whitelabel.fragments.ordercomplete.OrderCompleteFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.Environment;
import com.garrevio.whitelabel.models.SessionTokenStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.OrderTimeModel;
import com.garrevio.whitelabel.models.business.RealexHostedPaymentVersion;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.realexpayments.hpp.HPPError;
import com.realexpayments.hpp.HPPManager;
import com.realexpayments.hpp.HPPManagerListener;

import java.util.Map;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Hosts the hosted payment page flow for one order and reacts to its result through
 * PaymentCallback.
 */
public class RealexPaymentFragment extends BaseTabFragment implements PaymentCallback {


    private static final String LIVE_URL = "https://pay.realexpayments.com/pay";
    private static final String SANDBOX_URL = "https://pay.sandbox.realexpayments.com/pay";

    private HPPManager hppClient;

    AppConfig appSettings;
    StoreManager userProfile;
    BusinessSettings basketManager;
    PastOrdersSubject orderManager;
    SessionTokenStore sessionManager;
    MemberSession progressController;

    /**
     * Static instantiator helper
     *
     * @param from          Arguments to copy into the new bundle
     * @param tabNumber     The tab context on which to create the fragment
     * @param mode          The Live/Sandbox mode to put the card through
     * @param orderId       The Business Order ID. Will be used to pass the order number through to OrderComplete fragment
     * @return The arguments bundle to use for the fragment
     */

    public static Bundle newInstance(Bundle from, int tabNumber, String mode, String orderId) {
        // Tab arguments are created first so putAll can copy the caller's extras over them, and
        // the mode and order keys are written last so they are always the values passed here.
        Bundle newBundle = createArguments(tabNumber);
        newBundle.putAll(from);
        newBundle.putString("RealexMode", mode);
        newBundle.putString("OrderID", orderId);
        return newBundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Injection must happen before the fields below are read, since every injected field is
        // null until then.
        AppComponentHolder.getComponent().inject(this);

        final Bundle parameters = getArguments();
        final String orderId = parameters.getString("OrderID");
        // valueOf throws if the "RealexMode" argument is missing or does not match an Environment
        // constant, so callers must pass the exact constant name.
        final Environment mode = Environment.valueOf(parameters.getString("RealexMode"));

        hppClient = new HPPManager();

        // Sets the url which the payment request data should be retrieved from
        hppClient.setHppRequestProducerURL(appSettings.getServerUrl() + "getRealexHPPProducerData.json?order_id=" + orderId);
        // sets the url of the HPP to conduct the payment at
        hppClient.setHppURL(mode == Environment.live ? LIVE_URL : SANDBOX_URL);
        // sets the url to post the consumer data to
        hppClient.setHppResponseConsumerURL(appSettings.getServerUrl() + "processRealexHPPConsumerData/realexconsumer/" + orderId);
        // passes the orderId as an extra parameter
        hppClient.setSupplementaryData("order_id", orderId);

        // Without a selected store the version flag is left as it was, which is static and so may
        // carry over from an earlier payment.
        if (userProfile.getSelectedStore() != null) {
            // configures the HPP client according to the store's hosted payment version
            HPPManager.setIsEncoded(userProfile.getSelectedStore().getRealexHostedPaymentVersion() == RealexHostedPaymentVersion.VERSION_1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.realex_wrapper_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);

        // The payment page fragment is built from the client configured in onCreate, so that setup
        // must finish before the view is created.
        final Fragment paymentFragment = hppClient.newInstance();


        // The payment fragment is only added when the host activity is a HPPManagerListener; any other host shows
        // an empty wrapper layout.
        if(getHostActivity() instanceof HPPManagerListener)
            getHostActivity().getSupportFragmentManager().beginTransaction().add(R.id.flContent, paymentFragment).commit();
    }

    @Override
    public void onSuccess(Map<String, String> response) {
        PaymentResponse savedResponse = new PaymentResponse(response);

        // A response whose status is not "1" counts as a failure, including one with no status at
        // all.
        if(savedResponse.isSuccessful()) {
            progressController.setPreviouslyOrdered(true);
            sessionManager.setSessionToken(savedResponse.getSessionToken());
            orderManager.select(savedResponse.getPointsEarned());
            // The session token is stored and points are applied before navigating, so the next
            // screen sees the updated state.
            orderManager.anchorId = null;

            // Subscription orders return to the basket, while all other orders show the order
            // complete screen with this fragment's arguments, including "OrderID".
            if(basketManager.orderTimeModel == OrderTimeModel.SUBSCRIPTION)
                replaceWith(BasketFragment.class);
            else
                navigateTo(OrderCompleteFragment.class, getArguments());
        } else {
            showDialog(R.string.realex_payment_not_processed_error_dialog_title, R.string.realex_payment_not_processed_error_dialog_body);
            onBackPressed();
        }
    }

    /**
     * Cancelling leaves the user on this screen, with no dialog and no navigation.
     */
    @Override
    public void onCancel() {}

    @Override
    public void onError(HPPError error) {
        showDialog(R.string.realex_payment_general_error_dialog_title, R.string.realex_payment_general_error_dialog_body);
        onBackPressed();
    }
}
