/*
 * Holds one circle post with its text and media fields, a copy of the poster's details and share
 * texts, all Strings except a long createTime. It implements Serializable and has no logic.
 * CircleDetailsBean.DataBean extends it unchanged, and CircleListBean carries a list of it, so
 * changes here reach both.
 */
package com.tellalin.wastebattery.entity.circle;

import java.io.Serializable;

public class CircleBean implements Serializable {
    private String id;
    private String title;
    /**
     * pic, videoUrl and videoPic are independent Strings; nothing here needs one of them to be set
     * when another is.
     */
    private String pic;
    private String videoUrl;
    private String videoPic;
    private String district;
    private String userId;
    /**
     * userName, userPhone, avatarUrl and userType are copies stored on the post. They aren't
     * linked to a BusinessCardBean, so they won't follow later profile edits.
     */
    private String userName;
    private String userPhone;
    private String avatarUrl;
    private String userType;
    /**
     * A String, so states are compared as text; no set of allowed values is enforced here.
     */
    private String status;
    private String shareTitle;
    private String shareContent;
    /**
     * Primitive long, so an unset value reads as 0 instead of null.
     */
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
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

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
