/*
 * Shows day and working-hours text pairs in a RecyclerView, with one inflated row per pair.
 * Callers pass the whole list to replaceItems, which replaces the adapter's own list and redraws
 * everything. onBindViewHolder then passes each pair to the inner view holder, along with whether
 * a divider belongs under that row.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.orderhelper.openingtimes

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garrevio.whitelabel.util.ViewUtils

import uk.co.hungrrr.edwardsbarinverurie.R

class OpeningTimesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter, and replaceItems copies entries in, so later changes to the caller's
     * list are not seen.
     */
    private val items = mutableListOf<Pair<String, String>>()

    fun replaceItems(data: List<Pair<String, String>>) {
        items.clear()
        items.addAll(data)
        // A full refresh, since no per-item diff is computed; an empty list clears every row.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.store_opening_times_item, parent, false)
        return OpeningTimeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]
        // every row except the last one shows a divider
        (holder as OpeningTimeViewHolder).bind(
            item,
            position != (items.size - 1)
        )
    }

    override fun getItemCount() = items.size

    /**
     * Looks up its three views once, when the holder is created, so bind only sets text and
     * visibility.
     */
    inner class OpeningTimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val dayView = itemView.findViewById<TextView>(R.id.tvDay)
        private val workingHoursView = itemView.findViewById<TextView>(R.id.tvWorkingHours)
        private val dividerView = itemView.findViewById<View>(R.id.viewDivider)

        /**
         * With three items, positions 0 and 1 show the divider and position 2 hides it.
         */
        fun bind(item: Pair<String, String>, divider: Boolean) {

            dayView.text = item.first
            workingHoursView.text = item.second

            if (divider) {
                ViewUtils.show(dividerView)
            } else {
                ViewUtils.hide(dividerView)
            }
        }
    }
}
