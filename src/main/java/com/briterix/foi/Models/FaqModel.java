/*
 * Carries a reply as status and message text plus a list of question entries, each a title and a
 * description. Both texts are returned exactly as stored, with no tag stripping or escaping done
 * here.
 */
package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the FAQ page. oData is a list of questions; both texts are HTML.
 */
public class FaqModel {

    private String status;
    private String message;
    private List<ODataBean> oData;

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

    /**
     * Returns the stored list reference, which is null until set, so check it before iterating.
     */
    public List<ODataBean> getOData() {
        return oData;
    }

    public void setOData(List<ODataBean> oData) {
        this.oData = oData;
    }

    public static class ODataBean {

        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
