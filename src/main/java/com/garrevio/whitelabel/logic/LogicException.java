/*
 * Unchecked exception carrying two nullable string-resource ids. It sets no message or cause, so
 * its text comes only from those ids.
 */
package com.garrevio.whitelabel.logic;

/**
 * A failure the app's own logic detected; ErrorHandler shows the dialog whose title and body string
 * resources it carries (none when either is null).
 */
public class LogicException extends RuntimeException {
    public final Integer dialogTitle;
    public final Integer dialogBody;

    public LogicException(Integer dialogTitle, Integer dialogBody) {
        this.dialogTitle = dialogTitle;
        this.dialogBody = dialogBody;
    }
}
