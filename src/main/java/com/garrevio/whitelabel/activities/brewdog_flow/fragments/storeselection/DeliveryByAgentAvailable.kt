/*
 * Pairs a flag for whether collection is available with a delivery redirect name.
 */
package com.garrevio.whitelabel.activities.brewdog_flow.fragments.storeselection

data class DeliveryByAgentAvailable(val collectionAvailable: Boolean, val deliveryRedirectName: String)
