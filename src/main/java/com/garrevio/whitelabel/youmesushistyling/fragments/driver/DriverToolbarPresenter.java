/*
 * Fills a driver toolbar inside a given view. At construction it shows the session member's full
 * name; on request it shows the time since the last location update, switching color and text when
 * offline. Every bound view is optional, so each write is guarded by a null check.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.cache.MemberSession;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class DriverToolbarPresenter {
    private final Context context;
    @BindView(R.id.vgDriverToolbar)
    ViewGroup vgDriverToolbar;
    @BindView(R.id.ivDriverIcon)
    ImageView ivDriverIcon;
    @BindView(R.id.tvDriverName)
    TextView tvDriverName;
    @BindView(R.id.tvLocationLastUpdate)
    TextView tvLocationLastUpdate;
    @BindView(R.id.ivDriverLocation)
    ImageView ivDriverLocation;
    MemberSession driver;

    public DriverToolbarPresenter(Context context, View view) {
        // Injection comes before the name is read below, because driver is null until then, and
        // binding comes before the null checks.
        AppComponentHolder.getComponent().inject(this);
        ButterKnife.bind(this, view);

        this.context = context;

        if (tvDriverName != null) {
            // Joins the first and last name with one space; for example, first name A and last
            // name B give "A B".
            String driverName = driver.getFirstName() + " " + driver.getLastName();
            tvDriverName.setText(driverName);
        }
    }

    public void updateLastUpdate(boolean isOnline, int timeFromLocationUpdate) {
        if (tvLocationLastUpdate != null) {
            tvLocationLastUpdate.setTextColor(ContextCompat.getColor(context, isOnline ? R.color.gray_dark : R.color.no_internet_red));
            // Online shows just the number, so 12 becomes "12"; offline passes the same number
            // into the no-internet string resource.
            tvLocationLastUpdate.setText(isOnline ? String.valueOf(timeFromLocationUpdate) : context.getString(R.string.driver_toolbar_no_internet, String.valueOf(timeFromLocationUpdate)));
        }
    }
}
