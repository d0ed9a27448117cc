/*
 * Shows a list of table names in a RecyclerView and narrows it with a case-insensitive substring
 * search. setTables replaces the full list and shows all of it. The Filter builds a matching
 * subset from that full list, and publishResults swaps the subset into the displayed list. Row
 * clicks go from each holder to the single listener held here. That listener is passed to holders
 * only when they are created, so it should be set before the list is first drawn.
 */
package com.garrevio.whitelabel.fragments.basket

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import rx.functions.Action1

import java.util.Locale

class RoomFilterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Full list from the last setTables call; every filter pass searches this list, never the
     * subset currently shown.
     */
    private val allTables = mutableListOf<String>()
    private var tableSelectedListener: Action1<String>? = null
    private val sourceTables = mutableListOf<String>()

    private val pendingTables = mutableListOf<String>()
    /**
     * Rows currently displayed; the item count and binding both read only this list.
     */
    private val filteredTables = mutableListOf<String>()

    /**
     * This also clears any active filter, because the displayed list is refilled with every table.
     */
    fun setTables(tables: Array<String>) {
        allTables.clear()
        allTables.addAll(tables)

        filteredTables.clear()
        filteredTables.addAll(allTables)

        notifyDataSetChanged()
    }

    fun setOnTableSelectedListener(onTableSelected: Action1<String>) {
        tableSelectedListener = onTableSelected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(TableViewHolder.layout, parent, false)

        return TableViewHolder(
            view,
            tableSelectedListener
        )
    }

    override fun getItemCount(): Int = filteredTables.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TableViewHolder).bind(filteredTables[position])
    }

    override fun getFilter(): Filter = object : Filter() {
        // The Filter contract runs this off the UI thread. An empty query restores every table.
        // Otherwise both sides are lowercased with the default locale, so "ta" matches "Table 4"
        // and "Terrace".
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint.toString()

            val result = mutableListOf<String>()
            if (query.isEmpty())
                {
                    result.addAll(allTables)
                }
            else {

                val filtered = mutableListOf<String>()
                for (table in allTables)
                    if (table.lowercase(Locale.getDefault()).contains(
                            query.lowercase(Locale.getDefault())
                        )
                    )
                            filtered.add(
                                table
                            )

                result.addAll(filtered)
            }

            return FilterResults().apply {
                values = result
                count = result.size
            }
        }

        // Copies the filtered list into filteredTables on the UI thread, then redraws.
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            filteredTables.clear()
            @Suppress("UNCHECKED_CAST")
            (results?.values as? List<String>)?.let { filteredTables.addAll(it) }
            notifyDataSetChanged()
        }
    }

}
