/*
 * Defines three constants, NONE, STARTED and FINISHED, with no data or behaviour.
 */
package com.garrevio.whitelabel.activities.startactivity;

public enum StartState {
    NONE, STARTED, FINISHED
}
