/*
 * Pairs a String code and message with data held directly as a list of OfferBean, with no paging
 * wrapper or last flag.
 */
package com.tellalin.wastebattery.entity.offer;

import java.util.List;

public class LikeOfferBean {
    private String code;
    private String message;
    private List<OfferBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<OfferBean> getData() {
        return data;
    }

    public void setData(List<OfferBean> data) {
        this.data = data;
    }
}
