/*
 * Registers a new member or edits the signed-in member's details, depending on a mode chosen in
 * onViewCreated. If showIn supplied a dialog toolbar helper the mode is registration; otherwise it
 * comes from the "modetag" argument. After ButterKnife binds the views, the form is filled from
 * MemberSession in edit mode or cleared in register mode, and BusinessSettings configures the
 * refer-a-friend block, postcode hints, address input toggles, date of birth and terms checkbox.
 * An address is either typed or found by postcode through AddressLookupPresenter, which fills the
 * manual fields, and the country picked in CountriesDialog is kept in selectedAddress. Submitting
 * validates the required fields for the mode, checks terms and password match, then sends a
 * UCBasketSetAddress request for registration or a UCUpdateProfile request, with a TitleStack
 * progress entry whose tag is removed on success or error.
 */
package com.garrevio.whitelabel.fragments.memberprofile;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.EditTextHelper;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.ToolbarForDialogHelper;
import com.garrevio.whitelabel.fragments.addresses.AddressLookupPresenter;
import com.garrevio.whitelabel.fragments.checkout.address.Country;
import com.garrevio.whitelabel.fragments.checkout.address.CountriesDialog;
import com.garrevio.whitelabel.fragments.checkout.address.CountryRepository;
import com.garrevio.whitelabel.fragments.refer.ReferFriendVerifier;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.logic.usecases.addresses.UCDeleteUserAddress;
import com.garrevio.whitelabel.logic.usecases.addresses.UCGetMemberDeliveryAddresses;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.logic.usecases.orders.UCMyOrdersGet;
import com.garrevio.whitelabel.logic.usecases.user.UCUpdateProfile;
import com.garrevio.whitelabel.logic.usecases.user.UCUserLogout;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.basket.LoyaltySystem;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.business.Store;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.cache.StoreManager;
import com.garrevio.whitelabel.models.delivery.AddressParcel;
import com.garrevio.whitelabel.models.delivery.DeliveryAddressesSubject;
import com.garrevio.whitelabel.models.orders.PastOrdersSubject;
import com.garrevio.whitelabel.util.CartHelper;
import com.garrevio.whitelabel.util.text.HtmlTagHandler;
import com.garrevio.whitelabel.views.GrayToggleButton;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.SimpleWebViewDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * A fragment to edit the current member's account, or create a new account.
 */
public final class EditMemberProfileFragment extends BaseTabFragment
{
	@Inject Analytics                         analytics;
	/**
	 * Supplies the default country for cleared or looked-up addresses, and resolves the member's
	 * stored country value to a Country in populateFromProfile.
	 */
	@Inject CountryRepository                 addressList;
	/**
	 * Used as the progress indicator: pushResource adds an entry under a tag ("updateUser" or
	 * "updateprofile") and remove clears it when the request finishes either way.
	 */
	@Inject TitleStack                        progressHelper;
	@Inject MemberSession                     memberProfile;
	@Inject DeliveryAddressesSubject          deliveryAddressCache;
	@Inject PastOrdersSubject                 appConfig;
	@Inject BusinessSettings                  appSettings;
	@Inject AppStyleStore                     appStyle;
	/**
	 * Used here only to track the "User Registered" event once registration succeeds.
	 */
	@Inject CartHelper                        eventTracker;
	@Inject Picasso                            imageLoader;
	@Inject UCMyOrdersGet                     myOrdersUseCase;
	@Inject UCUpdateProfile                   updateProfileUseCase;
	@Inject UCGetMemberDeliveryAddresses      getDeliveryAddressesUseCase;
	@Inject UCAddressLookUp                   addressLookUpUseCase;
	@Inject UCDeleteUserAddress               deleteAddressUseCase;
	@Inject UCBasketSetAddress                setBasketAddressUseCase;
	@Inject UCUserLogout                      logoutUseCase;
	@Inject StyleConfig                  themeManager;
	@Inject AppConfig					  dialogHelper;
	/**
	 * StoreManager that provides the selected store, which decides whether the address finder
	 * toggle is shown, and is also passed to ReferFriendVerifier.
	 */
	@Inject StoreManager  referralConfig;

	@BindView(R.id.toolbar_for_dialog) LinearLayout toolbarForDialog;

	private static final int MODE_REGISTER = 1;
	private static final int MODE_EDIT     = 2;

	/**
	 * Set once in onViewCreated to MODE_REGISTER or MODE_EDIT, then read by validation and by
	 * onUpdateProfile to pick which request to send.
	 */
	private int mode;

	/**
	 * Country last chosen through onAddressSelected; when null, neither request gets a country
	 * code assigned.
	 */
	private Country      selectedAddress;
	/**
	 * Every text field of the form, styled together by EditTextHelper and walked by both
	 * validation loops, which skip the optional fields by identity.
	 */
	private EditText[]   editTexts;
	@BindView(R.id.etFirstName) EditText etFirstName;
	@BindView(R.id.etLastName) EditText etLastName;
	@BindView(R.id.etAddress1) EditText etAddress1;
	@BindView(R.id.etAddress2) EditText etAddress2;
	@BindView(R.id.etAddressFinderPostcode) EditText etAddressFinderPostcode;
	@BindView(R.id.etTown) EditText etTown;
	@BindView(R.id.etPostCode) EditText etPostCode;
	@BindView(R.id.etCountry) EditText etCountry;
	@BindView(R.id.etTelephone) EditText etTelephone;
	@BindView(R.id.etEmail) EditText etEmail;
	@BindView(R.id.cb_marketing_agree) CheckBox       cbMarketingAgree;
	@BindView(R.id.cb_terms) CheckBox          cbTermsAndConditions;
	@BindView(R.id.ll_terms) LinearLayout      llTermsAndConditions;
	@BindView(R.id.tv_marketing_agree) TextView         tvMarketingAgree;
	@BindView(R.id.etChoosePassword) EditText etChoosePassword;
	@BindView(R.id.etConfirmPassword) EditText etConfirmPassword;
	@BindView(R.id.tv_passwordLabel) TextView tvPasswordLabel;
	@BindView(R.id.tv_accountProfileInfo) TextView tvAccountProfileInfo;
	@BindView(R.id.tv_DefaultBillingDetailsHeader) TextView tvDefaultBillingDetailsHeader;
	@BindView(R.id.btn_updateProfile) Button btnUpdateProfile;
	@BindView(R.id.tv_contact_information_header) TextView tvContactInformationHeader;

	@BindView(R.id.v_date_of_birth) View dateOfBirthRoot;
	private DateOfBirthStrategy dateOfBirthStrategy;

	@BindView(R.id.toggle_button_enter_address) GrayToggleButton btnEnterAddress;
	@BindView(R.id.toggle_button_address_finder) GrayToggleButton btnAddressFinder;
	@BindView(R.id.address_finder_root) LinearLayout       rootAddressFinder;
	@BindView(R.id.enter_address_root) LinearLayout       rootEnterAddress;
	@BindView(R.id.ll_address_input_method_header_root) LinearLayout       llAddressInputMethodHeaderRoot;
	@BindView(R.id.btn_address_finder_search) Button                                   btnAddressFinderSearch;

	@BindView(R.id.iv_arrow_down) ImageViewStyled ivArrowDown;

	@BindView(R.id.etReferCode) EditText etReferCode;
	@BindView(R.id.tv_refer_info) TextView tvReferInfo;
	@BindView(R.id.tv_refer_header) TextView tvReferHeader;
	@BindView(R.id.divRefer) View     divRefer;
	@BindView(R.id.llReferRoot) LinearLayout llReferRoot;
	@BindView(R.id.tv_terms_and_conditions) TextView tvTermsAndConditions;

	private FragmentManager fragmentManager;
	/**
	 * Countries dialog kept open so onCountrySelected can cancel it once a country is picked; null
	 * when no picker is showing.
	 */
	private MaterialDialog             dialog;
	/**
	 * Background drawable of the first-name field, read before EditTextHelper is applied, and put
	 * back on any field that passes validation.
	 */
	private Drawable       defaultBackground;

	/**
	 * Non-null only after showIn; its presence forces registration mode and routes menu items and
	 * back presses through the dialog toolbar.
	 */
	private ToolbarForDialogHelper toolbarHelper;
	private Store business;

	/**
	 * Adds the "modetag" mode to the base tab arguments, e.g. register=true stores 1
	 * (MODE_REGISTER); the tag is ignored when the fragment is shown through showIn.
	 */
	public static Bundle createArguments(int tabIndex, boolean register)
	{
		Bundle bundle = createArguments(tabIndex);
		bundle.putInt("modetag", register ?
				MODE_REGISTER :
				MODE_EDIT);
		return bundle;
	}

	/**
	 * Adds this fragment over the activity content as a back-stack entry. The commit runs later,
	 * so toolbarHelper is already set when onCreate and onViewCreated check it.
	 */
	public void showIn(FragmentManager manager)
	{
		fragmentManager = manager;
		fragmentManager.beginTransaction()
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.add(android.R.id.content, this)
				.addToBackStack(EditMemberProfileFragment.class.getName())
				.commit();
		toolbarHelper = new ToolbarForDialogHelper(this);
	}

	/**
	 * Arguments carry no "modetag", so a fragment built here opens in edit mode unless it is then
	 * shown through showIn.
	 */
	public static EditMemberProfileFragment newInstance(int resourceId)
	{
		EditMemberProfileFragment fragment = new EditMemberProfileFragment();
		fragment.setArguments(createArguments(resourceId));
		return fragment;
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Injection has to happen before onViewCreated, which reads the settings, session and use
		// cases straight away.
		AppComponentHolder.getComponent().inject(this);
		if (toolbarHelper != null)
			toolbarHelper.enableOptionsMenu();
	}

	/**
	 * Without a dialog toolbar helper every menu item is reported as handled.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item)
	{
		if (toolbarHelper != null)
			return toolbarHelper.handleMenuItem(item);
		else
			return true;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.edit_member_profile_fragment, container, false);
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState)
	{
		ButterKnife.bind(this, view);

		setTabTitle(getTabIndex(), getString(R.string.user_details_fragment_title));
		analytics.trackScreen("Edit Member Profile Fragment");


		// shown as a dialog, or with the "modetag" arg set to MODE_REGISTER, we show the registration page
		// otherwise we will show the edit user page and populate it from the member profile
		Bundle args = getArguments();
		// Dialog display wins over the argument: with a toolbar helper the mode is always
		// registration, and with no arguments or no tag it falls back to edit.
		if (toolbarHelper != null)
			mode = MODE_REGISTER;
		else if (args != null && args.containsKey("modetag"))
			mode = args.getInt("modetag");
		else
			mode = MODE_EDIT;

		// Collect all edit texts
		// these are used to check if all have values
		editTexts = new EditText[]{
				etFirstName,
				etLastName,
				etAddressFinderPostcode,
				etAddress1,
				etAddress2,
				etTown,
				etPostCode,
				etCountry,
				etTelephone,
				etEmail,
				etChoosePassword,
				etConfirmPassword,
				etReferCode
		};

		etReferCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

		// The invite code block appears only for the REFER loyalty system when ReferFriendVerifier
		// returns false, the member has never ordered, and the form is either registering or the
		// member has no telephone yet.
		if (appSettings.getLoyaltySystem() == LoyaltySystem.REFER && !ReferFriendVerifier.shouldShowReferFriend(referralConfig,appSettings)
		 && !memberProfile.isPreviouslyOrdered() && (mode == MODE_REGISTER || !memberProfile.hasTelephone()))
		{
			llReferRoot.setVisibility(View.VISIBLE);
			divRefer.setVisibility(View.VISIBLE);

			tvReferHeader.setText(R.string.user_details_fragment_label_accept_invite);
			tvReferInfo.setText(appSettings.referFriendNewCustomerText);
		}
		else
		{
			llReferRoot.setVisibility(View.GONE);
			divRefer.setVisibility(View.GONE);
		}

		// Picks the UK, Canadian or US postcode hint from the business's postcode format, and uses
		// it for both the manual and finder postcode fields.
		final int hintResource = appSettings.pickByPostcodeFormat(R.string.user_details_fragment_hint_post_code_UK,
				R.string.user_details_fragment_hint_post_code_CA,
				R.string.user_details_fragment_hint_post_code_US);
		etPostCode.setHint(hintResource);
		etPostCode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
		etAddressFinderPostcode.setHint(hintResource);
		etAddressFinderPostcode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
		// Captured before editTextHelper.applyTo runs, so setFieldValid restores this drawable
		// rather than one EditTextHelper may have set.
		defaultBackground = etFirstName.getBackground();

		MDTintHelper.setTint(cbMarketingAgree, themeManager.colorBaseLighter.getValue());
		EditTextHelper editTextHelper = new EditTextHelper(getContext());
		editTextHelper.applyTo(editTexts);

		btnAddressFinder.setText(R.string.user_details_fragment_toggle_button_address_finder);
		btnEnterAddress.setText(R.string.user_details_fragment_toggle_button_enter_address);
		btnAddressFinderSearch.setText(R.string.user_details_fragment_button_search);

		btnAddressFinder.setOnClickListener(this::onAddressFinderClicked);
		btnEnterAddress.setOnClickListener(this::onEnterAddressClicked);
		btnAddressFinderSearch.setOnClickListener(this::onSearchClicked);

		tvDefaultBillingDetailsHeader.setText(R.string.user_details_fragment_label_default_billing_details);

		tvContactInformationHeader.setText(R.string.user_details_fragment_label_contact_information);
		ivArrowDown.setIcon(R.drawable.vector_down_arrow, true);

		// Date of birth
		dateOfBirthStrategy = new DateOfBirthStrategy(this, dateOfBirthRoot);

		// The default marketing checkbox label stays unless the settings provide non-empty text.
		if (appSettings.marketingMessagesPermissionText != null && !appSettings.marketingMessagesPermissionText.isEmpty())
			tvMarketingAgree.setText(appSettings.marketingMessagesPermissionText);

		// Edit mode hides email because it is not editable, relabels the password section as
		// optional, and hides both password fields entirely when hidePasswordUpdate is set.
		if (mode == MODE_EDIT)
		{
			etEmail.setVisibility(View.GONE);
			tvPasswordLabel.setText(R.string.user_details_fragment_label_password_edit_user);
			btnUpdateProfile.setText(R.string.user_details_fragment_button_update_profile);
			populateFromProfile();

			tvPasswordLabel.setVisibility(appSettings.hidePasswordUpdate ? View.GONE : View.VISIBLE);
			etChoosePassword.setVisibility(appSettings.hidePasswordUpdate ? View.GONE : View.VISIBLE);
			etConfirmPassword.setVisibility(appSettings.hidePasswordUpdate ? View.GONE : View.VISIBLE);

			// Custom info
			if (appSettings.accountProfileInfo != null && !appSettings.accountProfileInfo.isEmpty())
			{
				tvAccountProfileInfo.setVisibility(View.VISIBLE);
				tvAccountProfileInfo.setMovementMethod(LinkMovementMethod.getInstance());
				// The HTML info text gets clickable links through LinkMovementMethod and has
				// trailing whitespace trimmed so block tags leave no blank lines at the end.
				tvAccountProfileInfo.setText(trimTrailingWhitespace(Html.fromHtml(appSettings.accountProfileInfo, null, HtmlTagHandler.INSTANCE)));
			} else
			{
				tvAccountProfileInfo.setVisibility(View.GONE);
			}
		} else
		{
			etEmail.setVisibility(View.VISIBLE);
			tvPasswordLabel.setText(R.string.user_details_fragment_label_password_create_user);
			btnUpdateProfile.setText(R.string.user_details_fragment_button_register);
			clearFields();
		}

		// Only UK stores get the finder/manual toggle header, and they start in finder mode when
		// registering; all other stores always show manual entry.
		business = referralConfig.getSelectedStore();
		if (business != null && business.isUkStore())
		{
			llAddressInputMethodHeaderRoot.setVisibility(View.VISIBLE);
			showAddressInputMethod(mode == MODE_REGISTER);
		} else
		{
			llAddressInputMethodHeaderRoot.setVisibility(View.GONE);
			showAddressInputMethod(false);
		}

		if (toolbarHelper != null)
			toolbarHelper.setup(getHostActivity(), toolbarForDialog, getString(R.string.user_details_fragment_title), true);

		// The hint asks for a mobile number when the REFER loyalty system is active and the member
		// has never ordered.
		etTelephone.setHint(appSettings.getLoyaltySystem() == LoyaltySystem.REFER && !memberProfile.isPreviouslyOrdered() ?
				R.string.user_details_fragment_hint_mobile :
				R.string.user_details_fragment_hint_telephone);

		setupTermsAndConditions();
	}

	private void onAddressFinderClicked(View v)
	{
		showAddressInputMethod(true);
	}

	private void onEnterAddressClicked(View v)
	{
		showAddressInputMethod(false);
	}

	private void onSearchClicked(View v)
	{
		searchAddress();
	}

	/**
	 * The terms row is shown only when the settings report a terms URL and that URL is non-empty.
	 * Both checkboxes are then tinted with the third colour in the app style list.
	 */
	private void setupTermsAndConditions()
	{
		String url = appSettings.termsAndConditionsUrl;

		if (appSettings.hasTermsAndConditionsUrl())
		{
			if (url != null && !url.isEmpty())
			{
				llTermsAndConditions.setVisibility(View.VISIBLE);

				final int c = appStyle.colours.get(2).colourValue;
				CompoundButtonCompat.setButtonTintList(cbTermsAndConditions, ColorStateList.valueOf(c));
				CompoundButtonCompat.setButtonTintList(cbMarketingAgree, ColorStateList.valueOf(c));
				llTermsAndConditions.setOnClickListener(this::onTermsClicked);

				// Logged-in members have already accepted, so the box starts checked and locked.
				// The change listener is attached afterwards so this pre-check does not open the
				// terms page.
				if (memberProfile.isLoggedIn())
				{
					cbTermsAndConditions.setChecked(true);
					cbTermsAndConditions.setEnabled(false);
				}
				cbTermsAndConditions.setOnCheckedChangeListener(this::onTermsCheckedChanged);

			} else
				llTermsAndConditions.setVisibility(View.GONE);
		} else
		{
			llTermsAndConditions.setVisibility(View.GONE);
		}
	}

	/**
	 * Clicking the row opens the terms page directly for logged-in members, whose checkbox is
	 * disabled. For others it toggles the box, and checking the box opens the page through
	 * onTermsCheckedChanged.
	 */
	private void onTermsClicked(View v)
	{
		if (memberProfile.isLoggedIn()) {
			SimpleWebViewDialog termsAndConditionsDialog = SimpleWebViewDialog.newInstance(appSettings.termsAndConditionsUrl,"Terms and Conditions");
			termsAndConditionsDialog.show(getChildFragmentManager(), "termsAndConditionsDialog");
			termsAndConditionsDialog.setOnCompleteCallback(termsAndConditionsDialog::dismiss);
		}
		else
		{
			boolean b = cbTermsAndConditions.isChecked();
			cbTermsAndConditions.setChecked(!b);
		}
	}

	/**
	 * Opens the terms web page each time the box becomes checked; unchecking opens nothing.
	 */
	private void onTermsCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			SimpleWebViewDialog termsAndConditionsDialog = SimpleWebViewDialog.newInstance(appSettings.termsAndConditionsUrl,"Terms and Conditions");
			termsAndConditionsDialog.show(getChildFragmentManager(), "termsAndConditionsDialog");
			termsAndConditionsDialog.setOnCompleteCallback(termsAndConditionsDialog::dismiss);
		}
	}

	/**
	 * Walks back from the end past whitespace and keeps the prefix. For example, "Hi\n\n" stops at
	 * 'i' (index 1) and returns "Hi"; an all-whitespace input ends with i = -1 and returns an
	 * empty sequence.
	 */
	private Spanned trimTrailingWhitespace(Spanned source)
	{
		int i = source.length();

		// loop back to the first non-whitespace character
		while (--i >= 0 && Character.isWhitespace(source.charAt(i)))
		{
		}

		return (Spanned) source.subSequence(0, i + 1);
	}

	/**
	 * Shows exactly one of the two address panels and checks the matching toggle, so the two
	 * toggles always reflect the visible panel.
	 */
	private void showAddressInputMethod(boolean addressFinder)
	{
		if (addressFinder)
		{
			rootAddressFinder.setVisibility(View.VISIBLE);
			rootEnterAddress.setVisibility(View.GONE);
			btnAddressFinder.setChecked(true, false);
			btnEnterAddress.setChecked(false, false);
		} else
		{
			rootAddressFinder.setVisibility(View.GONE);
			rootEnterAddress.setVisibility(View.VISIBLE);
			btnAddressFinder.setChecked(false, false);
			btnEnterAddress.setChecked(true, false);
		}
	}

	/**
	 * Search for Address when the search button is clicked.
	 */
	public void searchAddress()
	{
		// An empty finder postcode shows a "postcode required" dialog worded for the UK, Canadian
		// or US format, and no lookup is made.
		String postCode = etAddressFinderPostcode.getText().toString();
		if (!postCode.isEmpty())
		{
			AddressLookupPresenter addressLookupPresenter = new AddressLookupPresenter(this, new AddressLookupPresenter.AddressLookupListener()
			{
				// Copies the chosen address into the manual fields and sets the default country
				// rather than one from the parcel. It then switches to manual entry so the filled
				// fields are visible and editable.
				@Override public void onAddressChosen(AddressParcel address)
				{
					etAddress1.setText(address.address1);
					etAddress2.setText(address.address2);
					etTown.setText(address.city);
					etPostCode.setText(address.postcode);
					onAddressSelected(addressList.defaultCountry());
					showAddressInputMethod(false);
				}

				@Override public void onNoAddressesFound()
				{
					showDialog(R.string.user_details_fragment_no_addresses_found_title, R.string.user_details_fragment_no_addresses_found_body);
				}
			});
			addressLookupPresenter.lookUpPostcode(postCode, false);
		} else
		{
			showDialog(appSettings.pickByPostcodeFormat(R.string.user_details_fragment_dialog_postcode_required_title_UK,
					R.string.user_details_fragment_dialog_postcode_required_title_CA,
					R.string.user_details_fragment_dialog_postcode_required_title_US),
					appSettings.pickByPostcodeFormat(R.string.user_details_fragment_dialog_postcode_required_body_UK,
							R.string.user_details_fragment_dialog_postcode_required_body_CA,
							R.string.user_details_fragment_dialog_postcode_required_body_US),
					null);
		}
	}

	/**
	 * Used for registration, so every field and the marketing box start empty, the country starts
	 * at the default and the date-of-birth entry is reset.
	 */
	private void clearFields()
	{
		etFirstName.setText("");
		etLastName.setText("");
		etAddress1.setText("");
		etAddress2.setText("");
		etTown.setText("");
		etPostCode.setText("");
		etTelephone.setText("");
		etEmail.setText("");
		cbMarketingAgree.setChecked(false);
		etChoosePassword.setText("");
		etConfirmPassword.setText("");
		onAddressSelected(addressList.defaultCountry());
		dateOfBirthStrategy.reset();
	}

	/**
	 * A stored value shorter than two characters is trimmed, so a single space (what textOrSpace
	 * sends for an empty field at registration) shows as empty. An unknown stored country falls
	 * back to the default.
	 */
	private void populateFromProfile()
	{
		MemberSession m = memberProfile;
		etFirstName.setText(m.getFirstName());
		etLastName.setText(m.getLastName());
		String address1 = m.getAddressLine1();
		etAddress1.setText(address1.length() < 2 ? address1.trim() : address1);
		etAddress2.setText(m.getAddressLine2());
		etTown.setText(m.getTown());
		String postcode = m.getPostcode();
		etPostCode.setText(postcode.length() < 2 ? postcode.trim() : postcode);
		String telephone = m.getTelephone();
		etTelephone.setText(telephone.length() < 2 ? telephone.trim() : telephone);

		cbMarketingAgree.setChecked(memberProfile.isMarketingOptIn());

		Country country = addressList.findCountry(memberProfile.getCountry());
		onAddressSelected(country == null ? addressList.defaultCountry() : country);

		dateOfBirthStrategy.update(memberProfile.getDob(),memberProfile.getLoyaltyFlag());
	}

	/**
	 * Keeps the chosen Country and mirrors its name into the read-only country field; null clears
	 * the field.
	 */
	public void onAddressSelected(Country address)
	{
		selectedAddress = address;
		if (selectedAddress != null)
			etCountry.setText(selectedAddress.getName());
		else
			etCountry.setText("");
	}

	@OnClick void onCountryFieldClicked()
	{
		// The dialog reports the pick through onCountrySelected, which cancels it using this
		// reference.
		dialog = CountriesDialog.show(getContext(), this::onCountrySelected);
	}

	void onCountrySelected(Country selectedCountry)
	{
		if(dialog != null)
		{
			dialog.cancel();
			dialog = null;
		}
		onAddressSelected(selectedCountry);
	}

	/**
	 * Update profile if is valid, if register attempt to register user.
	 */
	@OnClick void onUpdateProfile()
	{
		// Validation runs first and the terms check only acts on a valid form, so an incomplete
		// form always gets the "complete all fields" dialog rather than the terms prompt.
		boolean allFieldsValid;

		if (mode == MODE_EDIT)
		{
			allFieldsValid = validateUpdateFields();
		} else
		{
			allFieldsValid = validateRegisterFields();
		}

		if(appSettings.hasTermsAndConditionsUrl())
		{
			if (allFieldsValid && !cbTermsAndConditions.isChecked())
			{
				showDialog(R.string.user_details_fragment_accept_privacy_title, R.string.user_details_fragment_accept_privacy_body);
				return;
			}
		}

		if (allFieldsValid)
		{
			// Check password
			final String p1 = etChoosePassword.getText().toString();
			final String p2 = etConfirmPassword.getText().toString();
			// Two empty fields mean no password change. Otherwise the texts must be equal; for
			// example "abc" and "abd" fail and show the password dialog without sending anything.
			final boolean match = etChoosePassword.getText().toString().equals(etConfirmPassword.getText().toString());
			if ((p1.isEmpty() && p2.isEmpty()) || match)
			{
				if (mode == MODE_EDIT)
				{
					updateProfile();
				} else
				{
					registerUser();
				}
			}
			else
			{
				showDialog(R.string.user_details_fragment_dialog_password_title, R.string.user_details_fragment_dialog_password_body);
			}
		} else
		{
			// Incomplete address, postcode or country switches to manual entry so the red
			// highlights on those fields can be seen behind the dialog.
			if (etAddress1.getText().toString().isEmpty() || etPostCode.getText().toString().isEmpty() || etCountry.getText().toString().isEmpty())
				showAddressInputMethod(false);
			showDialog(R.string.user_details_fragment_dialog_complete_title, R.string.user_details_fragment_dialog_complete_body);
		}
	}

	/**
	 * Validate that the fields required for a profile update are not empty.
	 *
	 * @return true if all required fields have a value
	 */
	private boolean validateUpdateFields()
	{
		final boolean changingPassword = !etChoosePassword.getText().toString().isEmpty() || !etConfirmPassword.getText().toString().isEmpty();
		boolean ready = true;
		for (EditText editText : editTexts)
		{
			boolean ignore =
					editText == etReferCode ||
							editText == etAddress2 ||
							editText == etTown ||
							editText == etCountry ||
							editText == etAddressFinderPostcode ||
							(mode == MODE_EDIT && editText == etEmail) ||
							(!changingPassword && (editText == etChoosePassword || editText == etConfirmPassword));
			if (ignore)
				continue;

			if (editText.length() == 0)
			{
				ready = false;
				setFieldValid(editText, false);
			} else
			{
				setFieldValid(editText, true);
			}
		}
		return ready;
	}

	/**
	 * Registration requires first name, last name and email; the address, postcode and telephone
	 * may be empty because registerUser sends a single space for them. The password pair is
	 * required only when either field has text.
	 */
	private boolean validateRegisterFields()
	{
		final boolean changingPassword = !etChoosePassword.getText().toString().isEmpty() || !etConfirmPassword.getText().toString().isEmpty();
		boolean ready = true;
		for (EditText editText : editTexts)
		{
			new ArrayList<>();
			boolean allValid = editText == etReferCode ||
					editText == etAddress1 ||
					editText == etAddress2 ||
					editText == etPostCode ||
					editText == etTown ||
					editText == etTelephone ||
					editText == etCountry ||
					editText == etAddressFinderPostcode ||
					(mode == MODE_EDIT && editText == etEmail) ||
					(!changingPassword && (editText == etChoosePassword || editText == etConfirmPassword));
			if (allValid)
				continue;

			if (editText.length() == 0)
			{
				ready = false;
				setFieldValid(editText, false);
			} else
			{
				setFieldValid(editText, true);
			}
		}
		return ready;
	}

	/**
	 * Change a given fields background to red or default depending on is_valid
	 */
	private void setFieldValid(EditText et, boolean is_valid)
	{
		if (is_valid)
			et.setBackground(defaultBackground);
		else
			et.setBackgroundColor(Color.argb(120, 200, 50, 50));
	}

	/**
	 * Sends the registration through the basket address use case with the email used as username.
	 * Empty first address line, postcode and telephone are sent as " " by textOrSpace.
	 */
	public void registerUser()
	{
		UCBasketSetAddress.Request request = new UCBasketSetAddress.Request();

		request.firstName = etFirstName.getText().toString();
		request.lastName = etLastName.getText().toString();
		request.email = etEmail.getText().toString();
		request.addressLine1 = textOrSpace(etAddress1);
		request.postcode = textOrSpace(etPostCode);
		request.telephone = textOrSpace(etTelephone);
		request.addressLine2 = etAddress2.getText().toString();
		request.town = etTown.getText().toString();
		if (selectedAddress != null)
			request.country = selectedAddress.getCode();
		// A country code of "uk" in any case is sent as "GB".
		if (request.country.toLowerCase().equals("uk"))
		{
			request.country = "GB";
		}
		request.updateUser = 1;
		request.username = request.email;
		request.password = etChoosePassword.getText().toString();
		request.marketing_opt_in = cbMarketingAgree.isChecked();
		request.dob = dateOfBirthStrategy.getDateString();

		String refer = etReferCode.getText().toString();
		// The invite code is attached only when the user typed one.
		if (!refer.isEmpty())
			request.inviteCode = refer;

		// The progress tag must match the one removed in onUserRegistered and onRegisterError, or
		// the indicator would stay on screen.
		progressHelper.pushResource(R.string.user_details_progress_registration, "updateUser");
		setBasketAddressUseCase.requestAsync(request).subscribe(this::onUserRegistered, true, this::onRegisterError);
	}

	/**
	 * Removes the progress entry, marks terms accepted on the session and tracks the registration
	 * event whatever the Boolean value is.
	 */
	private void onUserRegistered(Boolean xxx)
	{
		progressHelper.remove("updateUser");

		memberProfile.setTermsAccepted(true);
		eventTracker.trackEvent("User Registered");
	}

	private void onRegisterError()
	{
		progressHelper.remove("updateUser");
	}

	/**
	 * @return The {@link EditText} field's text, or " " if the text is missing.
	 */
	private String textOrSpace(EditText editText)
	{
		String t = editText.getText().toString();
		return t.length() < 1 ? " " : t;
	}

	/**
	 * Update your profile details.
	 */
	public void updateProfile()
	{
		UCUpdateProfile.Request request = new UCUpdateProfile.Request();
		request.firstName = etFirstName.getText().toString();
		request.lastName = etLastName.getText().toString();
		request.addressLine1 = etAddress1.getText().toString();
		request.addressLine2 = etAddress2.getText().toString();
		request.town = etTown.getText().toString();
		request.postcode = etPostCode.getText().toString();
		if (selectedAddress != null)
			request.country = selectedAddress.getCode();
		request.telephone = etTelephone.getText().toString();
		request.marketing_opt_in = cbMarketingAgree.isChecked();
		request.dob = dateOfBirthStrategy.getDateString();
		request.clearDob = dateOfBirthStrategy.isClearPending();

		String password = etChoosePassword.getText().toString();
		if (!password.isEmpty())
		{
			request.password = password;
		}

		String refer = etReferCode.getText().toString();
		if (!refer.isEmpty())
			request.inviteCode = refer;

		// Uses the "updateprofile" tag, which both onProfileUpdated and onUpdateError remove.
		progressHelper.pushResource(R.string.progress_updating_profile, "updateprofile");
		updateProfileUseCase.requestAsync(request).subscribe(this::onProfileUpdated, true, this::onUpdateError);
	}

	/**
	 * The progress entry is always removed, but the screen closes through onBackPressed only when
	 * the update reports success.
	 */
	private void onProfileUpdated(Boolean success)
	{
		progressHelper.remove("updateprofile");
		if (success)
			onBackPressed();
	}

	private void onUpdateError()
	{
		progressHelper.remove("updateprofile");
	}


	/**
	 * In dialog mode this pops the helper's back stack and returns false; otherwise the base tab
	 * fragment handles the back press.
	 */
	@Override
	public boolean onBackPressed()
	{
		if (toolbarHelper != null)
        {
            toolbarHelper.popBackStack();
            return false;
        }
        else
		    return super.onBackPressed();
	}
}
