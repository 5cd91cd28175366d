package com.briterix.foi.Models;

import java.util.List;

/**
 * Gson model of the subcategories of one category. oData is a list.
 */
public class SubCatListModel {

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

    /** A subcategory in the category shape; sub_exist is "0", so it opens the product list directly. */
    public static class ODataBean extends HomeModel.ODataBean.CategoriesBean {
    }
}
