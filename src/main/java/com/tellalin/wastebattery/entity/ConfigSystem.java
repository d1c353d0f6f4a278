/*
 * Carries a configuration response: code and message, plus a DataBean with feature switches, a day
 * count, a privacy agreement code and a share title. JGApplication keeps one instance statically
 * for the app to read.
 */
package com.tellalin.wastebattery.entity;

public class ConfigSystem {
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
     * Its boolean and int fields stay false or 0 when never set, so a missing switch reads as off
     * and a missing count as 0.
     */
    public static class DataBean {
        private boolean adBlockSwitch;
        private int adBlockDays;
        private boolean videoModule;
        /**
         * Held as an int, so any comparison is numeric; it is 0 when never set.
         */
        private int privacyAgreementCode;
        private String shareTitle;

        public boolean getAdBlockSwitch() {
            return adBlockSwitch;
        }

        public void setAdBlockSwitch(boolean adBlockSwitch) {
            this.adBlockSwitch = adBlockSwitch;
        }

        public int getAdBlockDays() {
            return adBlockDays;
        }

        public void setAdBlockDays(int adBlockDays) {
            this.adBlockDays = adBlockDays;
        }

        public boolean isVideoModule() {
            return videoModule;
        }

        public void setVideoModule(boolean videoModule) {
            this.videoModule = videoModule;
        }

        public int getPrivacyAgreementCode() {
            return privacyAgreementCode;
        }

        public void setPrivacyAgreementCode(int privacyAgreementCode) {
            this.privacyAgreementCode = privacyAgreementCode;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }
    }
}
