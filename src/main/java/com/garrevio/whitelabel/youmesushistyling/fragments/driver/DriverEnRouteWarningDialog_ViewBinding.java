/*
 * Binds the dialog's three view fields from the inflated layout and routes confirm-button clicks
 * to onConfirm through a debouncing listener; unbind reverses this. The required lookups throw if
 * a view id is absent or has the wrong type, and unbind may run only once.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DriverEnRouteWarningDialog_ViewBinding implements Unbinder {
    private DriverEnRouteWarningDialog target;

    private View confirmView;

    public DriverEnRouteWarningDialog_ViewBinding(DriverEnRouteWarningDialog target, View source) {
        this.target = target;

        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        
        View view;
        view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onConfirm'");
        target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
        // Kept so unbind can detach the click listener even after target.btnConfirm has been
        // cleared.
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DriverEnRouteWarningDialog target = this.target;
        // A second call throws here because the first call set target to null before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivImage = null;
        target.tvContent = null;
        target.btnConfirm = null;

        // Detaching the listener drops the anonymous class's captured reference to the dialog.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
