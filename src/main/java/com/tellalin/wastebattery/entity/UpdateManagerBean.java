/*
 * Holds a three-level structure with no logic. The outer object carries a string code, a message
 * and a DataBean. That DataBean carries a flag, a discribe text and a VersionBean. The VersionBean
 * holds an int code, a name, a must switch and a downAddress. Callers reach the inner values by
 * chaining getData().getVersion(), and they must check for null at each step, because no object
 * field here gets a default.
 */
package com.tellalin.wastebattery.entity;

public class UpdateManagerBean {
    private String code;
    private String message;
    /**
     * Stays null until setData runs; nothing in this class creates a DataBean on its own.
     */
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
        private String flag;
        private String discribe;
        /**
         * Null unless setVersion was called, so getVersion can return null even when flag and
         * discribe are filled.
         */
        private VersionBean version;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getDiscribe() {
            return discribe;
        }

        public void setDiscribe(String discribe) {
            this.discribe = discribe;
        }

        public VersionBean getVersion() {
            return version;
        }

        public void setVersion(VersionBean version) {
            this.version = version;
        }

        public static class VersionBean {
            /**
             * An int here, while the outer code is a String. An unset value reads as 0 rather than
             * null, and the two codes can't be compared without converting one of them.
             */
            private int code;
            private String name;
            /**
             * Reads false when never set, and its getter is the is-prefixed isMust rather than
             * getMust.
             */
            private boolean must;
            private String downAddress;

            public int getCode() {
                return code;
            }

            public void setCode(int code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isMust() {
                return must;
            }

            public void setMust(boolean must) {
                this.must = must;
            }

            public String getDownAddress() {
                return downAddress;
            }

            public void setDownAddress(String downAddress) {
                this.downAddress = downAddress;
            }
        }
    }
}
