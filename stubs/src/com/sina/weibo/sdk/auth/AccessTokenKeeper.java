// Stand-in for the Weibo SDK (its old API is not served): only the members this app calls.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AccessTokenKeeper {
    /** No Weibo sign-in ever succeeds here, so no token was kept: an empty one. */
    public static Oauth2AccessToken readAccessToken(Context context) {
        return new Oauth2AccessToken("", "");
    }
}
