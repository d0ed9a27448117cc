/*
 * Shows subscriptions in a RecyclerView as rows that expand on tap to list their items and
 * delivery message. replaceSubscriptions swaps the whole backing list and redraws it.
 * onCreateViewHolder hands each new holder the callbacks current at that moment, so
 * setCancelListener must run before rows are created. Each holder binds one subscription, toggles
 * its details, and animates its header between a white-heavy blend and white.
 */
package com.garrevio.whitelabel.fragments.subscriptions

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.garrevio.whitelabel.util.ViewUtils

import org.joda.time.format.DateTimeFormat

import uk.co.hungrrr.edwardsbarinverurie.R

class SubscriptionsAdapter(private val currencyCode: String, private val baseColor: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val subscriptions: MutableList<Subscription> = mutableListOf()
    private var cancelListener: (Subscription) -> Unit = {}
    private var longClickListener: (Subscription) -> Unit = {}

    /**
     * Clears the list and copies in the new array. There is no per-item diff, so every row is
     * redrawn.
     */
    fun replaceSubscriptions(subscriptions: Array<Subscription>) {
        this.subscriptions.clear()
        this.subscriptions.addAll(subscriptions)
        notifyDataSetChanged()
    }

    /**
     * Holders built before this call keep the old callback, because onCreateViewHolder captures
     * the value when each holder is created.
     */
    fun setCancelListener(onCancelSubscription: (Subscription) -> Unit) { cancelListener = onCancelSubscription }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder = LayoutInflater.from(parent.context).inflate(SubscriptionViewHolder.layoutRes, parent, false).let { SubscriptionViewHolder(it, currencyCode, cancelListener, longClickListener, baseColor) }

    /**
     * The cast holds because onCreateViewHolder only ever creates SubscriptionViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) { (holder as SubscriptionViewHolder).bind(subscriptions[i]) }

    override fun getItemCount(): Int = subscriptions.size

    class SubscriptionViewHolder(private val view: View, private val currencyCode: String, private val onCancelSubscription: (Subscription) -> Unit,
                                 private val onLongClick: (Subscription) -> Unit, private val baseColor: Int) : RecyclerView.ViewHolder(view) {

        companion object Factory { val layoutRes: Int = R.layout.subscriptions_list_iitem }

        private val root = view.findViewById<ConstraintLayout>(R.id.root)
        val header = view.findViewById<ConstraintLayout>(R.id.clHeader)
        private val subscriptionIdText = view.findViewById<TextView>(R.id.tvSubscriptionId)
        private val createdAtText = view.findViewById<TextView>(R.id.tvCreatedAt)
        private val totalText = view.findViewById<TextView>(R.id.tvTotal)
        private val detailsLayout = view.findViewById<LinearLayout>(R.id.llSubscriptionDetails)
        private val itemsList = view.findViewById<ListView>(R.id.listItems)
        private val deliveryNoteText = view.findViewById<TextView>(R.id.tvDeliveryNote)
        private val cancelButton = view.findViewById<Button>(R.id.cbCancelSubscription)
        /**
         * The tap handler reads this to choose between expand and collapse.
         */
        private var expanded = false

        /**
         * Details are hidden again on every bind, and all listeners are replaced so they capture
         * this row's subscription.
         */
        fun bind(subscription: Subscription) {
            ViewUtils.hide(detailsLayout)
            subscriptionIdText.text = subscription.subscriptionId
            view.setOnClickListener { if (expanded) collapse() else expand(subscription) }
            // Returning true consumes the long press, so the click handler does not also fire.
            view.setOnLongClickListener { onLongClick(subscription); true }
            cancelButton.setOnClickListener { onCancelSubscription(subscription) }
            // createdAt must match yyyy-MM-dd HH:mm:ss, and the seconds are dropped; a value
            // ending 14:05:09 shows as 14:05.
            createdAtText.text = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm").print(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").parseDateTime(subscription.createdAt))
            // The code is prefixed with no space, so GBP and 12.50 give GBP12.50. The order must
            // be non-null or !! throws.
            totalText.text = "$currencyCode${subscription.order!!.total}"
        }

        /**
         * Item rows are only built when the row is expanded, and the order, its items and its info
         * must all be non-null.
         */
        private fun expand(subscription: Subscription) {
            expanded = true
            // Each item is rendered as "name X quantity", for example "Burger X 2".
            itemsList.adapter = ArrayAdapter<String>(view.context, android.R.layout.simple_list_item_1, subscription.order!!.items!!.map { "${it.itemName} X ${it.quantity}" })
            // A null or blank message shows the placeholder text.
            deliveryNoteText.text = if (subscription.order!!.info!!.message.isNullOrBlank()) "No message has been left." else subscription.order.info.message
            ViewUtils.show(detailsLayout)
            // A blend ratio of 1 gives pure white. The header animates from white to 70% white
            // over the base colour.
            ValueAnimator.ofFloat(1f, 0.7f).apply {
                duration = 444L
                addUpdateListener { header.setBackgroundColor(ColorUtils.blendARGB(baseColor, Color.parseColor("#FFFFFF"), it.animatedValue as Float)) }
            }.start()
        }

        private fun collapse() {
            expanded = false
            ViewUtils.hide(detailsLayout)
            // This reverses the expand animation, fading the header from the 70% blend back to
            // white.
            ValueAnimator.ofFloat(0.7f, 1f).apply {
                duration = 444L
                addUpdateListener { header.setBackgroundColor(ColorUtils.blendARGB(baseColor, Color.parseColor("#FFFFFF"), it.animatedValue as Float)) }
            }.start()
        }
    }
}
