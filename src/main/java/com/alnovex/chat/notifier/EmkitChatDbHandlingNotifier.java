package com.alnovex.chat.notifier;

/** Result of a change to the chat history database. */
public interface EmkitChatDbHandlingNotifier {
    void onSuccess();

    void onFailure();
}
