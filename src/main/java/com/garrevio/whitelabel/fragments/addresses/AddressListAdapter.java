/*
 * Shows delivery addresses in a list where each row displays the address's non-empty text fields
 * and a selected mark. The adapter holds the array that the shared subject's addresses field
 * pointed to at the last refresh. Callers must call refresh before the list shows any data, and
 * again after the subject changes. A tap or long press on a row finds the address at the row's
 * current position in that array and passes it to the listener as a selection or a removal.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.models.delivery.AddressParcel;
import com.garrevio.whitelabel.models.delivery.DeliveryAddressesSubject;
import com.garrevio.whitelabel.models.basket.AddressForm;
import com.garrevio.whitelabel.models.basket.Basket;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    private AddressActionListener listener;

    private DeliveryAddressesSubject addressList;
    /**
     * This is null until the first refresh, and getItemCount treats that as an empty list.
     */
    private AddressParcel[] addresses;

    private AddressForm store;

    private Basket settings;

    public AddressListAdapter(Basket settings,
                              DeliveryAddressesSubject addressList,
                              AddressForm store,
                              AddressActionListener listener) {
        super();
        this.settings = settings;
        this.addressList = addressList;
        this.store = store;
        this.listener = listener;
        // Stable ids come from each address's id in getItemId. Ids must be unique within the array
        // for RecyclerView to track rows across rebinds and animations.
        setHasStableIds(true);
    }

    public void refresh() {
        // Only the array reference is taken. If the subject later points to a different array, the
        // list keeps showing the old one until the next refresh.
        addresses = addressList.addresses;
        notifyDataSetChanged();
    }



    @Override
    public AddressItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.address_list_item_vh, parent, false);

        return new AddressItemViewHolder(itemView, listener);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressParcel address = addresses[position];
        if(holder instanceof AddressItemViewHolder) {
            AddressItemViewHolder itemViewHolder = (AddressItemViewHolder)holder;
            // The mark shows only when both flags are true. For example, hasSubscription true with
            // matchesSettings false hides it.
            itemViewHolder.bind(address, settings.hasSubscription && address.matchesSettings);
        }
    }

    @Override
    public int getItemCount() {
        return addresses != null ? addresses.length : 0;
    }

    @Override
    public long getItemId(int position) {
        // The -1 result only appears when no array is set, and then the count is zero, so no row
        // asks for an id.
        return addresses != null ? addresses[position].id : -1;
    }

    public class AddressItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_company_name)
        TextView tv_company_name;

        @BindView(R.id.tv_address_line_1)
        TextView tv_address_line_1;

        @BindView(R.id.tv_address_line_2)
        TextView tv_address_line_2;

        @BindView(R.id.tv_city)
        TextView tv_city;

        @BindView(R.id.tv_postcode)
        TextView tv_postcode;

        @BindView(R.id.ivSelectedMark)
        ImageView ivSelectedMark;

        AddressItemViewHolder(View itemView, AddressActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener((v) -> onItemClick(listener, v));
            itemView.setOnLongClickListener((v)->onItemLongClick(listener, v));
        }

        private void onItemClick(AddressActionListener listener, View v) {
            // getAdapterPosition returns NO_POSITION when the row has been removed or the data has
            // changed but is not yet laid out. The click is dropped in that case instead of
            // indexing the array with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            AddressParcel address = addresses[position];
            listener.onAddressSelected(address);
        }

        private boolean onItemLongClick(AddressActionListener listener, View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                // Returning true consumes the long press even when it is ignored, so no plain
                // click follows it.
                return true;
            }
            AddressParcel address = addresses[position];
            listener.onAddressRemoved(address);
            return true;
        }

        public void bind(AddressParcel address, boolean isSelected) {
            setTextOrHide(tv_company_name, address.companyName);
            setTextOrHide(tv_address_line_1, address.address1);
            setTextOrHide(tv_address_line_2, address.address2);
            setTextOrHide(tv_city, address.city);
            setTextOrHide(tv_postcode, address.postcode);

            ivSelectedMark.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }

        /**
         * Null and empty values both hide the view with GONE, so blank fields take no space. A
         * non-empty value makes the view visible again, which is needed because a recycled row may
         * arrive with it hidden.
         */
        public void setTextOrHide(TextView textView, String value) {
            if(value == null || value.isEmpty()) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(value);
            }
        }

    }
}
