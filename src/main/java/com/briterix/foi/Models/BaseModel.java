package com.briterix.foi.Models;

/**
 * Gson model of the plain reply that carries only status and message ("1" is success).
 */
public class BaseModel {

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
