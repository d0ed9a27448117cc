/*
 * Builds a driver-side order from the orders response and answers queries over its lines. The
 * constructor copies the scalar fields and indexes driver notes by line id. It then attaches each
 * line's note, collects the line ids that substitutes point at into refundItemIds, and parses the
 * estimated delivery time. Every method that walks the lines treats a null items array like an
 * empty one. status and processedEndTime change through beginEdit and then commitPendingEdit.
 */
package com.garrevio.whitelabel.youmesushistyling.model;

import android.util.SparseArray;

import com.garrevio.whitelabel.logic.usecases.driver.UCGetDriverOrders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

public class DriverOrder {

    //region fields
    public final int id;
    public final int businessOrderId;
    public String status;
    public final String message;
    public final String paymentType;
    public final String lastUpdatedTime;
    public final String requestedDeliveryTime;
    public final String estimatedDeliveryTime;
    public final String email;
    public final String contactNumber;
    public final String storeContactNumber;
    public final float latitude;
    public final float longitude;
    public final float totalCost;
    @Deprecated
    public final float cashToReturn;
    public final String firstname;
    public final String lastname;
    public final String addressLine1;
    public final String addressLine2;
    public final String city;
    public final String postcode;
    public String processedEndTime;
    public final String undeliveredType;
    public final String undeliveredNotes;
    public final String storeName;
    public final DriverNote generalNote;
    /**
     * Line ids that some substitute line points at, filled in by the constructor. A line id
     * appears once per substitute that points at it, so duplicates are possible.
     */
    public List<Integer> refundItemIds;
    /**
     * Null when the response had no items, so never an empty array.
     */
    public final OrderLine[] items;
    public final DateTime estimatedDeliveryDateTime;
    public final int storeId;
    private boolean editing;
    /**
     * Processed end time staged by beginEdit and moved into processedEndTime by commitPendingEdit.
     * It is null outside that window.
     */
    private String pendingProcessedEndTime;

    public final Integer zoneId;


    public final String zoneName;
    //endregion

    public DriverOrder(UCGetDriverOrders.JDriverOrder order) {
        this.id = order.id;
        this.businessOrderId = order.businessOrderId;
        this.status = order.status;
        this.message = order.message;
        this.paymentType = order.paymentType;
        this.lastUpdatedTime = order.lastUpdatedTime;
        this.requestedDeliveryTime = order.requestedDeliveryTime;
        this.estimatedDeliveryTime = order.estimatedDeliveryTime;
        this.email = order.email;
        this.contactNumber = order.contactNumber;
        this.storeContactNumber = order.storeContactNumber;
        this.latitude = order.latitude;
        this.longitude = order.longitude;
        this.totalCost = order.totalCost;
        this.cashToReturn = order.cashToReturn;
        this.firstname = order.firstname;
        this.lastname = order.lastname;
        this.addressLine1 = order.addressLine1;
        this.addressLine2 = order.addressLine2;
        this.city = order.city;
        this.postcode = order.postcode;
        this.processedEndTime = order.processedEndTime;
        this.undeliveredType = order.undeliveredType;
        this.undeliveredNotes = order.undeliveredNotes;
        this.storeName = order.storeName;

        // Notes are keyed by line id. A note without a line id is dropped, and a later note with
        // the same line id replaces an earlier one.
        SparseArray<DriverNote> notes = new SparseArray<>();
        if (order.driverNotes != null && order.driverNotes.length > 0) {
            for (UCGetDriverOrders.JDriverNote note : order.driverNotes) {
                if (note.lineId != null) {
                    notes.put(note.lineId, new DriverNote(note));
                }
            }
        }

        // The note stored under line id 0 serves as the order-wide note; null when there is none.
        this.generalNote = notes.get(0);

        this.refundItemIds = new ArrayList<>();
        if (order.items != null && order.items.length > 0) {
            items = new OrderLine[order.items.length];
            for (int i = 0, j = order.items.length; i < j; i++) {
                // Each line is matched to a note by its own id, and lines without a note get null.
                DriverNote note = notes.get(order.items[i].id);
                OrderLine item = new OrderLine(order.items[i], note);
                items[i] = item;
                if (item.getSubstitutesLineId() != null) {
                    refundItemIds.add(item.getSubstitutesLineId());
                }
            }
        } else {
            items = null;
        }

        if (this.estimatedDeliveryTime != null) {
            // Joda parses the string as an ISO date-time and throws IllegalArgumentException if it
            // cannot.
            estimatedDeliveryDateTime = new DateTime(this.estimatedDeliveryTime);
        } else {
            estimatedDeliveryDateTime = null;
        }

        this.storeId = order.storeId;
        this.editing = false;
        this.pendingProcessedEndTime = null;
        this.zoneId = order.zoneId;
        this.zoneName = order.zoneName;

    }

    // region age checks

    /**
     * Determines if any item in the order requires an age check.
     */
    public boolean hasSelectedItems() {
        // Stops at the first line that needs an age check, and gives false when there are no
        // lines.
        if (this.items != null && this.items.length > 0) {
            for (OrderLine line : this.items) {
                if (line.requiresAgeCheck()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Calculates the maximum age required by an item in the order that requires an age check.
     */
    public int getMaxQuantity() {
        // Starting at 0 means an order with no age-checked lines yields 0. Example: lines
        // requiring 18 and 21 give 21; lines not needing a check are ignored even if they carry a
        // higher value.
        int returnValue = 0;

        if (this.items != null && this.items.length > 0) {
            for (OrderLine line : this.items) {
                if (line.requiresAgeCheck()) {
                    int age = line.getAgeRequirement();
                    if (age > returnValue) {
                        returnValue = age;
                    }
                }
            }
        }

        return returnValue;
    }
    // endregion

    // region returns and refunds

    /**
     * Sums the positive refund amounts of the order's items.
     * @return A double value representing the total refund amount
     */
    public double getTotalPrice() {
        // Example: refund amounts 2.5, -1 and 3 give 5.5. getRefundAmount is called twice for each
        // line that counts.
        double returnValue = 0;
        if (items != null && items.length > 0) {
            for (OrderLine line : items) {
                if (line.getRefundAmount() > 0) {
                    returnValue += line.getRefundAmount();
                }
            }
        }

        return returnValue;
    }

    /**
     * Get list of items that don't have a substitute.
     */
    public List<OrderLine> getPickableItems() {
        List<OrderLine> list = new ArrayList<>();

        if (this.items != null && this.items.length > 0) {
            for (OrderLine orderLine : this.items) {
                // Keeps array order. The list is new on each call and is empty, not null, when
                // there are no lines.
                if (orderLine.hasSubstitute()) continue;
                list.add(orderLine);
            }
        }

        return list;
    }

    /**
     * Return a list of items that substitute the line with the passed in ID
     * @param itemId The ID of the line in the current order that we want to retrieve substitutions for
     * @return A list of substitutes for the passed in line ID
     */
    public List<OrderLine> getItemsOfType(int itemId) {
        List<OrderLine> list = new ArrayList<>();

        if (this.items != null && this.items.length > 0) {
            for (OrderLine orderLine : this.items) {
                // Only lines whose hasSubstitute() is true are compared with itemId; the result
                // may be empty but is never null.
                if (!orderLine.hasSubstitute()) continue;
                if (orderLine.getSubstitutesLineId() == itemId) {
                    list.add(orderLine);
                }
            }
        }

        return list;
    }

    public boolean containsRefundItem(OrderLine line) {
        // Looks up the line's item id among the substituted line ids gathered in the constructor.
        return refundItemIds.contains(line.getItemId());
    }

    // endregion

    public List<OrderLine> getAllItems() {
        List<OrderLine> list = new ArrayList<>();

        if (this.items != null && this.items.length > 0) {
            // Builds a fresh list on each call, so adding or removing entries leaves the items
            // array untouched.
            list.addAll(Arrays.asList(items));
        }

        return list;
    }

    public OrderLine findItemById(int itemId) {
        OrderLine returnValue = null;

        if (this.items != null && this.items.length > 0) {
            for (OrderLine line : this.items) {
                // Returns the first match, so later lines with the same item id are never reached.
                if (line.getItemId() == itemId) {
                    return line;
                }
            }
        }

        return returnValue;
    }

    public OrderLine findItemByNumber(int itemNumber) {
        OrderLine returnValue = null;

        if (this.items != null && this.items.length > 0) {
            for (OrderLine orderLine : this.items) {
                // Compares getItemId exactly as findItemById does and stops at the first hit.
                if (orderLine.getItemId() == itemNumber) {
                    returnValue = orderLine;
                    break;
                }
            }
        }

        return returnValue;
    }

    public DriverNote getGeneralNote() {
        return generalNote;
    }

    public int countAvailableItems() {
        // getAllItems returns an empty list when there are no lines, so the count is 0 then.
        List<OrderLine> lines = getAllItems();
        if (lines == null || lines.isEmpty()) {
            return 0;
        }

        int c = 0;
        for (OrderLine line : lines) {
            if (line.getPickerState() == PickerState.AVAILABLE) {
                c++;
            }
        }

        return c;
    }

    /**
     * Status changes at once, while the processed end time is only staged until commitPendingEdit.
     */
    public void beginEdit(String newStatus, String pendingProcessedTime) {
        editing = true;
        status = newStatus;
        pendingProcessedEndTime = pendingProcessedTime;
    }

    public void commitPendingEdit() {
        editing = false;
        // Copies whatever is staged into processedEndTime, including null when beginEdit was not
        // called, and then clears the stage.
        this.processedEndTime = pendingProcessedEndTime;
        pendingProcessedEndTime = null;
    }

    public boolean isEditing() {
        return editing;
    }

    public String getPendingProcessedEndTime() {
        return pendingProcessedEndTime;
    }
}
