package com.tellalin.wastebattery.entity;

/**
 * Common answer of the API: code "000" success, "999" not logged in; data as plain text.
 */
public class BaseBean {
    private String code;
    private String message;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
