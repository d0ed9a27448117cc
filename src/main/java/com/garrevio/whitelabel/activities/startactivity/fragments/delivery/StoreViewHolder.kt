/*
 * Shows one store as a list row with its name, first address line and either an earliest
 * collection time or a distance, never both, and passes taps on the row to the callback. Styling
 * is applied once when the holder is created, while bind runs every time the row shows a store.
 * Because showEarliestCollection is fixed for the holder, all rows from one adapter show the same
 * kind of detail.
 */
package com.garrevio.whitelabel.activities.startactivity.fragments.delivery

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.garrevio.whitelabel.models.appstyle.AppStyleStore
import com.garrevio.whitelabel.models.business.Store
import com.garrevio.whitelabel.util.ViewUtils
import com.garrevio.whitelabel.views.TextViewStyled
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import uk.co.hungrrr.edwardsbarinverurie.R

class StoreViewHolder(private val v: View, private val appStyle: AppStyleStore, private val showEarliestCollection: Boolean, private val onStoreClick: (Store) -> Unit) : RecyclerView.ViewHolder(v) {
    companion object {
        /**
         * The adapter reads this to inflate the row before it constructs the holder.
         */
        val layoutResId = R.layout.store_view_holder_item
    }

    private val storeNameView:TextViewStyled = itemView.findViewById(R.id.tvStoreName)
    private val storeAddressView:TextViewStyled = itemView.findViewById(R.id.tvStoreAddress)
    private val distanceView: TextViewStyled = itemView.findViewById(R.id.tvDistance)
    private val earliestCollectionView: TextViewStyled = itemView.findViewById(R.id.tvEarliestCollection)
    private val iconView: ImageView = itemView.findViewById(R.id.imageView4)

    /**
     * Both optional views start hidden; bind hides the collection view before deciding, but only
     * ever shows the distance view, so a recycled holder keeps a distance an earlier store showed.
     */
    init {
        ViewUtils.hide(distanceView)
        ViewUtils.hide(earliestCollectionView)
        applyStyle()
    }

    private fun applyStyle () {
        appStyle.colours.get(5)?.let {  colour ->
            val bg = GradientDrawable()
            bg.setColorFilter(colour.colourValue, PorterDuff.Mode.SRC_IN)
            bg.cornerRadius = ViewUtils.dpToPx(16, v.context)
            v.background = bg
        }
        appStyle.colours.get(8)?.let {  colour ->
            iconView.setColorFilter(colour.colourValue)
        }
    }

    private fun applyLabelStyle () {
        // The label colour is looked up but not applied
        val labelColour = appStyle.colours.get(1)
    }

    fun bind (store: Store) {

        if (showEarliestCollection) {
            // Uses the first collection segment that holds the current moment, strictly after its
            // start and before its end. For example, at 12:40 inside a 12:00 to 14:00 segment with
            // a 15 minute build time, the row shows 12:55. With no segments, or none holding now,
            // no time is shown.
            var earliestCollectionTime: String? = null
            store.storeTimes.collectionSegments?.let {
                val currentTime = DateTime.now()
                val timeFormatter = DateTimeFormat.forPattern("HH:mm")
                for (segment in it) {
                    if (currentTime.isAfter(segment.start) && currentTime.isBefore(segment.end)) {
                        earliestCollectionTime = timeFormatter.print(currentTime.plusMinutes(store.collectionBuildTimeMins))
                        break
                    }
                }
            }

            // Populate list item
            ViewUtils.hide(earliestCollectionView)
            // The view was hidden just above so that a recycled row never keeps an earlier store's
            // time.
            earliestCollectionTime?.let {
                earliestCollectionView.setText("Earliest collection: $it")
                ViewUtils.show(earliestCollectionView)
            }
        }


        // This clears a distance from an earlier store; a blank formatted distance leaves the view
        // hidden.
        ViewUtils.hide(distanceView)
        if (!showEarliestCollection) {
            val distance = store.formatDistance(false)
            if (!distance.isBlank()) {
                ViewUtils.show(distanceView)
                distanceView.setText(distance)
            }
        }

        // The listener is reset on every bind, so a recycled row reports the store it now shows.
        v.setOnClickListener { onStoreClick(store) }
        storeNameView.setText(store.name)
        storeAddressView.setText(store.address1)

        applyLabelStyle()
    }
}
