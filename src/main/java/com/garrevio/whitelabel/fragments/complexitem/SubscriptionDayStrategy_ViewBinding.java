package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class SubscriptionDayStrategy_ViewBinding implements Unbinder
{
	private SubscriptionDayStrategy target;

	public SubscriptionDayStrategy_ViewBinding(SubscriptionDayStrategy target, View source) {
		this.target = target;

		target.llSubscriptionDay = Utils.b(source, R.id.llSubscriptionDay, "field 'llSubscriptionDay'", LinearLayout.class);
		target.tvSubscriptionDayLabel = Utils.b(source, R.id.tvSubscriptionDayLabel, "field 'tvSubscriptionDayLabel'", TextView.class);
		target.tvSubscriptionDayValue = Utils.b(source, R.id.tvSubscriptionDayValue, "field 'tvSubscriptionDayValue'", TextView.class);
		target.divSubscriptionDayPicker = Utils.findRequiredView(source, R.id.divSubscriptionDayPicker, "field 'divSubscriptionDayPicker'");
	}
}
