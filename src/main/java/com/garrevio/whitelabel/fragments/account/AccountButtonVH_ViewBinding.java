/*
 * Binds the holder's btnAccount to the R.id.btnAccount view as a StyledButton when constructed,
 * failing if that view is missing or of another type. unbind nulls the field and the target, and
 * throws if called twice.
 */
package com.garrevio.whitelabel.fragments.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.StyledButton;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class AccountButtonVH_ViewBinding implements Unbinder {
    private AccountButtonVH target;

    public AccountButtonVH_ViewBinding(AccountButtonVH target, View source) {
        this.target = target;
        target.btnAccount = Utils.findRequiredViewAsType(source, R.id.btnAccount, "field \'btnAccount\'", StyledButton.class);
    }

    public void unbind() {
        AccountButtonVH target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.btnAccount = null;
    }
}
