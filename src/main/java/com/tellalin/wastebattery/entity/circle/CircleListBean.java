package com.tellalin.wastebattery.entity.circle;

import java.util.List;

/**
 * Wraps a page of CircleBean entries. The outer object pairs a String code and message with a
 * DataBean holding the content list and a last flag.
 */
public class CircleListBean {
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

    public static class DataBean {
        /**
         * Can be null or empty; callers must check both.
         */
        private List<CircleBean> content;
        /**
         * Reads false unless set, so an unset flag means not the final page.
         */
        private boolean last;

        public List<CircleBean> getContent() {
            return content;
        }

        public void setContent(List<CircleBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
