/*
 * Displays a list of plain strings, one TextView per row built in code rather than from a layout.
 * setItems copies the given list and redraws every row. Later changes to the caller's list do not
 * show until setItems is called again.
 */
package com.garrevio.whitelabel.fragments.checkout.ordertime

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class StringListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<String>()

    fun setItems(items: List<String>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = TextViewHolder(
        TextViewHolder.createTextView(
            parent.context
        )
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TextViewHolder).bind(
            items[position]
        )
    }

    override fun getItemCount(): Int = items.size

    class TextViewHolder(view: TextView) : RecyclerView.ViewHolder(
        view
    ) {

        companion object {
            /**
             * Full width and wrapped height, so each row is as tall as its text.
             */
            fun createTextView(context: Context): TextView = TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }

        /**
         * The cast is guarded, so an item view that is not a TextView is left unchanged.
         */
        fun bind(text: String) {
            (itemView as? TextView)?.text = text
        }


    }

}
