/*
 * Pairs a String code and message with data held directly as a list of BusinessCardBean. Unlike
 * BusinessCardListBean, it has no paging wrapper and no last flag.
 */
package com.tellalin.wastebattery.entity.businesscard;

import java.util.List;

public class PowerfulEnterpriseListBean {
    private String code;
    private String message;
    private List<BusinessCardBean> data;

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

    public List<BusinessCardBean> getData() {
        return data;
    }

    public void setData(List<BusinessCardBean> data) {
        this.data = data;
    }
}
