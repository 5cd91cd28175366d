package com.briterix.foi.Models;

/**
 * One chat message as written to Firebase under Conversations/{orderNo}/{node id}/{push key}. Its
 * field names are the keys stored.
 */
public class ChatDbModel {

    private String message;
    /**
     * The sender's user id, stored as a number.
     */
    private int userId;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
