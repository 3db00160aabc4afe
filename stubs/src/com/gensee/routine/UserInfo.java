// Stand-in for the Gensee live SDK's UserInfo (live SDK not served, native): only what this app reads.
package com.gensee.routine;

public class UserInfo {
    private long userId;
    private String name;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
