package com.alnovex.chat.holder;

/** Search part of a chatbot answer, with the texts shown above, with and below the results. */
public class EmkitChatResponseMetaData {

    public EmkitChatSearchResults search_results;
    public String response_heading_template;
    public String response_template;
    public String response_footer_template;
}
