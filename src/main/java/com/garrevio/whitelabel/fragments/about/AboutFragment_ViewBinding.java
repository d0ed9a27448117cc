/*
 * Connects AboutFragment's twelve @BindView fields to views in the inflated layout, and clears
 * them again later. The constructor runs when onViewCreated calls ButterKnife.bind and finds each
 * view by id in source. findRequiredView throws if the id is missing, and findRequiredViewAsType
 * also throws if the view has another type, naming the field in the message. unbind sets every
 * field and the target to null, so the binding can be used only once.
 */
package com.garrevio.whitelabel.fragments.about;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrevio.whitelabel.views.FacebookShareButton;

import uk.co.hungrrr.edwardsbarinverurie.R;

public final class AboutFragment_ViewBinding implements Unbinder {
    private AboutFragment target;

    public AboutFragment_ViewBinding(AboutFragment target, View source) {
        this.target = target;

        target.versionName = Utils.findRequiredViewAsType(source, R.id.tvVersionName, "field 'versionName'", TextView.class);
        target.tvPrivacyPolicyLink = Utils.findRequiredViewAsType(source, R.id.tvPrivacyPolicyLink, "field 'tvPrivacyPolicyLink'", TextView.class);
        target.aboutView = Utils.findRequiredViewAsType(source, R.id.tvAbout, "field 'aboutView'", TextView.class);
        target.facebookShareButton = Utils.findRequiredViewAsType(source, R.id.facebookShareButton, "field 'facebookShareButton'", FacebookShareButton.class);
        target.tvBranding = Utils.findRequiredViewAsType(source, R.id.tvBranding, "field 'tvBranding'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The two dividers are plain View fields, so they need no type check.
        target.divReferTop = Utils.findRequiredView(source, R.id.divReferTop, "field 'divReferTop'");
        target.divReferBottom = Utils.findRequiredView(source, R.id.divReferBottom, "field 'divReferBottom'");
        target.flReferRoot = Utils.findRequiredViewAsType(source, R.id.flReferRoot, "field 'flReferRoot'", FrameLayout.class);
        target.tvReferHeader = Utils.findRequiredViewAsType(source, R.id.tvReferHeader, "field 'tvReferHeader'", TextView.class);
        target.tvReferInfo = Utils.findRequiredViewAsType(source, R.id.tvReferInfo, "field 'tvReferInfo'", TextView.class);
        target.ivTopLogo = Utils.findRequiredViewAsType(source, R.id.ivTopLogo, "field 'ivTopLogo'", ImageView.class);
    }

    @Override
    public void unbind() {
        AboutFragment target = this.target;
        // A null target means unbind has already run, so a second call throws instead of doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding keeps no reference to the
        // fragment afterwards.
        this.target = null;

        target.versionName = null;
        target.tvPrivacyPolicyLink = null;
        target.aboutView = null;
        target.facebookShareButton = null;
        target.tvBranding = null;
        target.recyclerView = null;
        target.divReferTop = null;
        target.divReferBottom = null;
        target.flReferRoot = null;
        target.tvReferHeader = null;
        target.tvReferInfo = null;
        target.ivTopLogo = null;
    }
}
