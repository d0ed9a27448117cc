/*
 * Butter Knife binding for UpdateAddressFragment. The constructor finds the four address text
 * fields and the save button in the given view and stores them on the fragment, and unbind clears
 * them again.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.view.View;
import android.widget.Button;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.EditTextSimple;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class UpdateAddressFragment_ViewBinding implements Unbinder {
    private UpdateAddressFragment target;

    public UpdateAddressFragment_ViewBinding(UpdateAddressFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message.
        target.etAddressLine1 = Utils.findRequiredViewAsType(source, R.id.etAddressLine1, "field 'etAddressLine1'", EditTextSimple.class);
        target.etAddressLine2 = Utils.findRequiredViewAsType(source, R.id.etAddressLine2, "field 'etAddressLine2'", EditTextSimple.class);
        target.etTown = Utils.findRequiredViewAsType(source, R.id.etTown, "field 'etTown'", EditTextSimple.class);
        target.etPostcode = Utils.findRequiredViewAsType(source, R.id.etPostcode, "field 'etPostcode'", EditTextSimple.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'btnSave'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateAddressFragment target = this.target;
        // A second unbind fails here, because the target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        target.etAddressLine1 = null;
        target.etAddressLine2 = null;
        target.etTown = null;
        target.etPostcode = null;
        target.btnSave = null;
    }

}
