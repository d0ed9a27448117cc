package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Fills the row's bound views from the inflated row layout. The row constructor binds before it
 * sets the click listeners, since those listeners need btMinus and btPlus.
 */
public class SubscriptionDayStrategy$SubscriptionDayLayoutRow_ViewBinding implements Unbinder
{
	private SubscriptionDayStrategy.SubscriptionDayLayoutRow target;

	public SubscriptionDayStrategy$SubscriptionDayLayoutRow_ViewBinding(SubscriptionDayStrategy.SubscriptionDayLayoutRow target, View source) {
		this.target = target;

		target.tvValue = Utils.b(source, R.id.tvValue, "field 'tvValue'", TextView.class);
		target.btMinus = Utils.findRequiredView(source, R.id.btMinus, "field 'btMinus'");
		target.tvCount = Utils.b(source, R.id.tvCount, "field 'tvCount'", TextView.class);
		target.btPlus = Utils.findRequiredView(source, R.id.btPlus, "field 'btPlus'");
	}
}
