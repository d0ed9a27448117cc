/*
 * Turns a postcode into candidate addresses and lets the user pick one. lookUpPostcode pushes a
 * progress title tagged "searchingpostcode" and starts the async UCAddressLookUp request.
 * showResults removes that tag, maps each location to an AddressParcel and loads the list into the
 * shared adapter. It then opens the results dialog, or calls onNoAddressesFound when nothing came
 * back. A row tap reaches onAddressChosen through the adapter, which closes the dialog and hands
 * the parcel to the listener.
 */
package com.garrevio.whitelabel.fragments.addresses;

import com.garrevio.whitelabel.dialog.TitleStack;
import com.garrevio.whitelabel.fragments.BaseTabFragment;
import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.logic.usecases.addresses.UCAddressLookUp;
import com.garrevio.whitelabel.models.business.BusinessSettings;
import com.garrevio.whitelabel.models.delivery.AddressParcel;

import java.util.ArrayList;
import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Core logic for the "lookup postcode" use-case.
 */
public class AddressLookupPresenter {
    TitleStack progress;
    UCAddressLookUp addressLookUp;
    BusinessSettings business;

    private com.afollestad.materialdialogs.MaterialDialog dialog;
    private BaseTabFragment fragment;
    private AddressLookupListener listener;
    private AddressesLookupAdapter adapter;

    public AddressLookupPresenter(BaseTabFragment fragment, AddressLookupListener listener){
        // Fills progress, addressLookUp and business first, since lookUpPostcode reads all three.
        AppComponentHolder.getComponent().inject(this);
        this.fragment = fragment;
        this.listener = listener;

        adapter = new AddressesLookupAdapter(this::onAddressChosen);
    }

    public void lookUpPostcode(String postcode, boolean checkDelivery){
        // A null postcode becomes "", so the request is still sent, with an empty value.
        if (postcode == null || postcode.isEmpty()){ postcode = ""; }

        UCAddressLookUp.Request req = new UCAddressLookUp.Request();
        req.postcode = postcode;
        // With checkDelivery the request carries the current business id; otherwise it carries 0.
        if (checkDelivery){
            req.deliveryCheckBusinessId = business.businessId;
        } else {
            req.deliveryCheckBusinessId = 0;
        }

        progress.pushResource(R.string.progress_searching, "searchingpostcode");

        // Both callbacks remove the same progress tag pushed above.
        addressLookUp.requestAsync(req)
                .subscribe(this::showResults, true, this::onLookupComplete);
    }

    private void showResults(UCAddressLookUp.Response res){
        progress.remove("searchingpostcode");
        List<AddressParcel> results = new ArrayList<>();
        if (res.result.locations != null){
            for(UCAddressLookUp.LocationMember i : res.result.locations){
                String line1;
                String line2;
                // With a house name, e.g. house_name "Rose Cottage" and address_line "1 High St",
                // line1 is "Rose Cottage" and line2 is "1 High St". Without one, address_line
                // moves to line1 and line2 is null.
                if (i.house_name != null){
                    line1 = i.house_name;
                    line2 = i.address_line;
                } else {
                    line1 = i.address_line;
                    line2 = null;
                }
                results.add(new AddressParcel(-1, line1, line2, i.town, i.postcode));
            }
        }
        adapter.setAddresses(results);

        // The dialog is kept so onAddressChosen can cancel it after a pick.
        if (!results.isEmpty()) {
            dialog = AddressResultsDialog.create(fragment.getContext(), adapter);
        } else {
            listener.onNoAddressesFound();
        }
    }

    private void onLookupComplete(){
        progress.remove("searchingpostcode");
    }

    public void onAddressChosen(AddressParcel item){
        if (dialog != null){
            dialog.cancel();
            dialog = null;
        }
        if (listener != null){
            listener.onAddressChosen(item);
        }
    }

    public interface AddressLookupListener {
        public void onNoAddressesFound();
        public void onAddressChosen(AddressParcel item);
    }
}
