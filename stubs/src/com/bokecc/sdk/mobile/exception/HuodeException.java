// Stand-in for the CC video SDK's HuodeException (SDK not served, native): only what this app uses.
package com.bokecc.sdk.mobile.exception;

public class HuodeException extends Exception {
    public HuodeException(String message) {
        super(message);
    }
}
