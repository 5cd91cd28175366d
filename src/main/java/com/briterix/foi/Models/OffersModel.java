package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the offer list of a store. oData is a list of products.
 */
public class OffersModel {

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

    public List<ODataBean> getOData() {
        return oData;
    }

    public void setOData(List<ODataBean> oData) {
        this.oData = oData;
    }

    /** The product card fields, as on the home page. */
    public static class ODataBean extends HomeModel.ODataBean.NewArrivalsBean {
    }
}
