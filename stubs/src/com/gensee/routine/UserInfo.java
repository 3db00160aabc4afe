// Stand-in for the Gensee live SDK's UserInfo (live SDK not served, native): only what this app reads.
package com.gensee.routine;

public class UserInfo {
    private long userId;
    private String name;

    public UserInfo(long userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
