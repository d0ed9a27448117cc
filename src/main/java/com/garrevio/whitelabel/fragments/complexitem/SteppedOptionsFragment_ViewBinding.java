/*
 * Connects SteppedOptionsFragment to its inflated layout. The constructor looks up the root, the
 * list and the update button by id, failing if any is missing or of the wrong type, and wires the
 * button to onUpdateOptions. unbind clears those fields and the click listener so the views can be
 * released.
 */
package com.garrevio.whitelabel.fragments.complexitem;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class SteppedOptionsFragment_ViewBinding implements Unbinder {

	private SteppedOptionsFragment target;

	private View buttonView;

	public SteppedOptionsFragment_ViewBinding(final SteppedOptionsFragment target, View view) {
		this.target = target;
		target.layoutRoot = Utils.findRequiredView(view, R.id.llRoot, "field 'layoutRoot'");
		target.rvOptions = Utils.findRequiredViewAsType(view, R.id.rvOptions, "field 'rvOptions'", RecyclerView.class);

		buttonView = Utils.findRequiredView(view, R.id.btnUpdateOptions, "field 'btnUpdateOptions' and method 'onUpdateOptions'");
		target.btnUpdateOptions = Utils.castView(buttonView, R.id.btnUpdateOptions, "field 'btnUpdateOptions'", Button.class);
		// DebouncingOnClickListener drops clicks that arrive right after one it has just handled.
		buttonView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onUpdateOptions();
			}
		});
	}

	@Override
	public void unbind() {
		SteppedOptionsFragment target = this.target;
		// A second unbind throws here, because the first call already nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.layoutRoot = null;
		target.rvOptions = null;
		target.btnUpdateOptions = null;

		buttonView.setOnClickListener(null);
		buttonView = null;
		this.target = null;
	}
}
