package com.alnovex.chat.holder;

/** Answer of the chat endpoint. */
public class EmkitChatResponse {

    public EmkitChatPayload payload;
}
