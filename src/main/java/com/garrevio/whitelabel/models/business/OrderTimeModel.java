/*
 * Lists the ways a business can schedule orders and parses the profile's lower-case strings into
 * them. fromString accepts only the seven exact strings, with "timetable_hours_only_no_preorder"
 * mapping to TIMETABLE_HOURS_ONLY_ASAP. Any other value throws EnumConstantNotPresentException,
 * and null throws NullPointerException from the string switch.
 */
package com.garrevio.whitelabel.models.business;

public enum OrderTimeModel {
    TIMETABLE_HOURS_ONLY,
    TIMETABLE_HOURS_ONLY_ASAP,
    PREORDER_SAME_DAY,
    PREORDER_NEXT_SEGMENT,
    NEXT_WORKING_DAYS,
    NEXT_WORKING_DAYS_WITHOUT_SELECT,
    SUBSCRIPTION;

    public static OrderTimeModel fromString(final String str) {
        switch (str) {
            case "timetable_hours_only": return TIMETABLE_HOURS_ONLY;
            case "timetable_hours_only_no_preorder": return TIMETABLE_HOURS_ONLY_ASAP;
            case "preorder_same_day": return PREORDER_SAME_DAY;
            case "preorder_next_segment": return PREORDER_NEXT_SEGMENT;
            case "next_working_days": return NEXT_WORKING_DAYS;
            case "next_working_days_without_select": return NEXT_WORKING_DAYS_WITHOUT_SELECT;
            case "subscription": return SUBSCRIPTION;
            default: throw new EnumConstantNotPresentException(OrderTimeModel.class, str);
        }
    }
}
