package com.garrevio.whitelabel.fragments.paymentcards;

import com.garrevio.whitelabel.models.PaymentProcessor;
import com.garrevio.whitelabel.models.business.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups stores under one payment processor; the group shows only its first store's name and a
 * count of the others.
 */
public class PaymentCardGroup {
    private PaymentProcessor account;
    private List<Store> cards;
    private String title;

    /**
     * Creates a new payment card group with the payment processor account details attached.
     *
     * @param account   The payment processor associated with the group.
     * @param title     The title of the group to show.
     */
    public PaymentCardGroup(PaymentProcessor account, String title) {
        this.account = account;
        this.title = title;
        // Starts empty, so the null checks on cards below never trigger for groups made with this
        // constructor.
        this.cards = new ArrayList<>();
    }

    /**
     * @return  The payment processor of this group.
     */
    public PaymentProcessor getAccount() {
        return account;
    }

    /**
     * Inserts a card into the group at the given position.
     *
     * @param number    The position in the list to insert the card at.
     * @param card      The card to add.
     */
    public void addCard(int number, Store card) {
        // Passes number straight to List.add, which throws IndexOutOfBoundsException if it is
        // below 0 or above the current size.
        cards.add(number, card);
    }

    /**
     * @return  The title of the group to show.
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return  The display name of this group, including the number of further cards, or "N/A" if there are none.
     */
    public String getDisplayName() {
        if (cards == null || cards.isEmpty()) {
            return "N/A";
        }

        // Uses the first store's name; for example three stores named A, B and C show "A (+2
        // more)".
        String firstCardNumber = cards.get(0).name;
        int total = cards.size();
        return total > 1
                ? firstCardNumber + " (+" + (total - 1) + " more)"
                : firstCardNumber;
    }

    @Override public String toString() {
        return getDisplayName();
    }

    /**
     * @return  The ID of the first card in the group.  -1 if there are no cards.
     */
    public int getFirstCardId() {
        // -1 marks an empty group, so callers must not treat it as a real store ID.
        return cards != null && !cards.isEmpty()
                ? cards.get(0).storeId
                : -1;
    }

    /**
     * @return  The currency code of the first card in the group, or null if there are no cards.
     */
    public String getFirstCardReference() {
        return cards != null && !cards.isEmpty()
                ? cards.get(0).currencyCode
                : null;
    }

    /**
     * @return  The first card in the group, if available.
     */
    public Store getFirstCard() {
        return cards != null && !cards.isEmpty()
                ? cards.get(0)
                : null;
    }

    /**
     * @return  True if any card in this group has 3D Secure 2 flagged.
     */
    public boolean hasDefaultCard() {
        // Returns true when any store in the group has use3DSecure2 set; an empty group gives
        // false.
        if (cards == null || cards.isEmpty()) {
            return false;
        }

        for (Store card : cards) {
            if (card.use3DSecure2) {
                return true;
            }
        }

        return false;
    }
}
