package com.garrevio.whitelabel.models.basket;

import com.garrevio.whitelabel.logic.usecases.basket.JBasket;
import com.garrevio.whitelabel.logic.usecases.basket.UCBasketSetAddress;

public class AddressForm {

    //region members


    private String deliveryAddressLine1 = "";

    private String deliveryAddressLine2 = "";

    private String deliveryTown = "";

    private String deliveryPostcode = "";

    /**
     * No initial value, so getEmail returns null until loadBilling, setBillingDetails or
     * setFromRequest assigns it.
     */
    private String email;

    //endregion



    public void clear()
    {
        // Resets to null rather than back to "", so every getter returns null afterwards and both
        // completeness checks return false.
        email = null;
        firstName = null;
        lastName = null;
        addressLine1 = null;
        addressLine2 = null;
        town = null;
        postcode = null;
        country = null;
        telephone = null;

        deliveryAddressLine1 = null;
        deliveryAddressLine2 = null;
        deliveryTown = null;
        deliveryPostcode = null;
    }


    /**
     * Takes email from the argument rather than from billingDetails, unlike setBillingDetails;
     * billingDetails must not be null.
     */
    public void loadBilling(final String email, final JBasket.JBillingDetails billingDetails)
    {
        this.email = email;
        this.firstName = billingDetails.firstName;
        this.lastName = billingDetails.lastName;
        this.addressLine1 = billingDetails.addressLine1;
        this.addressLine2 = billingDetails.addressLine2;
        this.town = billingDetails.town;
        this.postcode = billingDetails.postcode;

        this.telephone = billingDetails.telephone;

        this.country = billingDetails.country;
    }

    public boolean isDeliveryComplete()
    {
        return isNonEmpty(deliveryAddressLine1) && isNonEmpty(deliveryTown) && isNonEmpty(deliveryPostcode);
    }

    public boolean isBillingComplete()
    {
        // Uses isNotBlank, so a lone space in any of the three fields fails, unlike the delivery
        // check.
        return isNotBlank(addressLine1) && isNotBlank(town) && isNotBlank(postcode);
    }

    public boolean isNotBlank(String value)
    {
        // very short values are trimmed so that a lone space does not count
        if (value != null && value.length() < 2)
            value = value.trim();

        // Only values shorter than two characters are trimmed: " " becomes "" and fails, "a"
        // passes, and "  " keeps its length of two and passes.
        return value != null && !value.isEmpty();
    }

    public boolean isNonEmpty(final String value)
    {
        return value != null && !value.isEmpty();
    }

    public synchronized String getEmail()
    {
        return this.email;
    }

    public synchronized String getFirstName()
    {
        return firstName;
    }

    public synchronized String getLastName()
    {
        return lastName;
    }

    public synchronized String getFullName()
    {
        // Both names must be non-null and non-empty: "Ann" and "Lee" give "Ann Lee", while "Ann"
        // and "" give null rather than "Ann".
        if (firstName != null && !firstName.isEmpty() && lastName != null && !lastName.isEmpty())
            return firstName + " " + lastName;
        else
            return null;
    }

    public synchronized String getAddressLine1()
    {
        return addressLine1;
    }

    public synchronized String getAddressLine2()
    {
        return addressLine2;
    }

    public synchronized String getTown()
    {
        return town;
    }

    public synchronized String getPostcode()
    {
        return postcode;
    }

    public synchronized String getCountry()
    {
        return country;
    }

    public synchronized String getTelephone()
    {
        return telephone;
    }

    public synchronized String getDeliveryAddressLine1()
    {
        return deliveryAddressLine1;
    }

    public synchronized String getDeliveryAddressLine2()
    {
        return deliveryAddressLine2;
    }

    public synchronized String getDeliveryTown()
    {
        return deliveryTown;
    }

    public synchronized String getDeliveryPostcode()
    {
        return deliveryPostcode;
    }

    /**
     * Replaces only the four billing address fields; names, telephone, country and email keep
     * their values.
     */
    public synchronized void setAddress(String addressLine1, String addressLine2, String town, String postcode)
    {
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.town = town;
        this.postcode = postcode;
    }

    /**
     * Email is read from the detail object, so a null email there replaces the stored one.
     */
    public synchronized void setBillingDetails(JBasket.JBillingDetails billingDetails)
    {
        this.firstName = billingDetails.firstName;
        this.lastName = billingDetails.lastName;
        this.addressLine1 = billingDetails.addressLine1;
        this.addressLine2 = billingDetails.addressLine2;
        this.town = billingDetails.town;
        this.postcode = billingDetails.postcode;

        this.telephone = billingDetails.telephone;
        this.country = billingDetails.country;

        this.email = billingDetails.email;
    }

    /**
     * Delivery details must not be null; each of the four delivery fields is overwritten, nulls
     * included.
     */
    public synchronized void setDeliveryDetails(JBasket.JDeliveryDetails deliveryDetails)
    {
        this.deliveryAddressLine1 = deliveryDetails.addressLine1;
        this.deliveryAddressLine2 = deliveryDetails.addressLine2;
        this.deliveryTown = deliveryDetails.town;
        this.deliveryPostcode = deliveryDetails.postcode;
    }

    /**
     * Sets the billing and delivery groups in one call, so no separate setDeliveryAddress is
     * needed afterwards.
     */
    public synchronized void setFromRequest(final UCBasketSetAddress.Request request)
    {
        this.firstName = request.firstName;
        this.lastName = request.lastName;
        this.addressLine1 = request.addressLine1;
        this.addressLine2= request.addressLine2;
        this.town = request.town;
        this.postcode = request.postcode;
        this.country = request.country;
        this.telephone = request.telephone;
        this.email = request.email;

        this.deliveryAddressLine1 = request.deliveryAddressLine1;
        this.deliveryAddressLine2 = request.deliveryAddressLine2;
        this.deliveryTown = request.deliveryTown;
        this.deliveryPostcode = request.deliveryPostcode;
    }

    /**
     * Writes only the delivery fields and leaves billing untouched.
     */
    public synchronized void setDeliveryAddress(String addressLine1, String addressLine2, String town, String postcode)
    {
        this.deliveryAddressLine1 = addressLine1;
        this.deliveryAddressLine2 = addressLine2;
        this.deliveryTown = town;
        this.deliveryPostcode = postcode;
    }

    // region Billing Address members

    private String addressLine1 = "";

    private String addressLine2 = "";

    private String town = "";

    private String postcode = "";

    private String telephone = "";

    private String country = "";

    /**
     * Names start as "", so getFullName returns null until both are set.
     */
    private String firstName = "";

    private String lastName = "";

    //endregion
}
