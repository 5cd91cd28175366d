package com.briterix.foi.Models;

/**
 * Gson model of the about page. oData is the page itself, one HTML string.
 */
public class AboutModel {

    private String status;
    private String message;
    private String oData;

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

    public String getOData() {
        return oData;
    }

    public void setOData(String oData) {
        this.oData = oData;
    }
}
