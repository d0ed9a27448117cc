/*
 * Mutable, chainable description of one navigation step within a tab. Each setter returns this,
 * and fragment classes are stored as full class names so the adapter can recreate them by name.
 * Boolean flags choose how the tab history is changed.
 */
package com.garrevio.whitelabel.youmesushistyling.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class NavigationRequest {
    private Bundle arguments;
    private int tabIndex;
    /**
     * Class name passed to Fragment.instantiate for a plain open.
     */
    private String fragmentName;
    private Bundle extras;
    /**
     * Class name of the requesting fragment; when set, the adapter pushes it onto the history with
     * extras before acting.
     */
    private String sourceName;

    private boolean replaceLast = false, clearHistory = false, replaceFirst = false;
    private boolean popLast = false;
    private boolean reserved = false;

    /**
     * Class name to unwind the history to; it takes effect only when neither replace flag is set.
     */
    private String backName;


    public NavigationRequest setArguments(Bundle args) {
        this.arguments = args;
        return this;
    }

    /**
     * Selects which tab's history and fragment slot the request edits.
     */
    public NavigationRequest setTabIndex(int idx) {
        this.tabIndex = idx;
        return this;
    }

    public NavigationRequest setFragmentName(Class<? extends Fragment> key) {
        this.fragmentName = key.getName();
        return this;
    }
    public NavigationRequest setBackName(Class<? extends Fragment> key) {
        this.backName = key.getName();
        return this;
    }

    public NavigationRequest setSourceName(Fragment key) {
        this.sourceName = key.getClass().getName();
        return this;
    }

    public NavigationRequest setExtras(Bundle args) {
        this.extras = args;
        return this;
    }

    public NavigationRequest setReplaceLast() {
        this.replaceLast = true;
        return this;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public String getFragmentName() {
        return fragmentName;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String getSourceName() {
        return sourceName;
    }

    public boolean isClearHistory() {
        return clearHistory;
    }

    public boolean isReplaceLast() {
        return replaceLast;
    }

    public boolean isReplaceFirst() {
        return replaceFirst;
    }

    public boolean isPopLast() {
        return popLast;
    }

    public String getBackName() {
        return backName;
    }
}
