package com.briterix.foi.Models;

/**
 * Gson model of the signup reply. Like LoginModel, accessToken sits on the envelope; it is the
 * token the OTP screen then verifies.
 */
public class SignupModel {

    private String status;
    private String message;
    private String accessToken;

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

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
