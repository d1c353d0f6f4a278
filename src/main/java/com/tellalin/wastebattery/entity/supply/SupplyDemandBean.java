/*
 * Holds one supply or purchase post as Strings, one boolean and two long times, with plain
 * accessors and no logic. It is Serializable. SupplyDemandDetailsBean.DataBean extends it
 * unchanged, and SupplyDemandListBean and SupplyDemandRecommendBean carry lists of it, so changing
 * a field here changes all three.
 */
package com.tellalin.wastebattery.entity.supply;

import java.io.Serializable;

/**
 * supplyType: 2 supply, 4 purchase.
 */
public class SupplyDemandBean implements Serializable {
    private String id;
    /**
     * A String, so the listed codes must be compared as "2" and "4". Any other value passes
     * through unchecked.
     */
    private String supplyType;
    private String title;
    private String pic;
    /**
     * videoUrl and videoPic are set separately from pic; none of the three is required by this
     * class.
     */
    private String videoUrl;
    private String videoPic;
    private String district;
    /**
     * A String, not a number. A value like "1.5" or "" is stored as given, and callers must parse
     * it before doing arithmetic.
     */
    private String count;
    private String unit;
    /**
     * category and categoryDesc are independent setters, so they can disagree.
     */
    private String category;
    private String categoryDesc;
    private String remark;
    private String grade;
    private String userId;
    /**
     * userName and userPhone are copies on the post, not linked to a card bean, so profile edits
     * don't reach them.
     */
    private String userName;
    private String userPhone;
    /**
     * Free text; no allowed values are enforced.
     */
    private String status;
    private String shareTitle;
    private String shareContent;
    /**
     * Reads false unless set, so untouched posts count as not pinned.
     */
    private boolean top;
    /**
     * Both times are primitive longs that read 0 when unset. Nothing checks that updateTime is at
     * or after createTime.
     */
    private long createTime;
    private long updateTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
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

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
