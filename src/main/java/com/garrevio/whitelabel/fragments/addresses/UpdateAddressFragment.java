/*
 * Edit form for adding or updating a delivery address, started with arguments from newArguments
 * that carry the address (possibly null) and an add flag. The view is filled from that address,
 * and the postcode field is locked when the address already has one. Saving requires every field
 * except the second address line to be filled. Empty fields are tinted red, and the rest are
 * restored to the original background. The update request includes the address id only for an
 * existing address. The form closes on a true response and shows an error dialog otherwise.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.Analytics;
import com.garrevio.whitelabel.EditTextHelper;
import com.garrevio.whitelabel.StyleConfig;
import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.addresses.UCUpdateUserAddress;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;
import com.garrevio.whitelabel.models.appstyle.AppStyleStore;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.cache.MemberSession;
import com.garrevio.whitelabel.models.delivery.AddressParcel;
import com.garrevio.whitelabel.models.delivery.DeliveryAddressesSubject;
import com.garrevio.whitelabel.views.EditTextSimple;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class UpdateAddressFragment extends BaseTabFragment {

    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.etAddressLine1)
    EditTextSimple etAddressLine1;
    @BindView(R.id.etAddressLine2)
    EditTextSimple etAddressLine2;
    @BindView(R.id.etTown)
    EditTextSimple etTown;
    @BindView(R.id.etPostcode)
    EditTextSimple etPostcode;

    @Inject
    UCBasketSetAddress basketSetAddress;
    @Inject
    AppStyleStore appStyle;
    @Inject
    UCUpdateUserAddress updateAddress;
    @Inject
    MemberSession lookupSettings;
    @Inject
    DeliveryAddressesSubject userAddresses;
    /**
     * Never read in this class.
     */
    @Inject
    DeliveryAddressesSubject currentAddresses;

    @Inject
    TitleStack progress;

    @Inject
    BusinessSettings business;
    @Inject
    Analytics analytics;

    @Inject StyleConfig appContext;

    @Inject
    Picasso picasso;

    private boolean isAdd;
    private AddressParcel address;

    private EditText[] editTexts;
    private Drawable defaultBackground;

    /**
     * address may be null for a blank form; isNew becomes the add flag read back in onCreate.
     */
    public static Bundle newArguments(int tabIndex, AddressParcel address, boolean isNew) {
        Bundle b = createArguments(tabIndex);
        b.putParcelable("TAG_ADDRESS", address);
        b.putBoolean("TAG_IS_ADD", isNew);
        return b;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentHolder.getComponent().inject(this);
        Bundle args = getArguments();
        // A missing add flag defaults to add mode.
        isAdd = args.getBoolean("TAG_IS_ADD", true);
        address = args.getParcelable("TAG_ADDRESS");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.update_address_fragment, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        AppComponentHolder.getComponent().inject(this);
        setTabTitle(getTabIndex(), isAdd ? "Add Address" : "Update Address");
        btnSave.setText(isAdd ? "Save" : "Update");

        // set the hints for each edit text
        etAddressLine1.setFormattedHint(getString(R.string.update_address_fragment_address_line_1), true);
        etAddressLine2.setFormattedHint(getString(R.string.update_address_fragment_address_line_2), true);
        etTown.setFormattedHint(getString(R.string.update_address_fragment_town), true);

        // create an array of edit texts
        this.editTexts = new EditText[] {etAddressLine1, etAddressLine2, etTown, etPostcode };

        // the default background
        this.defaultBackground = etAddressLine1.getBackground();

        int hintResId = business.pickByPostcodeFormat(
                R.string.user_details_fragment_hint_post_code_UK,
                R.string.user_details_fragment_hint_post_code_CA,
                R.string.user_details_fragment_hint_post_code_US);
        etPostcode.setFormattedHint(getString(hintResId), true);
        // AllCaps upper-cases postcode input as it is typed.
        etPostcode.setFilters(new InputFilter[]{ new InputFilter.AllCaps() });

        // A postcode that came with the address (for example from a lookup) cannot be changed;
        // only a null or empty postcode leaves the field editable.
        if (address != null && address.postcode != null && !address.postcode.isEmpty()) {
            etPostcode.setEnabled(false);
        } else {
            etPostcode.setEnabled(true);
        }

        new EditTextHelper(getContext()).apply(editTexts);

        analytics.trackScreen("Update Address Fragment");
        btnSave.setOnClickListener(this::onSaveClicked);
        populateFields();
    }

    private void onSaveClicked(View v) {
        saveAddress();
    }

    private void populateFields() {
        if (address != null) {
            setFieldText(etAddressLine1, address.address1);
            setFieldText(etAddressLine2, address.address2);
            setFieldText(etTown, address.city);
            setFieldText(etPostcode, address.postcode);
        }
    }

    /**
     * Null or empty values leave the field as it is, so its hint stays visible.
     */
    private void setFieldText(EditText et, String str) {
        if (str != null && !str.isEmpty()) {
            et.setText(str);
        }
    }

    private void saveAddress() {
        // Texts are read before validation but only sent when validation passes.
        String address1 = etAddressLine1.getText().toString();
        String address2 = etAddressLine2.getText().toString();
        String city = etTown.getText().toString();
        String postcode = etPostcode.getText().toString();

        if (validateFields()) {
            UCUpdateUserAddress.Request req = new UCUpdateUserAddress.Request();
            // addressId is set only for an existing address, that is non-null with an id other
            // than -1; otherwise the request keeps its default.
            if (address != null && address.id != -1) {
                req.addressId = address.id;
            }

            req.address1 = address1;
            req.address2 = address2;
            req.city = city;
            req.postcode = postcode;

            // The progress key matches the one removed in both save handlers.
            progress.pushResource(R.string.update_address_fragment_update_progress, "updateUserAddress");

            updateAddress.requestAsync(req)
                    .subscribe(this::onSaveResponse, true, this::onSaveError);
        } else {
            showDialog(R.string.update_address_fragment_missing_field_dialog_title,
                    R.string.update_address_fragment_missing_field_dialog_body);
        }
    }

    private void onSaveResponse(Boolean response) {
        progress.remove("updateUserAddress");
        // True closes the form; false keeps it open with the entered values and shows the error
        // dialog.
        if (response) {
            onBackPressed();
        } else {
            showDialog(R.string.update_address_fragment_update_error_dialog_title,
                    R.string.update_address_fragment_update_error_dialog_body);
        }
    }

    private void onSaveError() {
        progress.remove("updateUserAddress");
        showDialog(R.string.update_address_fragment_update_error_dialog_title,
                R.string.update_address_fragment_update_error_dialog_body);
    }

    /**
     * Every required field is re-marked on each run, so a field fixed since the last attempt loses
     * its red tint. Example: empty town with the other fields filled returns false and tints only
     * the town.
     */
    private boolean validateFields() {
        boolean passed = true;
        for(EditText et : editTexts) {
            if (et != etAddressLine2) {
                if (et.length() == 0) {
                    setFieldValid(et, false);
                    passed = false;
                } else {
                    setFieldValid(et, true);
                }
            }
        }

        return passed;
    }

    private void setFieldValid(EditText et, boolean isValid) {
        if (isValid) {
            et.setBackground(this.defaultBackground);
        } else {
            // Alpha 120 of 255 gives a semi-transparent red over the field.
            et.setBackgroundColor(Color.argb(120, 200, 50, 50));
        }
    }
}
