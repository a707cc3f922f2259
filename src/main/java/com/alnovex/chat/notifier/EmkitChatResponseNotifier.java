package com.alnovex.chat.notifier;

import com.alnovex.chat.holder.EmkitChatResponse;

/** Result of EmkitChatAPIService.getChatResponse, on the main thread. */
public interface EmkitChatResponseNotifier {
    void onResponseSuccess(EmkitChatResponse res);

    void onResponseFailure();
}
