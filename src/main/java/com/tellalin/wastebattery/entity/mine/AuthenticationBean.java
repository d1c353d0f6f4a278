/*
 * Carries one certification record inside an envelope with a String code and message. The nested
 * DataBean holds who applied, which module they applied under, the current status, three picture
 * Strings, a rejection text and a long createTime. Both levels are Serializable with plain
 * accessors, so the outer object can be serialized together with its data.
 */
package com.tellalin.wastebattery.entity.mine;

import java.io.Serializable;

/**
 * dealStatus: -1 refused, 1 under review, 2 certified. certificationModule: 1 company, 2 personal.
 */
public class AuthenticationBean implements Serializable {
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
     * Implements Serializable on its own because a nested class doesn't inherit it from the outer
     * one. Without it, serializing the outer bean with data set would fail.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String userId;
        /**
         * A String, although the class comment lists numbers, so callers must compare it with "1"
         * and "2" as text, not as ints.
         */
        private String certificationModule;
        /**
         * Primitive int, so an unset value reads as 0. That isn't one of the listed codes -1, 1
         * and 2, so "never set" can be told apart from a real status.
         */
        private int dealStatus;
        private String pic;
        private String backPic;
        private String facePic;
        /**
         * Nothing here ties this to the refused status -1. It may be set or null in any state, so
         * callers choose when to show it.
         */
        private String reasonsRejection;
        /**
         * Reads 0 when unset.
         */
        private long createTime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCertificationModule() {
            return certificationModule;
        }

        public void setCertificationModule(String certificationModule) {
            this.certificationModule = certificationModule;
        }

        public int getDealStatus() {
            return dealStatus;
        }

        public void setDealStatus(int dealStatus) {
            this.dealStatus = dealStatus;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getBackPic() {
            return backPic;
        }

        public void setBackPic(String backPic) {
            this.backPic = backPic;
        }

        public String getFacePic() {
            return facePic;
        }

        public void setFacePic(String facePic) {
            this.facePic = facePic;
        }

        public String getReasonsRejection() {
            return reasonsRejection;
        }

        public void setReasonsRejection(String reasonsRejection) {
            this.reasonsRejection = reasonsRejection;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
