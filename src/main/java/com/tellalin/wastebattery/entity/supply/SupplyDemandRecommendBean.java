package com.tellalin.wastebattery.entity.supply;

import java.util.List;

/**
 * Pairs a String code and message with data held directly as a list of SupplyDemandBean. It has no
 * content/last paging wrapper, unlike SupplyDemandListBean.
 */
public class SupplyDemandRecommendBean {
    private String code;
    private String message;
    private List<SupplyDemandBean> data;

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

    public List<SupplyDemandBean> getData() {
        return data;
    }

    public void setData(List<SupplyDemandBean> data) {
        this.data = data;
    }
}
