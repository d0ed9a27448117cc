/*
 * These fields sit at the top level of every reply. If a reply omits them, sessionToken stays null
 * and minAndroidAppVersion stays 0.
 */
package com.garrevio.whitelabel.logic;

/**
 * JSON envelope shared by the server's replies: every use case's Response extends it and adds its
 * own result. A reply may carry a fresh session token and the lowest Android app version the server
 * still accepts (UseCase.weNeedNewerVersion compares it with this build).
 */
public class BaseResponse {
    public String sessionToken;
    public int minAndroidAppVersion;
}
