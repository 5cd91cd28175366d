package com.briterix.foi.Models;

/**
 * One chat message as read back from Firebase (the map of a ChatDbModel, through Gson). node_id is
 * not stored: ChatActivity sets it to the message's push key.
 */
public class ChatModel {

    private String message;
    /**
     * Compared as text with the logged-in user id to tell sent from received.
     */
    private String userId;
    private String node_id;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }
}
