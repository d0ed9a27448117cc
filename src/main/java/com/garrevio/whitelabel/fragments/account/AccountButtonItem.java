/*
 * Holds one account-page row: its label, the Action0 run when it is tapped, an optional tint
 * colour and whether it takes the logout style. All four values are set in a constructor and have
 * no setters.
 */
package com.garrevio.whitelabel.fragments.account;

import rx.functions.Action0;

public class AccountButtonItem {

    private String title;
    private Action0 action;
    private boolean isLogout;
    private Integer tintColor;

    /**
     * This form gives no tint (null) and the default, non-logout style.
     */
    public AccountButtonItem(String title, Action0 action) {
        this.title = title;
        this.action = action;
        this.tintColor = null;
        this.isLogout = false;
    }

    public AccountButtonItem(String title, Action0 action, Integer tintColor, boolean isLogout) {
        this.title = title;
        this.action = action;
        this.tintColor = tintColor;
        this.isLogout = isLogout;
    }

    public Action0 getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTintColor() {
        return tintColor;
    }

    public boolean isLogout() {
        return isLogout;
    }

}
