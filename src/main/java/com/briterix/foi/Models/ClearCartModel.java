package com.briterix.foi.Models;

/**
 * Gson model of the clear-cart reply; callers read only status and message.
 */
public class ClearCartModel {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
