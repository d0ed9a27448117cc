/*
 * Connects MapFragment's four view fields to its layout and wires two clicks: the phone button to
 * onPhoneNumberPressed and the directions view to onGetDirections. unbind clears the fields and
 * both listeners, and it may run only once.
 */
package com.garrevio.whitelabel.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class MapFragment_ViewBinding implements Unbinder {
    private MapFragment target;

    private View telephoneView;

    /**
     * Held only so unbind can remove the listener; the directions view has no field on the
     * fragment.
     */
    private View getDirectionsView;

    public MapFragment_ViewBinding(final MapFragment target, View source) {
        this.target = target;

        View view;
        target.ivMarker = Utils.findRequiredViewAsType(source, R.id.ivMarker, "field 'ivMarker'", ImageView.class);
        target.tvStoreAddress = Utils.findRequiredViewAsType(source, R.id.tvStoreAddress, "field 'tvStoreAddress'", TextView.class);
        // The phone button is both a field and a click source, so a single lookup feeds both.
        view = Utils.findRequiredView(source, R.id.cbTelephone, "field 'cbTelephone' and method 'onPhoneNumberPressed'");
        target.cbTelephone = Utils.castView(view, R.id.cbTelephone, "field 'cbTelephone'", Button.class);
        telephoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPhoneNumberPressed();
            }
        });
        target.ivTelephoneIcon = Utils.findRequiredViewAsType(source, R.id.ivTelephoneIcon, "field 'ivTelephoneIcon'", ImageView.class);
        // This view is looked up only to attach the click, so the error message names just the
        // method.
        view = Utils.findRequiredView(source, R.id.tvGetDirections, "method 'onGetDirections'");
        getDirectionsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGetDirections();
            }
        });
    }

    @Override
    public void unbind() {
        MapFragment target = this.target;
        // The null check makes a second unbind throw instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMarker = null;
        target.tvStoreAddress = null;
        target.cbTelephone = null;
        target.ivTelephoneIcon = null;

        // Removing the listeners means the views stop referencing the fragment through the
        // anonymous listeners.
        telephoneView.setOnClickListener(null);
        telephoneView = null;
        getDirectionsView.setOnClickListener(null);
        getDirectionsView = null;
    }
}
