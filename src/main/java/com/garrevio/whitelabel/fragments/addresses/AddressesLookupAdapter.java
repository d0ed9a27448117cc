/*
 * Lists address lookup results as single text rows and reports the tapped address to a listener.
 * Results arrive through setAddresses, which replaces the list and redraws every row; until then
 * the list is empty. Each row's click handler is attached once, when the row is created. It finds
 * the address from the holder's position at tap time, so a recycled row reports the entry it
 * currently shows.
 */
package com.garrevio.whitelabel.fragments.addresses;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.models.delivery.AddressParcel;

import java.util.List;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class AddressesLookupAdapter extends RecyclerView.Adapter<AddressesLookupAdapter.VH> {

    private List<AddressParcel> addresses;
    private OnAddressClickListener listener;

    public void setAddresses(List<AddressParcel> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public AddressesLookupAdapter(OnAddressClickListener listener) {
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.address_list_item_lookup_vh, parent, false);
        VH vh = new VH(view);
        view.setOnClickListener((v)->onItemClick(vh, v));
        return vh;
    }

    private void onItemClick(VH vh, View v) {
        // NO_POSITION means the row is no longer in the adapter or not yet laid out, so the tap is
        // ignored instead of reading index -1.
        int position = vh.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        AddressParcel address = addresses.get(position);
        listener.onClick(address);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(addresses.get(position));
    }

    @Override
    public int getItemCount() {
        return addresses != null ? addresses.size() : 0;
    }

    class VH extends RecyclerView.ViewHolder {

        @BindView(R.id.tvAddress)
        TextView tvAddress;

        public VH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(AddressParcel address) {
            // A missing first line becomes an empty string. The second line is added after a comma
            // and a newline only when it is non-null and non-empty, so "1 High St" and "Flat 2"
            // show as "1 High St," with "Flat 2" on the next line.
            String addressToShow = address.getAddress1() != null ? address.getAddress1() : "";

            if(address.getAddress2() != null && !address.getAddress2().isEmpty())
                addressToShow += ",\n" + address.getAddress2();

            tvAddress.setText(addressToShow);
        }
    }

    public interface OnAddressClickListener {
        void onClick(AddressParcel address);
    }
}
