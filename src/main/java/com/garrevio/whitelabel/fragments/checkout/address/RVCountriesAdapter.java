/*
 * Lists every platform country for the picker dialog, sorted by display name with the default
 * country pushed to the top, and reports the tapped row's Country to a listener. The list is built
 * once in the constructor from the injected CountryRepository and is not changed afterwards, so
 * adapter positions are list indexes. Holders come from createHolder and are filled by bindItem,
 * and a click finds its row when the tap happens.
 */
package com.garrevio.whitelabel.fragments.checkout.address;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrevio.whitelabel.injection.AppComponentHolder;
import com.garrevio.whitelabel.models.cache.StoreManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import uk.co.hungrrr.edwardsbarinverurie.R;

public class RVCountriesAdapter extends RecyclerView.Adapter {

    private List<Country> countries;

    private OnCountryClickListener listener;

    @Inject CountryRepository countryRepository;
    @Inject
    StoreManager sessionManager;

    /**
     * Orders by name ignoring case, then breaks ties with the case-sensitive compare so the order
     * is total: "usa" and "USA" tie at first, then "USA" comes first because 'U' (85) is below 'u'
     * (117).
     */
    private static Comparator<Country> countryOrder = (o1, o2) -> {
                    // ignorecase first
                    int sensitive = String.CASE_INSENSITIVE_ORDER.compare(o1.getName(), o2.getName());
                    if (sensitive == 0) {
                        // same ignore-case, more stringent compare
                        return o1.getName().compareTo(o2.getName());
                    } else {
                        return sensitive;
                    }
                };

    public RVCountriesAdapter(OnCountryClickListener mListener) {
        // Injection has to come first, because the next lines use countryRepository.
        AppComponentHolder.getComponent().inject(this);

        this.listener = mListener;
        this.countries = countryRepository.loadCountries();

        // Sorts in place the fresh ArrayList that loadCountries returns.
        Collections.sort(countries, countryOrder);

        // push our default country to top of list
        Country defaultCountry = countryRepository.defaultCountry();
        // The default is added, not moved, so it appears twice: at row 0 and again at its sorted
        // place.
        countries.add(0, defaultCountry);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VH) holder, position);
    }

    public VH createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.countries_list_item_vh, parent, false);

        // create our VH
        VH holder = new VH(v);

        // configure the VH
        v.setOnClickListener(view -> RVCountriesAdapter.this.onItemClicked(holder, view));

        return holder;
    }

    private void onItemClicked(VH holder, View view) {
        // getAdapterPosition() can be NO_POSITION (-1) during a layout change; the tap is then
        // ignored.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        Country country = countries.get(position);

        // The listener is called without a null check, so it must be non-null.
        listener.onClick(country);
    }

    public void bindItem(VH holder, int position) {
        String countryName = countries.get(position).getName();
        holder.setCountryName(countryName);
    }

    @Override
    public int getItemCount() {
        return countries != null ? countries.size() : 0;
    }

    class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.tvCountry)
        TextView tvCountry;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void setCountryName(String countryName) {
            tvCountry.setText(countryName);
        }
    }

    public interface OnCountryClickListener {
        void onClick(Country country);
    }
}
