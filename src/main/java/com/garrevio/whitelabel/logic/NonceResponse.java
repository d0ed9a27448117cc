/*
 * Inherits the top-level token and version fields. result stays null when the reply lacks it.
 */
package com.garrevio.whitelabel.logic;

/**
 * Reply of getNonce.json: a one-time value that login, password and payment requests send back.
 */
public class NonceResponse extends BaseResponse {
    public Result result;

    public static class Result extends BaseResult {
        public String nonce;
    }
}
