/*
 * Lets the user enter a payment card with the cardholder name, street line, postcode and country,
 * then submits it for one store through UCRealexAddCard. createArguments packs the store data into
 * a Bundle, and onViewCreated binds views, injects dependencies and reads that data back. Choosing
 * a country in the dialog sets the address field. onUpdateCard validates the input, converts the
 * expiry to two-digit strings and sends the request while a loading indicator shows under the key
 * "onUpdateCard". The success handler and the error handler both remove that key, then either
 * leave the screen or show an issue dialog.
 */
package com.garrevio.whitelabel.fragments.paymentcards;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.fragments.checkout.address.Country;
import com.garrevio.whitelabel.fragments.checkout.address.CountriesDialog;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.realex.UCRealexAddCard;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.util.CardInputHelper;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.garrevio.whitelabel.views.ImageViewStyled;
import com.garrevio.whitelabel.views.StyledButton;
import com.stripe.android.view.CardInputWidget;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class UpdateRealexCardFragment extends BaseTabFragment {
	/**
	 * Adds the store id, merchant id and currency to the base tab bundle. onViewCreated reads back
	 * only TAG_STORE_ID and TAG_CURRENCY_CODE.
	 */
	public static Bundle createArguments(int currentTabIndex, int storeId, String HPP_MERCHANT_ID, String currencyCode) {
		Bundle r=createArguments(currentTabIndex);
		r.putInt("TAG_STORE_ID",storeId);
		r.putString("TAG_REALEX_MERCHANT_ID",HPP_MERCHANT_ID);
		r.putString("TAG_CURRENCY_CODE",currencyCode);
		return r;
	}
	
	@BindView(R.id.cardInputWidget) CardInputWidget cardInputWidget;
	@BindView(R.id.etUpdateRealexCardCardHolder) EditTextSimple etCardHolder;
	@BindView(R.id.etUpdateRealexCardAddressLine) EditTextSimple etAddressLine;
	@BindView(R.id.etUpdateRealexCardPostcode) EditTextSimple etPostcode;
	@BindView(R.id.etUpdateRealexCardCountry) EditTextSimple etCountry;
	@BindView(R.id.ivArrowDown) ImageViewStyled ivArrowDown;
	@BindView(R.id.btnUpdateRealexCardUpdateCard) StyledButton btnUpdateCard;

	/**
	 * The injected fields stay null until the inject call in onViewCreated.
	 */
	@Inject UCRealexAddCard addCardUseCase;
	@Inject TitleStack loadingIndicator;
	@Inject Analytics analytics;
	@Inject BusinessSettings regionResolver;

	private int storeId;
	private String currencyCode;
	
	/**
	 * The chosen Country. onUpdateCard refuses to submit while it is null. The local named address
	 * in onUpdateCard shadows it, so that method reads this field as this.address.
	 */
	private Country address;
	/**
	 * Kept so that onCountryPicked can close the dialog that delivered the pick.
	 */
	private MaterialDialog countryDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.update_realex_card_fragment,container,false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Views are bound before they are styled, and injection happens before analytics and
		// regionResolver are first used further down.
		ButterKnife.bind(this,view);
		AppComponentHolder.getComponent().inject(this);
		btnUpdateCard.setText(R.string.update_payment_card_fragment_save);
		etCardHolder.setFormattedHint(getString(R.string.update_payment_card_fragment_card_holder),true);
		etAddressLine.setFormattedHint(getString(R.string.update_payment_card_fragment_street_address_line),true);
		etCountry.setFormattedHint(getString(R.string.update_payment_card_fragment_country),true);
		ivArrowDown.setIcon(R.drawable.vector_down_arrow,true);
		// Arguments are expected to come from createArguments. Without them this line fails with a
		// NullPointerException.
		Bundle args = getArguments();
		currencyCode = args.getString("TAG_CURRENCY_CODE");
		storeId = args.getInt("TAG_STORE_ID");
		setTabTitle(getTabIndex(), "Add Card");
		analytics.trackScreen("Update Payment Card Fragment");
		// Picks one of the three postcode hint strings according to the business's postcode
		// format.
		int postcodeHintResourceId = regionResolver.pickByPostcodeFormat(R.string.startup_postcode_UK, R.string.startup_postcode_CA, R.string.startup_postcode_US);
		etPostcode.setFormattedHint(getString(postcodeHintResourceId),true);
		// Typed letters are uppercased as entered, so "ab12" appears as "AB12".
		etPostcode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
	}

	/**
	 * A null country clears the field text and leaves nothing selected.
	 */
	public void onAddressSelected(Country address) {
		this.address = address;
		etCountry.setText(this.address != null ? this.address.getName() : "");
	}

	@OnClick(R.id.etUpdateRealexCardCountry) void onCountryFieldClicked() {
		countryDialog = CountriesDialog.show(getContext(),this::onCountryPicked);
	}
	void onCountryPicked(Country country) {
		// The dialog is cancelled and forgotten before the selection is applied, so a later pick
		// never cancels a dialog that is already gone.
		if(countryDialog!=null) { countryDialog.cancel();countryDialog=null; }
		onAddressSelected(country);
	}

	@OnClick(R.id.btnUpdateRealexCardUpdateCard) void onUpdateCard() {
		// A null from getPaymentMethodCard means the widget's card input is incomplete or invalid.
		// The text fields are only checked for emptiness, so text made only of spaces passes.
		if(cardInputWidget.getPaymentMethodCard() == null || address==null || etCardHolder.getText().toString().isEmpty() || etAddressLine.getText().toString().isEmpty() || etPostcode.getText().toString().isEmpty()) {
			showDialog(R.string.update_payment_card_fragment_add_card_empty_filled_title,R.string.update_payment_card_fragment_add_card_empty_filled_message);
			return;
		}

		final String cardHolder = etCardHolder.getText().toString();
		final String address = etAddressLine.getText().toString();
		final String postcode = etPostcode.getText().toString();

		// month and year are sent as two digits each
		String expiryMonth = String.valueOf(CardInputHelper.getExpiryMonth(cardInputWidget));
		// Month 3 becomes "03", and month 12 stays "12".
		String formattedExpiryMonth = expiryMonth.length() < 2 ? "0" + expiryMonth : expiryMonth;
		String expiryYear = String.valueOf(CardInputHelper.getExpiryYear(cardInputWidget));
		String formattedExpiryYear;
		// Keeps everything after the first two characters: year 2025 gives "25", year 25 stays
		// "25", and year 5 is padded below to "05".
		if(expiryYear.length()>2) {
			formattedExpiryYear = expiryYear.substring(2);
		}else{
			formattedExpiryYear = expiryYear;
		}
		if(formattedExpiryYear.length()<2) {
			formattedExpiryYear = "0" + formattedExpiryYear;
		}

		// this.address is the Country and supplies the country code. The local address is the
		// street line.
		UCRealexAddCard.Request request = UCRealexAddCard.createRequest(storeId, CardInputHelper.getCardNumber(cardInputWidget),cardHolder,formattedExpiryMonth,formattedExpiryYear,address,postcode,this.address.getCode());
		// The key must match the remove calls in both response handlers, or the indicator stays on
		// screen.
		loadingIndicator.pushResource(R.string.progress_updating_card,"onUpdateCard");
		addCardUseCase.requestAsync(request).subscribe(this::handleUpdateResponse,true,this::showUpdateError);
	}
	private void handleUpdateResponse(UCRealexAddCard.Response response) {
		loadingIndicator.remove("onUpdateCard");
		// On success the fragment leaves the screen.
		if(response.result.status){
			onBackPressed();
		}else if(response.result.errors != null && response.result.errors.length>0){
			// Joins the server messages one per line, so ["A","B"] becomes "A\nB".
			String[] errors = response.result.errors;
			String message = "";
			for(int i = 0;i < errors.length;i++){
				if(i == 0){
					message+=errors[i];
				} else {
					message+="\n"+errors[i];
				}
			}
			showDialog(getString(R.string.update_realex_card_fragment_add_card_issue_title),message,null);
		}else {
			showDialog(getString(R.string.update_realex_card_fragment_add_card_issue_title),getString(R.string.update_realex_card_fragment_add_card_issue_message),null);
		}
	}
	/**
	 * Reached when the request itself fails. It clears the same indicator key before showing the
	 * generic issue dialog.
	 */
	private void showUpdateError(){
		loadingIndicator.remove("onUpdateCard");
		showDialog(getString(R.string.update_realex_card_fragment_add_card_issue_title),getString(R.string.update_realex_card_fragment_add_card_issue_message),null);
	}
}
