package com.example.weblibrary.CallBack;

/**
 * Told the chat title once the chat service has created a talk.
 */
public interface OnTalkCreateCallback {
    void onTalkCreate(String chatTitle);
}
