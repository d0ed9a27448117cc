/*
 * ButterKnife binding for one subscription day row. The constructor finds the day label, count
 * text and minus and plus views by id in the row view, writes them into the row's fields and fails
 * if any is missing. unbind sets them back to null.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class SubscriptionDayStrategy$SubscriptionDayLayoutRow_ViewBinding implements Unbinder
{
	private SubscriptionDayStrategy.SubscriptionDayLayoutRow target;

	public SubscriptionDayStrategy$SubscriptionDayLayoutRow_ViewBinding(SubscriptionDayStrategy.SubscriptionDayLayoutRow target, View source) {
		this.target = target;

		target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
		target.btMinus = Utils.findRequiredView(source, R.id.btMinus, "field 'btMinus'");
		target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
		target.btPlus = Utils.findRequiredView(source, R.id.btPlus, "field 'btPlus'");
	}

	@Override
	@CallSuper
	public void unbind() {
		SubscriptionDayStrategy.SubscriptionDayLayoutRow target = this.target;
		// A second unbind throws, because the first one clears the stored target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvValue = null;
		target.btMinus = null;
		target.tvCount = null;
		target.btPlus = null;
	}
}
