package com.alnovex.chat.holder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The chatbot's answer: its messages and, for searches, the results found. */
public class EmkitChatPayload {

    public EmkitChatResponseMetaData response_meta_data;
    public List<Message> messages;
    private HashMap<String, ArrayList<EmkitChatResults>> eventHashMap;
    private ArrayList<String> eventPayloadKey;

    public void setEventHashMap(HashMap<String, ArrayList<EmkitChatResults>> eventHashMap) {
        this.eventHashMap = eventHashMap;
    }

    public HashMap<String, ArrayList<EmkitChatResults>> getEventHashMap() {
        return eventHashMap;
    }

    public void setEventPayloadKey(ArrayList<String> eventPayloadKey) {
        this.eventPayloadKey = eventPayloadKey;
    }

    public ArrayList<String> getEventPayloadKey() {
        return eventPayloadKey;
    }

    /** One message of the answer; msg_type "TEXT" carries plain text. */
    public static class Message {
        public String msg_type;
        public String text;
    }
}
