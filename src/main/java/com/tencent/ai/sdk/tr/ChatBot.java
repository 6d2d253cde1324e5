/*
 * Holds a bot's type and ID strings; the no-argument constructor leaves both as empty strings.
 */
package com.tencent.ai.sdk.tr;

public class ChatBot {
    public String sBotType = "";
    public String sBotID = "";

    public ChatBot(final String sBotType, final String sBotID) {
        this.sBotType = "";
        this.sBotID = "";
        this.sBotType = sBotType;
        this.sBotID = sBotID;
    }

    public ChatBot() {
        this.sBotType = "";
        this.sBotID = "";
    }
}
