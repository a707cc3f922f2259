package com.alnovex.chat.holder;

/**
 * One row of the chat: type 0 question time, 1 reply time, 2 question, 3 date header, 5 text
 * reply, 6 event results, 7 POI results, 9 welcome text, 10 waiting indicator.
 */
public class EmkitChatModel {

    public int type;
    public String text;
    public int side;
    public EmkitChatPayload payload;

    public EmkitChatModel(int type, String text, int side, EmkitChatPayload payload) {
        this.type = type;
        this.text = text;
        this.side = side;
        this.payload = payload;
    }
}
