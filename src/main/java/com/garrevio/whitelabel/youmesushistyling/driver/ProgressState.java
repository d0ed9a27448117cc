/*
 * A single callback, reset, that location uploads call when the server confirms a batch; what
 * follows is up to the implementer.
 */
package com.garrevio.whitelabel.youmesushistyling.driver;

/**
 * The driver's location-upload progress as UCUpdateDriverLocation sees it: reset() marks a batch of
 * locations as confirmed by the server. StepSubject implements it, so a reset restarts the
 * SecondTicker that counts the seconds since the last confirmed upload for the driver toolbar.
 */
public interface ProgressState {

    void reset();
}
