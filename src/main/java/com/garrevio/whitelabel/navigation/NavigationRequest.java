/*
 * Mutable, chainable description of one navigation step. Each setter stores one value and returns
 * this, so a request is built in a single expression. The code that carries out the move then
 * reads it back through the getters. Fragment classes are stored by name as strings, so a request
 * holds no Class objects or fragment instances.
 */
package com.garrevio.whitelabel.navigation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class NavigationRequest {
    private String tag;
    private Bundle args;
    /**
     * State saved with the originating page's history entry, paired with fromClass.
     */
    private Bundle extras;
    /**
     * When set, this is used instead of the stored history state when returning to backTarget.
     */
    private Bundle savedState;

    /**
     * The tab pager uses this as the index of the tab whose history and fragment slot the request
     * acts on.
     */
    private int containerId;
    private String fragmentClass;
    private String fromClass;
    /**
     * Class name of an earlier page to return to; when set, the pager searches the history instead
     * of building fragmentClass.
     */
    private String backTarget;

    private boolean clearStack = false;
    private boolean addToBackStack = false;
    private boolean replace = false;
    private boolean popBack = false;
    private boolean popFirst = false;

    public NavigationRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public NavigationRequest setArgs(Bundle args) {
        this.args = args;
        return this;
    }

    public NavigationRequest setContainerId(int id) {
        this.containerId = id;
        return this;
    }

    public NavigationRequest setFragmentClass(Class<? extends Fragment> klass) {
        // Only the name is kept, so the fragment is later built by reflection from this string.
        this.fragmentClass = klass.getName();
        return this;
    }

    public NavigationRequest setBackTarget(Class<? extends Fragment> fragmentClass) {
        this.backTarget = fragmentClass.getName();
        return this;
    }

    public NavigationRequest setFromFragment(Fragment from) {
        // Takes the runtime class, so a subclass instance records the subclass name.
        this.fromClass = from.getClass().getName();
        return this;
    }

    public NavigationRequest setExtras(Bundle bundle) {
        this.extras = bundle;
        return this;
    }

    public NavigationRequest setSavedState(Bundle bundle) {
        this.savedState = bundle;
        return this;
    }

    /**
     * One-way: no setter turns this flag back off.
     */
    public NavigationRequest setClearStack() {
        this.clearStack = true;
        return this;
    }

    public NavigationRequest setAddToBackStack() {
        this.addToBackStack = true;
        return this;
    }

    public Bundle getArgs() {
        return args;
    }

    public String getFragmentClass() {
        return fragmentClass;
    }

    public int getContainerId() {
        return containerId;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Bundle getSavedState() {
        return savedState;
    }

    public String getFromClass() {
        return fromClass;
    }

    public boolean isAddToBackStack() {
        return addToBackStack;
    }

    public boolean isClearStack() {
        return clearStack;
    }

    public boolean isReplace() {
        return replace;
    }

    public boolean isPopBack() {
        return popBack;
    }

    public boolean isPopFirst() {
        return popFirst;
    }

    public String getBackTarget() {
        return backTarget;
    }
}
