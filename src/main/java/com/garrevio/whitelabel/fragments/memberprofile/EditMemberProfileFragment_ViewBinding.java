package com.garrevio.whitelabel.fragments.memberprofile;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.garrevio.whitelabel.views.GrayToggleButton;
import com.garrevio.whitelabel.views.ImageViewStyled;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Binds the profile form's views to the fragment and wires the country field and the update button
 * to their click handlers.
 */
public final class EditMemberProfileFragment_ViewBinding implements Unbinder {
  private EditMemberProfileFragment target;

  /**
   * Kept so the country field's click listener can be reached after construction.
   */
  private View countryClickView;

  private View updateClickView;

  /**
   * Every lookup goes through source, so source must be the inflated profile layout holding all
   * these ids.
   */
  public EditMemberProfileFragment_ViewBinding(final EditMemberProfileFragment target, View source) {
    this.target = target;

    View view;
    target.toolbarForDialog = b_2.b(source, R.id.toolbarForDialog, "field 'toolbarForDialog'", LinearLayout.class
    );
    target.llReferRoot = b_2.b(source, R.id.llReferRoot, "field 'llReferRoot'", LinearLayout.class
    );
    target.tvReferHeader = b_2.b(source, R.id.tvReferHeader, "field 'tvReferHeader'", TextView.class
    );
    target.tvReferInfo = b_2.b(source, R.id.tvReferInfo, "field 'tvReferInfo'", TextView.class
    );
    target.etReferCode = b_2.b(source, R.id.etReferCode, "field 'etReferCode'", EditText.class
    );
    // Bound as a plain View with no target class, so any view type is accepted for this id.
    target.divRefer = b_2.a(source, R.id.divRefer, "field 'divRefer'");
    target.tvDefaultBillingDetailsHeader = b_2.b(source, R.id.tvDefaultBillingDetailsHeader, "field 'tvDefaultBillingDetailsHeader'", TextView.class
    );
    target.tvContactInformationHeader = b_2.b(source, R.id.tvContactInformationHeader, "field 'tvContactInformationHeader'", TextView.class
    );
    target.etFirstName = b_2.b(source, R.id.etFirstName, "field 'etFirstName'", EditText.class
    );
    target.etLastName = b_2.b(source, R.id.etLastName, "field 'etLastName'", EditText.class
    );
    target.btnAddressFinder = b_2.b(source, R.id.btnAddressFinder, "field 'btnAddressFinder'", GrayToggleButton.class
    );
    target.btnEnterAddress = b_2.b(source, R.id.btnEnterAddress, "field 'btnEnterAddress'", GrayToggleButton.class
    );
    target.rootAddressFinder = b_2.b(source, R.id.rootAddressFinder, "field 'rootAddressFinder'", LinearLayout.class
    );
    target.etAddressFinderPostcode = b_2.b(source, R.id.etAddressFinderPostcode, "field 'etAddressFinderPostcode'", EditText.class
    );
    target.btnAddressFinderSearch = b_2.b(source, R.id.btnAddressFinderSearch, "field 'btnAddressFinderSearch'", Button.class
    );
    target.rootEnterAddress = b_2.b(source, R.id.rootEnterAddress, "field 'rootEnterAddress'", LinearLayout.class
    );
    target.etAddress1 = b_2.b(source, R.id.etAddress1, "field 'etAddress1'", EditText.class
    );
    target.etAddress2 = b_2.b(source, R.id.etAddress2, "field 'etAddress2'", EditText.class
    );
    target.etTown = b_2.b(source, R.id.etTown, "field 'etTown'", EditText.class
    );
    target.etPostCode = b_2.b(source, R.id.etPostCode, "field 'etPostCode'", EditText.class
    );
    // The country field is found once and reused both as the typed field and as the click target,
    // so both refer to the same view.
    view = b_2.a(source, R.id.etCountry, "field 'etCountry' and method 'onCountryFieldClicked'");
    target.etCountry = b_2.c(view, R.id.etCountry, "field 'etCountry'", EditText.class);
    countryClickView = view;
    // A tap on the country field calls onCountryFieldClicked on the fragment captured at
    // construction.
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickView) {
        target.onCountryFieldClicked();
      }
    });
    target.ivArrowDown = b_2.b(source, R.id.ivArrowDown, "field 'ivArrowDown'", ImageViewStyled.class
    );
    target.etTelephone = b_2.b(source, R.id.etTelephone, "field 'etTelephone'", EditText.class
    );
    // The field name and the layout id differ here; renaming either one means editing this line.
    target.etEmail = b_2.b(source, R.id.etEmailUserProfile, "field 'etEmail'", EditText.class
    );
    target.cbMarketingAgree = b_2.b(source, R.id.cbMarketingAgree, "field 'cbMarketingAgree'", CheckBox.class
    );
    target.etChoosePassword = b_2.b(source, R.id.etChoosePassword, "field 'etChoosePassword'", EditText.class
    );
    target.etConfirmPassword = b_2.b(source, R.id.etConfirmPassword, "field 'etConfirmPassword'", EditText.class
    );
    target.tvAccountProfileInfo = b_2.b(source, R.id.tvAccountProfileInfo, "field 'tvAccountProfileInfo'", TextView.class
    );
    target.tvPasswordLabel = b_2.b(source, R.id.tvPasswordLabel, "field 'tvPasswordLabel'", TextView.class
    );
    // Same pattern as the country field: the update button is both a bound field and the trigger
    // for onUpdateProfile.
    view = b_2.a(source, R.id.btnUpdateProfile, "field 'btnUpdateProfile' and method 'onUpdateProfile'");
    target.btnUpdateProfile = b_2.c(view, R.id.btnUpdateProfile, "field 'btnUpdateProfile'", Button.class);
    updateClickView = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View clickView) {
        target.onUpdateProfile();
      }
    });
    // Bound as a plain View, so the layout may use any view type for this id.
    target.dateOfBirthRoot = b_2.a(source, R.id.dateOfBirthRoot, "field 'dateOfBirthRoot'");
    target.tvMarketingAgree = b_2.b(source, R.id.tvMarketingAgree, "field 'tvMarketingAgree'", TextView.class
    );
    target.llAddressInputMethodHeaderRoot = b_2.b(source, R.id.llAddressInputMethodHeaderRoot, "field 'llAddressInputMethodHeaderRoot'", LinearLayout.class
    );
    target.llTermsAndConditions = b_2.b(source, R.id.llTermsAndConditions, "field 'llTermsAndConditions'", LinearLayout.class
    );
    target.cbTermsAndConditions = b_2.b(source, R.id.cbTermsAndConditions, "field 'cbTermsAndConditions'", CheckBox.class
    );
    target.tvTermsAndConditions = b_2.b(source, R.id.tvTermsAndConditions, "field 'tvTermsAndConditions'", TextView.class
    );
  }
}
