/*
 * Builds one section of a sectioned RecyclerView that lists a driver's delivery orders under a
 * colored section header. setOrders turns a DriverOrder list into a flat items list of order rows
 * and, optionally, zone-header rows. The bind methods render each item by its position in that
 * list, and clicks go to an OrderClickListener. When the section is animated, one shared
 * ValueAnimator pulses the background of every order row this section has created, starting when a
 * row attaches and stopping when none stay attached. Delivery-time text depends on the section's
 * status string: pending, processed, or a default formatter.
 */
package com.garrevio.whitelabel.youmesushistyling.fragments.driver.orderlist;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.Shimmer;
import com.garrevio.whitelabel.TimeFormatter;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.youmesushistyling.model.DriverOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.LocalDateTime;

import uk.co.hungrrr.edwardsbarinverurie.R;

/**
 * Section of the delivery orders list. Each item holds a whole DriverOrder,
 * optionally grouped under zone headers.
 */
public class DriverOrderListAdapter extends io.github.luizgrp.sectionedrecyclerviewadapter.Section {

    /**
     * Shared by all rows of the section. It is null unless the section was built with animated
     * set, so every use checks it first.
     */
    private final ValueAnimator pulseAnimator;
    private OrderClickListener listener;
    private String status;
    private String headerTitle;
    /**
     * Every OrderViewHolder this section has created, in creation order. The pulse paints all of
     * them, and the detach check scans them.
     */
    private List<OrderViewHolder> orderViewHolders;

    /**
     * Alpha shimmer used only on rows whose order status is enRoute. It is built once and reused
     * for every such row.
     */
    private final Shimmer shimmerEffect;

    /**
     * Applied to the section header view once, when its holder is created.
     */
    private int headerColor;
    private int baseColor;
    private boolean animated;
    private boolean groupByZone;

    public DriverOrderListAdapter(
            String status,
            String headerTitle,
            int headerColor,
            int baseColor,
            boolean animated,
            boolean groupByZone,
            OrderClickListener listener)
    {
        // Order rows and zone-header rows share the order item layout. Only the section-level
        // header uses the header layout.
        super(new io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters.Builder(R.layout.yms_driver_order_item)
                .headerResourceId(R.layout.yms_driver_header_item)
                .build());

        // Fully opaque base dipping to 0.7 alpha at the highlight, with each sweep taking 1800 ms.
        shimmerEffect = new Shimmer.AlphaHighlightBuilder()
                .setBaseAlpha(1.0f)
                .setHighlightAlpha(0.7f)
                .setDuration(1800)
                .build();

        this.headerTitle = headerTitle;
        this.status = status;

        this.headerColor = headerColor;

        this.baseColor = baseColor;

        this.animated = animated;
        this.groupByZone = groupByZone;

        orderViewHolders = new ArrayList<>();
        this.listener = listener;

        if (animated) {

            // The pulse swings between the base color at 70% and 130% of its HSV brightness. For
            // example, a base with value 0.5 runs from 0.35 to 0.65.
            int dark = scaleBrightness(baseColor, 0.7f);
            int bright = scaleBrightness(baseColor, 1.3f);

            pulseAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), dark, bright);
            // 1000 ms each way, reversing endlessly, so one dark-bright-dark cycle takes two
            // seconds. The update listener repaints every held row on each frame.
            pulseAnimator.setDuration(1000);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
            pulseAnimator.addUpdateListener(this::applyPulseColor);
        } else {
            pulseAnimator = null;
        }
    }

    /**
     * Writes the animator's current interpolated ARGB value to the data layout of every recorded
     * holder, including holders now showing zone headers, so all rows pulse in step.
     */
    private void applyPulseColor(ValueAnimator animation) {
        for (OrderViewHolder holder : orderViewHolders) {
            if (holder != null) {
                View itemView = holder.getDataLayout();
                itemView.setBackgroundColor((int) animation.getAnimatedValue());
            }
        }
    }

    /**
     * Section status. onBindItemViewHolder matches it by substring, so any status containing
     * "pending" or "processed" selects that time format.
     */
    public String getStatus() {
        return status;
    }

    /**
     * Returns the live list, not a copy, and it is null until setOrders has run.
     * OrderClickListener indexes into it by in-section position.
     */
    public List<OrderListItem> getItems() {
        return items;
    }


    /**
     * Replaces items with a fresh list built from orders; a null or empty input leaves the section
     * with zero rows. Nothing here notifies the RecyclerView, so any refresh after the call is
     * left to the caller.
     */
    public void setOrders(List<DriverOrder> orders) {

        this.items = new ArrayList<>();

        if (orders != null && !orders.isEmpty()) {

            if (groupByZone) {
                List<OrderListItem> unassignedItems = new ArrayList<>();
                // Keys use String natural order, which is case-sensitive, so "North" sorts before
                // "east".
                Map<String, List<OrderListItem>> groupedOrders = new TreeMap<>(); // TreeMap sorts by key (zone name)

                // Grouping
                for (DriverOrder order : orders) {
                    String zoneName = order.zoneName;
                    // Orders with a null or empty zone are held back and listed after all named
                    // zones.
                    if (zoneName == null || zoneName.isEmpty()) {
                        unassignedItems.add(new OrderListItem(order));
                    } else {
                        if (!groupedOrders.containsKey(zoneName)) {
                            groupedOrders.put(zoneName, new ArrayList<>());
                        }
                        List<OrderListItem> zoneItems = groupedOrders.get(zoneName);
                        if (zoneItems != null) {
                            zoneItems.add(new OrderListItem(order));
                        }
                    }
                }

                // Build the final sorted list with headers
                for (String zoneName : groupedOrders.keySet()) {
                    List<OrderListItem> zoneItems = groupedOrders.get(zoneName);
                    if (zoneItems != null) {
                        // Add the header
                        items.add(new OrderListItem(zoneName));
                        // Add all orders for this zone
                        items.addAll(zoneItems);
                    }
                }

                // Add unassigned zone orders at the end, if any
                if (!unassignedItems.isEmpty()) {
                    items.add(new OrderListItem("- UNNAMED ZONE -"));
                    items.addAll(unassignedItems);
                }

            } else {
                // Without grouping: add all orders as plain items
                for (DriverOrder order : orders) {
                    items.add(new OrderListItem(order));
                }
            }
        }
    }

    @Override
    public int getContentItemsTotal() {
        // Counts zone headers as well as orders, since both are content rows. Returns 0 before
        // setOrders.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView) {
        // Every new holder is recorded for the pulse, including holders that later show zone
        // headers.
        OrderViewHolder orderHolder = new OrderViewHolder(itemView);
        orderViewHolders.add(orderHolder);
        if (pulseAnimator != null) {
            // The pulse runs only while at least one order row is attached to a window.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The isStarted guard stops a second attaching row from restarting the cycle
                    // mid-pulse.
                    if (!pulseAnimator.isStarted()) {
                        pulseAnimator.start();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // The detaching view is excluded, so the row being removed does not count as
                    // one that is still attached.
                    if (!hasOtherAttachedHolder(v)) {
                        pulseAnimator.cancel();
                    }
                }
            });
        }
        return orderHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The position is relative to this section, so it indexes directly into items.
        OrderViewHolder itemHolder = (OrderViewHolder) holder;

        OrderListItem orderType = getItems().get(position);
        // Cleared first so that a recycled row now showing a zone header does not keep the
        // listener of an order it showed earlier.
        itemHolder.itemView.setOnClickListener(null);

        if (orderType.getType() == OrderListItem.ItemType.ORDER) {

            // Order rows show the status-colored container and divider and hide the zone text.
            // Zone-header rows do the reverse, because both share one layout.
            itemHolder.getShimmerContainer().setVisibility(View.VISIBLE);
            itemHolder.getZoneHeaderView().setVisibility(View.GONE);
            itemHolder.getDivider().setVisibility(View.VISIBLE);

            DriverOrder order = getItems().get(position).getOrder();

            applyStatusColor(order, itemHolder.getShimmerContainer());

            // Shimmer depends on the order's own status, while the time text below depends on the
            // section's status.
            boolean shouldShimmer = "enRoute".equals(order.status);
            itemHolder.getShimmerContainer().setShimmer(shouldShimmer ? shimmerEffect : null);

            String address = "";

            if (order.addressLine1 != null && !order.addressLine1.isEmpty()) {
                address += order.addressLine1;
            }

            if (order.addressLine2 != null && !order.addressLine2.isEmpty()) {
                address += "\n" + order.addressLine2;
            }

            if (order.postcode != null && !order.postcode.isEmpty()) {
                address += "\n" + order.postcode;
            }

            itemHolder.getAddressView().setText(address);


            org.joda.time.DateTime deliveryTime = new org.joda.time.DateTime(order.estimatedDeliveryTime);

            // Chooses 24-hour or 12-hour with AM/PM from the app setting. The date pattern below
            // is fixed.
            org.joda.time.format.DateTimeFormatter fmtPrint = org.joda.time.format.DateTimeFormat
                    .forPattern(WhitelabelApp.is24HourFormat() ? "HH:mm" : "hh:mm a")
                    .withLocale(Locale.getDefault());

            org.joda.time.format.DateTimeFormatter dateFormatter = org.joda.time.format.DateTimeFormat.forPattern("dd/MM/yy")
                    .withLocale(Locale.getDefault());

            String textDisplay;

            // Pending: today within the next hour shows the time plus minutes left; later today
            // shows the time plus whole hours left; any other case shows the time and date.
            if (getStatus().contains("pending")) {

                org.joda.time.DateTime now = new org.joda.time.DateTime(ISODateTimeFormat.dateTime().print(new org.joda.time.DateTime()));

                new LocalDateTime(org.joda.time.DateTime.now().toLocalDateTime(), org.joda.time.DateTimeZone.UTC);

                // DateUtils.isToday compares against the current day in the device's default time
                // zone.
                if (DateUtils.isToday(deliveryTime.getMillis())) {
                    Log.v("devtesting", "it is today");
                    org.joda.time.DateTime nowPlusHour = now.plusHours(1);
                    // Example: now 14:05 and estimate 14:30 give 25 minutes, shown as "14:30\n25
                    // min" in 24-hour format. Minutes are truncated, so 59 minutes 50 seconds
                    // shows 59.
                    if (nowPlusHour.isAfter(deliveryTime) && now.isBefore(deliveryTime)) {

                        org.joda.time.Duration intervalPlusHour = new org.joda.time.Duration(now, deliveryTime);
                        long minutesHourIntoRange = intervalPlusHour.getStandardMinutes();
                        textDisplay = fmtPrint.print(deliveryTime) + "\n" + minutesHourIntoRange + " min";
                    }
                    else {

                        org.joda.time.DateTime timeToDisplay = new org.joda.time.DateTime(order.estimatedDeliveryTime);

                        Log.v("devtesting", "it more then hour");

                        org.joda.time.Duration remainingTimeInterval = new org.joda.time.Duration(now, deliveryTime);

                        // Integer division truncates to whole hours. 150 minutes gives 2 with "
                        // hrs", and 90 or exactly 60 minutes gives 1 with " hr", because the
                        // plural needs more than 120 minutes. An estimate already passed earlier
                        // today gives zero or a negative count, which falls to the time-and-date
                        // form.
                        long remainingTime = remainingTimeInterval.getStandardMinutes() / 60;
                        String remainingTimeFormatted = String.valueOf(Math.round(remainingTime));

                        if (Integer.parseInt(remainingTimeFormatted) < 1) {
                            textDisplay = fmtPrint.print(deliveryTime) + "\n" + dateFormatter.print(deliveryTime);
                        } else {
                            String timeUnit = remainingTimeInterval.getStandardMinutes() > 120 ? " hrs" : " hr";
                            textDisplay = fmtPrint.print(timeToDisplay) + "\n > " + remainingTimeFormatted + timeUnit;
                        }
                    }
                } else {
                    // Any day other than today, past or future, shows the time plus the dd/MM/yy
                    // date.
                    textDisplay = fmtPrint.print(deliveryTime) + "\n" + dateFormatter.print(deliveryTime);
                }

                itemHolder.getDeliveryTimeView().setText(textDisplay);

            } else if (getStatus().contains("processed")) {
                // Processed: when an end time exists, the row shows how far it fell from the
                // estimate.
                if (order.processedEndTime != null && !order.processedEndTime.isEmpty()) {
                    org.joda.time.DateTime fullDateDeliveredAt = new org.joda.time.DateTime(order.processedEndTime);
                    // The duration runs from the estimate to the processed end, so a positive
                    // value means the order finished later than estimated.
                    org.joda.time.Duration remainingTime = new org.joda.time.Duration(deliveryTime, fullDateDeliveredAt);

                    long differenceHours = remainingTime.getStandardHours();
                    long differenceMinutes = remainingTime.getStandardMinutes();

                    // The signed offset is used only within 24 whole hours either way. Larger gaps
                    // use the shared formatter.
                    boolean isInPastHour = Math.abs(differenceHours) <= 24;

                    if (isInPastHour) {
                        // Example: estimate 12:00 and processed 13:25 give 85 minutes, shown as "+
                        // 1h25m". Processed at 11:20 gives -40, shown as "- 40 mins". Exactly two
                        // hours late gives "+ 2h".
                        long minutes = Math.abs(differenceMinutes) % 60;

                        StringBuilder time = new StringBuilder();
                        time.append(differenceMinutes > 0 ? "+ " : "- ");
                        if (Math.abs(differenceHours) >= 1) {
                            time.append(Math.abs(differenceHours)).append("h");
                        }
                        if (minutes > 0) {
                            time.append(minutes);
                            if (Math.abs(differenceHours) > 0) {
                                time.append("m");
                            } else {
                                final String unit = minutes > 1 ? " mins" : " min";
                                time.append(unit);
                            }
                        }
                        textDisplay = new StringBuilder()
                                .append(fmtPrint.print(new org.joda.time.DateTime(order.estimatedDeliveryTime)))
                                .append("\n")
                                .append(time)
                                .toString();
                        itemHolder.getDeliveryTimeView().setText(textDisplay);
                    } else {
                        // The shared TimeFormatter puts a newline between time and date. It is
                        // also the fallback when no end time exists.
                        textDisplay = TimeFormatter.getInstance().formatDateTime(order.estimatedDeliveryTime, "\n");
                        itemHolder.getDeliveryTimeView().setText(textDisplay);
                    }

                } else {
                    textDisplay = TimeFormatter.getInstance().formatDateTime(order.estimatedDeliveryTime, "\n");
                    itemHolder.getDeliveryTimeView().setText(textDisplay);
                }
            } else {
                // Any section status containing neither "pending" nor "processed" uses the shared
                // formatter.
                textDisplay = TimeFormatter.getInstance().formatDateTime(order.estimatedDeliveryTime, "\n");
                itemHolder.getDeliveryTimeView().setText(textDisplay);
            }

            // The click reads getAdapterPosition when it fires, not the bound position, so it
            // reflects any later moves in the list.
            itemHolder.itemView.setOnClickListener(v -> onItemClick(itemHolder, v));
        } else if (orderType.getType() == OrderListItem.ItemType.ZONE_HEADER) {
            itemHolder.getShimmerContainer().setVisibility(View.GONE);
            itemHolder.getZoneHeaderView().setVisibility(View.VISIBLE);
            itemHolder.getDivider().setVisibility(View.GONE);
            // A null zone name shows as empty text.
            itemHolder.getZoneHeaderView().setText(orderType.zoneName != null ? orderType.zoneName : "");
        }
    }

    /**
     * Returns true as soon as any recorded row other than the detaching one is attached to a
     * window.
     */
    private boolean hasOtherAttachedHolder(View detaching) {
        for (OrderViewHolder holder : orderViewHolders) {
            if (holder != null && holder.itemView != detaching && holder.itemView.isAttachedToWindow()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The listener is optional. It receives this section and the adapter-wide position, which it
     * converts to an index within the section.
     */
    private void onItemClick(OrderViewHolder itemHolder, View view) {
        if (listener != null) {
            listener.onItemSelected(this, itemHolder.getAdapterPosition());
        }
    }

    /**
     * The editing flag takes precedence over status. enRoute shares the accepted color, and a null
     * or unrecognised status gets the error color. A null order leaves the view unchanged.
     */
    private void applyStatusColor(DriverOrder order, View statusView) {

        if (order != null) {
            final int colorId;
            if (order.isEditing()) {
                colorId = R.color.ordersListItemPendingToUpdateServer;
            } else if (order.status != null) {
                switch (order.status) {
                    case "pending":
                        colorId = R.color.ordersListItemPending;
                        break;
                    case "accepted":
                        colorId = R.color.ordersListItemAccepted;
                        break;
                    case "enRoute":
                        colorId = R.color.ordersListItemAccepted;
                        break;
                    case "processed":
                        colorId = R.color.ordersListItemProcessed;
                        break;
                    case "unableToDeliver":
                        colorId = R.color.ordersListItemUnableToDeliver;
                        break;
                    default:
                        colorId = R.color.ordersListItemNoStatusError;
                }
            } else {
                colorId = R.color.ordersListItemNoStatusError;
            }

            statusView.setBackgroundColor(ContextCompat.getColor(statusView.getContext(), colorId));
        }
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View itemView) {
        // Set once at creation because the section header color does not change between binds.
        itemView.setBackgroundColor(headerColor);
        return new ZoneHeaderViewHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ZoneHeaderViewHolder zoneViewHolder = (ZoneHeaderViewHolder) holder;
        // This is the section-level title, distinct from the zone names shown inside order rows.
        zoneViewHolder.getHeaderTitle().setText(headerTitle);
    }

    /**
     * Flat rows of the section: orders and zone headers in display order. It is null until
     * setOrders runs.
     */
    private List<OrderListItem> items;

    /**
     * Multiplies the HSV value while keeping hue and saturation, and the result is fully opaque
     * because the alpha is not carried over. For example, value 0.5 with factor 0.7 becomes 0.35.
     */
    public static int scaleBrightness(int color, float brightnessFactor) {
        // Convert color to HSV
        float[] hsv = new float[3];
        Color.RGBToHSV(Color.red(color), Color.green(color), Color.blue(color), hsv);

        // Scale the brightness (Value in HSV)
        hsv[2] *= brightnessFactor;

        // Convert back to color integer
        return Color.HSVToColor(hsv);
    }
}
