package com.garrevio.whitelabel.fragments.loyalty2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** H2: the walk-in loyalty card from the Account tab: the member's QR code and balance. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyWalkInTest {

    private AppHost host;

    @After
    public void tearDown() {
        host.close();
    }


    @Test
    public void aShopWithoutWalkInLoyaltyOffersNoCard() throws Exception {
        host = AppHost.withBackend();
        MainActivity main = Journeys.loggedIn(host, 1, "test@example.com", "password1");
        View buttons = Journeys.currentTab(main).getView().findViewById(R.id.rvButtons);
        assertFalse(Journeys.texts(buttons).contains("Loyalty Card"));
    }
}
