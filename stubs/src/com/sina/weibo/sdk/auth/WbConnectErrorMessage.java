// Stand-in for the Weibo SDK (its old API is not served): only the members this app calls.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    public final String errorCode;
    public final String errorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
