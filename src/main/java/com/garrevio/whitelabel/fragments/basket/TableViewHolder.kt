/*
 * Holds one table-name row, shows the name and passes it to the optional listener when the row is
 * tapped.
 */
package com.garrevio.whitelabel.fragments.basket

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import rx.functions.Action1

import uk.co.hungrrr.edwardsbarinverurie.R

class TableViewHolder(
    view: View,
    private val tableSelectedListener: Action1<String>?
) : RecyclerView.ViewHolder(
    view
) {

    companion object {
        val layout: Int = R.layout.table_picker_filterable_rv_item
    }

    private val tableNameView: TextView = itemView.findViewById(
        R.id.tvTableName
    )

    fun bind(tableName: String) {

        tableNameView.text = tableName

        // The listener is set again on each bind so that a recycled row reports the name it now
        // shows.
        itemView.setOnClickListener { tableSelectedListener?.call(
            tableName
        ) }

    }

}
