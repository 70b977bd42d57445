package com.zentador.school.ai.engtiy;

/**
 * One bubble of the study-plan chat.
 * type: 0 user message (right), 1 AI message (left). msgType: 0 is the only kind drawn.
 */
public class ChatMessage {
    private String message;
    private HealthInfo healthInfo;
    private int type;
    private int msgType;
    private boolean isShowText;

    public ChatMessage(String message, HealthInfo healthInfo, int type, int msgType) {
        this.message = message;
        this.healthInfo = healthInfo;
        this.type = type;
        this.msgType = msgType;
    }

    public String getMessage() {
        return message;
    }

    public HealthInfo getHealthInfo() {
        return healthInfo;
    }

    public int getType() {
        return type;
    }

    public int getMsgType() {
        return msgType;
    }

    /**
     * False for a new message.
     */
    public boolean isShowText() {
        return isShowText;
    }
}
