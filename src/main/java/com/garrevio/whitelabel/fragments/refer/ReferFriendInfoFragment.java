/*
 * Displays the refer-a-friend screen: reward amounts from business settings, the member's invite
 * code and referral credit, and buttons to copy or share the code or start verification. The
 * screen can live as a tab through newInstance, or be pushed over the whole activity with show2.
 * show2 is the only path that creates the toolbar helper, and a null helper switches menu and back
 * handling to the tab behaviour. updateViews rebuilds every label from business, rewardAccount and
 * loyaltyStore. It runs once the views are bound and again whenever the login or summary streams
 * subscribed in onResume emit.
 */
package com.garrevio.whitelabel.fragments.refer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.ToolbarForDialogHelper;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.user.UCUserGetMemberSummary;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.MemberSummary;
import com.garrevio.whitelabel.models.cache.MemberSummarySubject;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.util.PriceFormatter;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class ReferFriendInfoFragment extends BaseTabFragment {

    private FragmentManager fragmentManager;
    private ToolbarForDialogHelper toolbarHelper;

    @BindView(R.id.tvReferHeader)
    TextView tvReferHeader;
    @BindView(R.id.tvReferInfo)
    TextView tvReferInfo;
    @BindView(R.id.toolbarForDialog)
    LinearLayout toolbarForDialog;
    @BindView(R.id.flReferCode)
    FrameLayout flReferCode;
    @BindView(R.id.tvReferCode)
    TextView tvReferCode;
    @BindView(R.id.btnInviteFriends)
    Button btnInviteFriends;
    @BindView(R.id.btnVerifyMobileNumber)
    Button btnVerifyMobileNumber;
    @BindView(R.id.tvRewardCredit)
    TextView tvRewardCredit;
    @BindView(R.id.tvViewTermsAndConditions)
    TextView tvViewTermsAndConditions;
    @BindView(R.id.tvReferCodeNotAvailableLabel)
    TextView tvReferCodeNotAvailableLabel;
    @BindView(R.id.tvSelectedStoresOnlyInfo)
    TextView tvSelectedStoresOnlyInfo;

    BusinessSettings business;
    MemberSession rewardAccount;
    PastOrdersSubject referCodeRepository;
    UCUserGetMemberSummary memberSummaryUseCase;
    MemberSummarySubject loyaltyStore;

    /**
     * Adds this fragment over the activity's content view and onto the back stack under the class
     * name. commit only schedules the transaction, so the toolbar helper created afterwards is
     * already set when onCreate and onViewCreated run.
     */
    public void show2(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        fragmentManager.beginTransaction()
                .setTransition(4097)
                .add(android.R.id.content, this)
                .addToBackStack(getClass().getName())
                .commit();
        this.toolbarHelper = new ToolbarForDialogHelper(this);
    }

    public static ReferFriendInfoFragment newInstance(int tabIndex) {
        ReferFriendInfoFragment fragment = new ReferFriendInfoFragment();

        fragment.setArguments(createArguments(tabIndex));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent().inject(this);
        // Only a fragment opened with show2 turns on its options menu here.
        if (this.toolbarHelper != null) {
            this.toolbarHelper.enableOptionsMenu();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without the helper every item is reported as handled.
        if (this.toolbarHelper != null) {
            return this.toolbarHelper.handleMenuItem(item);
        }
        else return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.refer_friend_info_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding must come before any view field is touched; updateViews at the end relies on
        // every bound view.
        ButterKnife.bind(this, view);

        setTabTitle(getTabIndex(), getString(R.string.refer_a_friend_view_title));

        if (this.toolbarHelper != null) {
            this.toolbarHelper.setup(this.getHostActivity(), this.toolbarForDialog, getString(R.string.refer_a_friend_view_title), true);
        }

        // Clicks are wired here by hand rather than through the binding class; the verify button
        // runs showTerms, which asks rewardAccount to reset its SMS state.
        flReferCode.setOnClickListener(this::onReferCodeClicked);
        btnInviteFriends.setOnClickListener(this::onInviteClicked);
        btnVerifyMobileNumber.setOnClickListener(this::onVerifyClicked);

        updateViews();
    }

    private void onReferCodeClicked(View view) {
        this.copyInviteCode();
    }

    private void onInviteClicked(View view) {
        this.shareInvite();
    }

    private void onVerifyClicked(View view) {
        this.showTerms();
    }

    public void updateViews() {
        // Header lines, traced through the branches below: spend 5 and new-customer 5 give one
        // combined line. 5 and 3 give the "you" line and the "friend" line joined by a newline. 0
        // and 3 give only the friend line, with no newline because the builder is still empty.
        // When both are 0 or below, the header is empty.
        final double referFriendSpendReward = this.business.referFriendSpendReward;
        final double referFriendNewCustomerReward = this.business.referFriendNewCustomerReward;
        StringBuilder builder = new StringBuilder();
        if (referFriendSpendReward > 0.00 || referFriendNewCustomerReward > 0) {
            if (referFriendSpendReward == referFriendNewCustomerReward) {
                builder.append(getString(R.string.refer_a_friend_you_and_friend_reward_title, PriceFormatter.format(referFriendSpendReward, true)));
            }
            else {
                if (referFriendSpendReward > 0.00) {
                    builder.append(getString(R.string.refer_a_friend_you_reward_title, PriceFormatter.format(referFriendSpendReward, true)));
                }
                if (referFriendNewCustomerReward > 0) {
                    if (builder.length() > 0) {
                        builder.append("\n");
                    }
                    builder.append(getString(R.string.refer_a_friend_friend_reward_title, PriceFormatter.format(referFriendNewCustomerReward, true)));
                }
            }
        }

        this.tvReferHeader.setText(builder.toString());
        this.tvReferInfo.setText(this.business.referFriendExistingCustomerText);

        this.tvReferCode.setText(this.rewardAccount.getReferFriendCode());
        // The credit text is the prefix string, a colon and a line break, then the formatted
        // balance.
        this.tvRewardCredit.setText(getString(R.string.refer_a_friend_available_credit_prefix) + ":\n" + PriceFormatter.format(this.rewardAccount.getReferFriendBalance(), false));

        // The selected-stores note is visible only when there is credit and the business excludes
        // some stores; its text is set either way.
        this.tvSelectedStoresOnlyInfo.setVisibility(this.rewardAccount.getReferFriendBalance() > 0 && this.business.hasExcludedReferLoyaltySystemStores ? View.VISIBLE : View.GONE);
        this.tvSelectedStoresOnlyInfo.setText(getString(R.string.refer_a_friend_loyalty_credit_limited_to_specific_stores, getString(this.business.getBusinessTypeResource(false, true))));

        // The terms link is hidden on every update.
        this.tvViewTermsAndConditions.setVisibility(View.GONE);

        final MemberSummary summary = this.loyaltyStore.getSummary();
        // A summary that has not arrived gives null, which the branch below treats as still
        // loading rather than as zero orders.
        final Integer placedOrders = summary != null ? summary.placedOrders : null;

        this.btnVerifyMobileNumber.setVisibility(this.rewardAccount.requiresUserAction() ? View.VISIBLE : View.GONE);
        // Pending user action wins, then the hide-until-first-order rule, then the code is shown.
        // Example with hiding on: no summary gives the loading label, 0 orders gives the
        // activates-after-first-order label, and 1 or more shows the code.
        if (this.rewardAccount.requiresUserAction()) {
            showReferCode(false, getString(R.string.refer_a_friend_verification_required));
        }
        else if (this.business.referFriendHideCodeUntilOrder && (placedOrders == null || placedOrders <= 0)) {
            //show no invite code view
            final String label = getString(placedOrders == null ? R.string.refer_a_friend_loading_code : R.string.refer_a_friend_activates_after_first_order);
            showReferCode(false, label);
        }
        else {
            showReferCode(true, "");
        }
    }

    /**
     * The code frame and invite button share one visibility and the fallback label takes the
     * opposite, so exactly one of the two is shown.
     */
    private void showReferCode(boolean visible, String label) {
        this.flReferCode.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.btnInviteFriends.setVisibility(visible ? View.VISIBLE : View.GONE);

        this.tvReferCodeNotAvailableLabel.setVisibility(visible ? View.GONE : View.VISIBLE);
        this.tvReferCodeNotAvailableLabel.setText(label);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds to the inherited subscriptions collection on each resume; the login and summary
        // streams redraw the screen, while the third only triggers a reload.
        subscriptions.add(this.rewardAccount.observeLoggedIn().subscribe(this::onVerificationChanged));
        subscriptions.add(this.loyaltyStore.observeOnMainThread().subscribe(this::onBalanceChanged));
        subscriptions.add(this.referCodeRepository.observe().subscribe(this::onCodeCountChanged));

        loadMemberSummary();
    }

    private void onVerificationChanged(Boolean loggedIn) {
        updateViews();
    }

    private void onBalanceChanged(Integer balance) {
        updateViews();
    }

    private void onCodeCountChanged(Integer count) {
        // A count of 0 triggers another summary request; any other count is ignored and causes no
        // redraw.
        if (count.equals(0)) {
            loadMemberSummary();
        }
    }

    public void loadMemberSummary() {
        // Both callbacks passed do nothing, so the result is not used here; the screen changes
        // only when a stream subscribed in onResume emits.
        this.memberSummaryUseCase
                .requestAsync(null)
                .subscribe(ReferFriendInfoFragment::ignoreVerification, true, () -> noOp());
    }

    public void copyInviteCode() {
        // This label goes into the clip data; the copied text is whatever tvReferCode shows, so it
        // depends on updateViews having run.
        String textToPaste = "Invite code";
        try {
            ClipboardManager clipboard = (ClipboardManager) this.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(textToPaste, tvReferCode.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), R.string.refer_a_friend_invite_code_copied_title, Toast.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            Toast.makeText(getContext(), "Error occurred when copying invite code", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareInvite() {
        final String code = this.tvReferCode.getText().toString();
        // Falls back to a fixed phrase when the member has no first name.
        final String userName = this.rewardAccount.getFirstName() != null ? this.rewardAccount.getFirstName() : "Your friend";
        final String businessName = this.business.businessName;
        String subject = getString(R.string.refer_a_friend_invite_subject, businessName);
        final String formattedReward = PriceFormatter.format(this.business.referFriendNewCustomerReward);
        // The reward message is used only when the new-customer reward is above zero, and then it
        // carries the formatted reward along with the name, business and code.
        String content = this.business.referFriendNewCustomerReward > 0 ? getString(R.string.refer_a_friend_invite_message, userName, formattedReward, businessName, code) : getString(R.string.refer_a_friend_invite_message_without_reward, userName, businessName, code);
        // With a link template, each "####" is replaced by the code and the result is appended
        // after a colon and a blank line, so "join/####" with code AB12 gives "join/AB12". Without
        // a template the message ends in a full stop.
        content = this.business.referFriendLinkUrl != null && !this.business.referFriendLinkUrl.isEmpty() ? content + ":\n\n" + this.business.referFriendLinkUrl.replace("####", code) : content + ".";
        Intent sendIntent = new Intent();
        sendIntent.setAction("android.intent.action.SEND");
        sendIntent.putExtra("android.intent.extra.SUBJECT", subject);
        sendIntent.putExtra("android.intent.extra.TEXT", content);
        sendIntent.setType("text/plain");
        // A chooser with no title lets the user pick the sharing app each time.
        this.startActivity(Intent.createChooser(sendIntent, null));
    }

    public void showTerms() {
        this.rewardAccount.notifySmsReset();
    }

    @Override
    public boolean onBackPressed() {
        if (this.toolbarHelper != null) {
            this.toolbarHelper.popBackStack();

            return false;
        }

        return super.onBackPressed();
    }

    /**
     * Placeholder callbacks passed to the summary request in loadMemberSummary.
     */
    private static void ignoreVerification(Boolean loggedIn) {}
    private static void noOp() {}
}
