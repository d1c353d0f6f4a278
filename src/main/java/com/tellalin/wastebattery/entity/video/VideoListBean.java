/*
 * Response model for a paged video list. A text status code and message wrap a payload that holds
 * one page of entries and a flag that marks the final page. Only the entry class ContentBean
 * implements Serializable. A single entry can therefore be put into an Intent or Bundle extra, but
 * the outer wrappers cannot be passed that way.
 */
package com.tellalin.wastebattery.entity.video;

import java.io.Serializable;
import java.util.List;

public class VideoListBean {
    /**
     * Status code kept as text, so it is compared as a string.
     */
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
     * One page of results plus the end-of-list flag.
     */
    public static class DataBean {
        private List<ContentBean> content;
        /**
         * True when this page is the final one. A loader can stop asking for further pages once it
         * reads true.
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
         * Serializable so an entry can travel as an extra. Every field is a String or a long, and
         * both serialize without extra work.
         */
        public static class ContentBean implements Serializable {
            /**
             * Video id kept as a String.
             */
            private String id;
            /**
             * Video address exactly as received, with no validation here.
             */
            private String videoAddress;
            private String describe;
            private String userId;
            private String userName;
            /**
             * Title and content for sharing, stored as given.
             */
            private String shareTitle;
            private String shareContent;
            /**
             * Creation time as a raw long. This class fixes no unit or time zone, so formatting is
             * left to the caller.
             */
            private long createTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVideoAddress() {
                return videoAddress;
            }

            public void setVideoAddress(String videoAddress) {
                this.videoAddress = videoAddress;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public String getShareContent() {
                return shareContent;
            }

            public void setShareContent(String shareContent) {
                this.shareContent = shareContent;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
