package com.tellalin.wastebattery.entity.supply;

import java.util.List;

/**
 * Wraps a page of SupplyDemandBean entries. The outer object pairs a String code and message with
 * a DataBean holding the content list and a last flag for the final page.
 */
public class SupplyDemandListBean {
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
         * Can be null or empty, and entries may mix both supplyType codes; nothing here filters
         * them.
         */
        private List<SupplyDemandBean> content;
        /**
         * Reads false unless set, so an unset flag means more pages.
         */
        private boolean last;

        public List<SupplyDemandBean> getContent() {
            return content;
        }

        public void setContent(List<SupplyDemandBean> content) {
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
