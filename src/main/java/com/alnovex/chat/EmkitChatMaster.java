package com.alnovex.chat;

import android.content.Context;

import com.alnovex.initv2.utility.InitV2Utility;

/** Chat settings of the SDK: how long the history is kept, and the user the chat is logged for. */
public class EmkitChatMaster {

    private static EmkitChatMaster instance;

    private final Context context;
    private final ConfigFile configFile;

    private EmkitChatMaster(Context context) {
        this.context = context.getApplicationContext();
        configFile = new ConfigFile(this.context.getResources().getInteger(R.integer.emkit_chat_history_interval_emvenue));
    }

    public static synchronized EmkitChatMaster getInstance(Context context) {
        if (instance == null) {
            instance = new EmkitChatMaster(context);
        }
        return instance;
    }

    public ConfigFile getConfigFile() {
        return configFile;
    }

    public String getEmp2UserId() {
        return InitV2Utility.getInstance(context).getEmp2UserId();
    }

    /** Chat configuration. */
    public static class ConfigFile {
        private final ChatbotConfig chatbotConfig = new ChatbotConfig();

        ConfigFile(int historyInterval) {
            chatbotConfig.history_interval = historyInterval;
        }

        public ChatbotConfig getChatbotConfig() {
            return chatbotConfig;
        }
    }

    /** Chatbot part of the configuration; history_interval is how many hours the history is kept. */
    public static class ChatbotConfig {
        public int history_interval;
    }
}
