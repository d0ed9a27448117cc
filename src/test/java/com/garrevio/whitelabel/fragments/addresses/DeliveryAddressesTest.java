/*
 * Exercises the delivery address screens reached from the Account tab, with Robolectric and a fake
 * backend. `addresses` logs in and opens the list. `searchPostcode` opens the postcode dialog and
 * runs the lookup. `save` submits whichever form is showing and waits for the backend. Screens
 * replace each other inside the same tab, so views are always re-read from
 * `Journeys.currentTab(main)` and never kept across a navigation. The backend's call log shows
 * whether a save reached the server.
 */
package com.garrevio.whitelabel.fragments.addresses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.garrevio.whitelabel.activities.MainActivity;
import com.garrevio.whitelabel.host.AppHost;
import com.garrevio.whitelabel.host.Journeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import uk.co.hungrrr.edwardsbarinverurie.R;

/** the member's delivery addresses from the Account tab: list, add by postcode, edit, delete. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressesTest {

    /**
     * Both fields are set by addresses(), which every test must call first.
     */
    private AppHost host;
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    /**
     * Opens the list through the Account tab's button and settles the backend calls, so the stored
     * addresses are loaded before the list is returned.
     */
    private DeliveryAddressesListFragment addresses() throws Exception {
        host = AppHost.withBackend();
        main = Journeys.loggedIn(host, 1, "test@example.com", "password1");
        DeliveryAddressesListFragment list = (DeliveryAddressesListFragment) Journeys.accountButton(main, "Delivery Addresses");
        host.settleCalls();
        return list;
    }

    /** The address list the Account tab shows now. */
    private RecyclerView rows() {
        // Looked up again on each call because the list fragment is recreated after returning from
        // a form.
        return Journeys.currentTab(main).getView().findViewById(R.id.rvDeliveryAddresses);
    }

    /** Add Delivery Address, the postcode typed in its dialog and searched: the results dialog. */
    private void searchPostcode(DeliveryAddressesListFragment list, String postcode) throws Exception {
        list.getView().findViewById(R.id.btnAddDeliveryAddress).performClick();
        AppHost.settle();
        // shownDialog finds the showing dialog by its title.
        MaterialDialog dialog = AppHost.shownDialog("Enter Postcode");
        ((EditText) dialog.findViewById(R.id.etPostcode)).setText(postcode);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Waits for the postcode lookup, whose result is either a results dialog or a "No
        // Addresses Found" dialog.
        host.settleCalls();
    }

    private void save(View form) throws Exception {
        // Saving returns to the list only when the form is valid; settleCalls waits for the update
        // call.
        form.findViewById(R.id.btnSave).performClick();
        host.settleCalls();
    }

    @Test
    public void addressesAreListedAddedEditedAndDeleted() throws Exception {
        DeliveryAddressesListFragment list = addresses();
        assertNotNull(Journeys.rowWithText(rows(), "3 Market Place"));

        // add: the postcode's addresses, one picked, saved
        searchPostcode(list, "AB51 3AA");
        // The row text joins the address lines with a newline; scrolledToRow scrolls the results
        // list inside the latest dialog until that row is bound.
        Journeys.scrolledToRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvAddresses), "Flat 2,\n7 Market Place").performClick();
        AppHost.settle();
        View form = Journeys.currentTab(main).getView();
        assertEquals("AB51 3AA", ((EditText) form.findViewById(R.id.etPostcode)).getText().toString());
        // The picked postcode is carried into the form and locked there.
        assertFalse(form.findViewById(R.id.etPostcode).isEnabled());
        save(form);
        assertTrue(Journeys.currentTab(main) instanceof DeliveryAddressesListFragment);
        // Adding a new address uses the same update call as editing one.
        assertTrue(host.backend.calls().contains("updateMemberDeliveryAddress"));
        assertNotNull(Journeys.rowWithText(rows(), "Flat 2"));

        // edit: tapped, line 1 changed, updated
        Journeys.rowWithText(rows(), "3 Market Place").performClick();
        AppHost.settle();
        form = Journeys.currentTab(main).getView();
        ((EditText) form.findViewById(R.id.etAddressLine1)).setText("3A Market Place");
        save(form);
        assertNotNull(Journeys.rowWithText(rows(), "3A Market Place"));
        // The old first line must be gone, so the edit replaced the address instead of adding a
        // second one.
        assertNull(Journeys.rowWithText(rows(), "3 Market Place"));

        // delete: long press, Delete
        Journeys.rowWithText(rows(), "3A Market Place").performLongClick();
        AppHost.settle();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the long-press chooser is the Delete entry.
        shadowOf(choose).clickOnItem(1);
        host.settleCalls();
        assertNull(Journeys.rowWithText(rows(), "3A Market Place"));
        // Deleting one address leaves the other one listed.
        assertNotNull(Journeys.rowWithText(rows(), "Flat 2"));
    }

    @Test
    public void anUnknownPostcodeOrAnEmptyFieldIsNotSaved() throws Exception {
        DeliveryAddressesListFragment list = addresses();

        searchPostcode(list, "AB99 9ZZ");
        assertNotNull(AppHost.shownDialog("No Addresses Found"));

        Journeys.rowWithText(rows(), "3 Market Place").performClick();
        AppHost.settle();
        View form = Journeys.currentTab(main).getView();
        ((EditText) form.findViewById(R.id.etTown)).setText("");
        save(form);
        assertNotNull(AppHost.shownDialog("Missing Details"));
        // The check happens before any call, so the backend is never reached and the form stays
        // open.
        assertFalse(host.backend.calls().contains("updateMemberDeliveryAddress"));
        assertTrue(Journeys.currentTab(main) instanceof UpdateAddressFragment);
    }
}
