/*
 * Response model for the futures list: code and message wrap a DataBean that holds one batch of
 * ContentBean rows and a last flag. FutureListAdapter displays each row's name, price and change
 * fields as strings.
 */
package com.tellalin.wastebattery.entity;

import java.util.List;

public class FutureListBean {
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
         * Null until set; these ContentBean items are the element type FutureListAdapter displays.
         */
        private List<ContentBean> content;
        /**
         * Primitive, so it reads false when never set.
         */
        private boolean last;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }

        /**
         * Price and change values are kept as strings, so FutureListAdapter shows them exactly as
         * received, with no number formatting.
         */
        public static class ContentBean {
            /**
             * Not displayed by FutureListAdapter.
             */
            private String id;
            private String name;
            private String price;
            private String upDown;
            private String upDownRate;
            /**
             * A long, unlike the string fields, and 0 when never set; FutureListAdapter does not
             * show it.
             */
            private long updateTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getUpDown() {
                return upDown;
            }

            public void setUpDown(String upDown) {
                this.upDown = upDown;
            }

            public String getUpDownRate() {
                return upDownRate;
            }

            public void setUpDownRate(String upDownRate) {
                this.upDownRate = upDownRate;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
