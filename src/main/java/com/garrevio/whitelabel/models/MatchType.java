/*
 * Two kinds of matching: exact or over a range.
 */
package com.garrevio.whitelabel.models;

public enum MatchType {
    EXACT,
    RANGE
}
