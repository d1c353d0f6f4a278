/*
 * Pairs a String code and message with one supply or purchase post as data. Its DataBean adds
 * nothing to SupplyDemandBean.
 */
package com.tellalin.wastebattery.entity.supply;

import java.io.Serializable;

public class SupplyDemandDetailsBean implements Serializable {
    private String code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * An empty subclass; all fields, accessors and Serializable come from SupplyDemandBean.
     */
    public static class DataBean extends SupplyDemandBean {
    }
}
