/*
 * Holds the single button of a refund option row and fills it from a RefundOption.
 * ButterKnife.bind in the constructor sets the button reference.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.ordernotes;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class RefundOptionButtonVH extends RecyclerView.ViewHolder {

    @BindView(R.id.btnRefundOptionAction)
    Button btnRefundOptionAction;


    RefundOptionButtonVH(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    void bind(RefundOption option) {
        // With a null colour the button keeps the colour it last had, which for a recycled row may
        // be the previous option's colour.
        if(option.getTextColor() != null) {
            btnRefundOptionAction.setTextColor(option.getTextColor());
        }
        btnRefundOptionAction.setText(option.getLabel());
    }

}
