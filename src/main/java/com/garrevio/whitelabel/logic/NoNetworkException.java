package com.garrevio.whitelabel.logic;

import java.io.IOException;

/**
 * Raised by UseCase before a request is sent when the device has no connection; ErrorHandler shows
 * the no-network dialog for it.
 */
public class NoNetworkException extends IOException {
}
