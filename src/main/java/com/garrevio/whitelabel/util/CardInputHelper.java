/*
 * Reads the raw card number, CVC and expiry month and year out of a Stripe CardInputWidget by
 * looking up fixed keys in the type-data map of its card params. Each getter returns null instead
 * of throwing when the widget yields no params.
 */
package com.garrevio.whitelabel.util;

import com.stripe.android.view.CardInputWidget;

public class CardInputHelper {

    public static String getCardNumber(CardInputWidget cardInput){
        try {
            return (String)cardInput.getCardParams().getTypeDataParams().get("number");

        } catch (NullPointerException npe){
            return null;
        }
    }

    public static String getCardCvc(CardInputWidget cardInput){
        try {
            return (String)cardInput.getCardParams().getTypeDataParams().get("cvc");
        } catch (NullPointerException npe){
            return null;
        }
    }

    public static Integer getExpiryMonth(CardInputWidget cardInput){
        try {
            // Expiry values are cast to Integer, while the number and CVC are cast to String.
            return (Integer)cardInput.getCardParams().getTypeDataParams().get("exp_month");
        } catch (NullPointerException npe){
            return null;
        }
    }

    public static Integer getExpiryYear(CardInputWidget cardInput){
        try {
            return (Integer)cardInput.getCardParams().getTypeDataParams().get("exp_year");
        } catch (NullPointerException npe){
            return null;
        }
    }

}
