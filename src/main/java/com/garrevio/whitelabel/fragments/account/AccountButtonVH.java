/*
 * Holds one account button row and binds an item to it. Binding forces the row to the height the
 * adapter computed and applies the item's tint if it has one. When button styling is on it also
 * applies one of two style ids. Last, it sets the label.
 */
package com.garrevio.whitelabel.fragments.account;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.views.StyledButton;

import uk.co.hungrrr.edwardsbarinverurie.R;

final class AccountButtonVH extends RecyclerView.ViewHolder {

    private AppConfig appSettings;

    @BindView(R.id.btnAccount)
    StyledButton btnAccount;

    private int buttonHeight;
    private Resources resources;

    AccountButtonVH(View itemView, int buttonHeight, Resources resources, AppConfig appSettings) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.buttonHeight = buttonHeight;
        this.resources = resources;
        this.appSettings = appSettings;
    }

    /**
     * Posts itself to the item view again while the view's height is still 0, then sets the layout
     * params height to buttonHeight. Because this is a field, the same instance is what gets
     * reposted.
     */
    final Runnable heightUpdater = new Runnable() {
        @Override
        public void run() {
            // wait until height has been set (initial value is 0)
            if (itemView.getHeight() == 0) {
                itemView.post(heightUpdater);
                return;
            }

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            lp.height = buttonHeight;
            itemView.setLayoutParams(lp);
            itemView.requestLayout();
        }
    };

    void bind(AccountButtonItem item) {

        // Runs directly first, so a view that already has a height, such as a recycled one, is
        // resized at once.
        heightUpdater.run();

        if (item.getTintColor() != null) {
            btnAccount.getBackground().setColorFilter(item.getTintColor(), PorterDuff.Mode.SRC_IN);
        }

        if (appSettings.isButtonStylingEnabled()) {
            int res = item.isLogout()
                ? R.integer.logout_button
                : R.integer.button_defaults;
            // The logout item reads R.integer.logout_button and every other item reads
            // button_defaults; that integer becomes the style id passed to applyStyle.
            int id = resources.getInteger(res);
            btnAccount.applyStyle(id);
        }

        btnAccount.setText(item.getTitle());
    }
}
