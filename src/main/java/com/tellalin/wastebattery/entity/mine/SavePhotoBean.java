package com.tellalin.wastebattery.entity.mine;

import java.util.List;

/**
 * Answer of the upload server: code 1 on success, the stored files' addresses in url.https.
 */
public class SavePhotoBean {
    private int code;
    private UrlBean url;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public UrlBean getUrl() {
        return url;
    }

    public void setUrl(UrlBean url) {
        this.url = url;
    }

    public static class UrlBean {
        private List<String> https;

        public List<String> getHttps() {
            return https;
        }

        public void setHttps(List<String> https) {
            this.https = https;
        }
    }
}
