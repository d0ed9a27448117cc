/*
 * A reply that omits status parses as false, so it reads as a failure.
 */
package com.garrevio.whitelabel.logic;

/**
 * Base of the "result" object inside a reply: whether the call succeeded, and the server's message
 * code or text when it did not.
 */
public class BaseResult {
    public boolean status;
    public String message;
}
