/*
 * Three edit states that an OrderItemRow can report for its line.
 */
package com.garrevio.whitelabel.youmesushistyling.model;

public enum EditState {
    CAN_EDIT, CANNOT_EDIT, UNSAVED_CHANGE;
}
