/*
 * ButterKnife binding for the dialog-mode day picker of SubscriptionDayStrategy. It finds the
 * picker container, label, value text and divider under the source view, assigns them to the
 * strategy's fields and throws if any required view is absent. unbind clears those fields and the
 * stored target, and throws if called twice.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class SubscriptionDayStrategy_ViewBinding implements Unbinder
{
	private SubscriptionDayStrategy target;

	public SubscriptionDayStrategy_ViewBinding(SubscriptionDayStrategy target, View source) {
		this.target = target;

		target.llSubscriptionDay = Utils.findRequiredViewAsType(source, R.id.llSubscriptionDay, "field 'llSubscriptionDay'", LinearLayout.class);
		target.tvSubscriptionDayLabel = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionDayLabel, "field 'tvSubscriptionDayLabel'", TextView.class);
		target.tvSubscriptionDayValue = Utils.findRequiredViewAsType(source, R.id.tvSubscriptionDayValue, "field 'tvSubscriptionDayValue'", TextView.class);
		target.divSubscriptionDayPicker = Utils.findRequiredView(source, R.id.divSubscriptionDayPicker, "field 'divSubscriptionDayPicker'");
	}

	@Override
	@CallSuper
	public void unbind() {
		SubscriptionDayStrategy target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.llSubscriptionDay = null;
		target.tvSubscriptionDayLabel = null;
		target.tvSubscriptionDayValue = null;
		target.divSubscriptionDayPicker = null;
	}
}
