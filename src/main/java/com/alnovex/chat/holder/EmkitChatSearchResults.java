package com.alnovex.chat.holder;

import java.util.ArrayList;

/** Results of the chatbot's search. */
public class EmkitChatSearchResults {

    public ArrayList<EmkitChatResults> results;
}
