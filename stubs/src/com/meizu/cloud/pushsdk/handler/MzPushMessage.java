// Stand-in for the Meizu push SDK (not served): a pushed message, its title, text and the sender's own extras (JSON).
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
    public final String title;
    public final String content;
    public final String selfDefineContentString;

    public MzPushMessage(String title, String content, String selfDefineContentString) {
        this.title = title;
        this.content = content;
        this.selfDefineContentString = selfDefineContentString;
    }
}
