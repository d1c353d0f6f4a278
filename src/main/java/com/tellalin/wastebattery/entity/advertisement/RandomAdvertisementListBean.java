/*
 * Pairs a String code and message with data held directly as a list of AdvertisementBean. It has
 * no content/last paging wrapper like AdvertisementListBean, so it gives callers no final-page
 * flag.
 */
package com.tellalin.wastebattery.entity.advertisement;

import java.util.List;

public class RandomAdvertisementListBean {
    private String code;
    private String message;
    private List<AdvertisementBean> data;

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

    public List<AdvertisementBean> getData() {
        return data;
    }

    public void setData(List<AdvertisementBean> data) {
        this.data = data;
    }
}
