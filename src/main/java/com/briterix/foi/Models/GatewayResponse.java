/*
 * Holds the fields of one payment result as flat Strings: status, transaction id, amount, payer
 * name and email, product info, key, hash and extra charges. Nothing here checks the hash against
 * the other fields or parses the amount. Each getter returns its field as stored, or null when it
 * was never set.
 */
package com.briterix.foi.Models;

/**
 * The payment gateway's result, parsed with Gson from the "payu_response" extra. Its keys are the
 * gateway's own; status "success" means paid.
 */
public class GatewayResponse {

    /**
     * Plain text: "success".equals(status) gives false, not an exception, when status is null.
     */
    private String status;
    private String txnid;
    private String amount;
    private String firstname;
    private String email;
    private String productinfo;
    private String key;
    private String hash;
    private String additionalCharges;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTxnid() {
        return txnid;
    }

    public void setTxnid(String txnid) {
        this.txnid = txnid;
    }

    /**
     * Kept as text, so "10.00" and "10" are different strings; parse both before comparing with an
     * order total.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProductinfo() {
        return productinfo;
    }

    public void setProductinfo(String productinfo) {
        this.productinfo = productinfo;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getAdditionalCharges() {
        return additionalCharges;
    }

    public void setAdditionalCharges(String additionalCharges) {
        this.additionalCharges = additionalCharges;
    }
}
