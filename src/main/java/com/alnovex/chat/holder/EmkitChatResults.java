package com.alnovex.chat.holder;

/** One search result: a point of interest ("poi") or an event ("event"). */
public class EmkitChatResults {

    public String entity_type;
    public String title;
    public String sub_type_id = "";
    public String sub_type_name;
    public String description;
}
