/*
 * Feeds a list of stores into a RecyclerView, creating a StoreViewHolder for every row and giving
 * each holder the shared style, the click callback and a flag chosen from the business id.
 * setStores replaces the whole list with a copy of the caller's elements and redraws every row.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.delivery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrevio.whitelabel.models.appstyle.AppStyleStore
import com.garrevio.whitelabel.models.business.BusinessSettings
import com.garrevio.whitelabel.models.business.Store

class StoreListAdapter(private val appStyle: AppStyleStore, private val businessProfile: BusinessSettings) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val stores: MutableList<Store> = ArrayList()
    private var onStoreClickListener : ((Store) -> Unit) = {}

    fun setStores (stores: List<Store>) {
        this.stores.clear()
        this.stores.addAll(stores)
        notifyDataSetChanged()
    }

    fun setOnStoreClickListener (onStoreClick: (Store) -> Unit) {
        this.onStoreClickListener = onStoreClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(StoreViewHolder.layoutResId, parent, false)
        // The callback is captured when a holder is created, so setOnStoreClickListener must run
        // before rows exist; holders already built keep the callback they were given.
        return StoreViewHolder(view, appStyle, businessProfile.businessId == 122, onStoreClickListener)
    }

    override fun getItemCount(): Int {
        return stores.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StoreViewHolder) {
            holder.bind(stores[position])
        }
    }
}
