/*
 * Holds one offer row as Strings plus a long updateTime, with plain accessors and no logic. Unlike
 * most beans here, it doesn't implement Serializable. LikeOfferBean carries a list of it.
 */
package com.tellalin.wastebattery.entity.offer;

public class OfferBean {
    private String id;
    private String title;
    /**
     * category and categoryDesc are set separately; nothing keeps the description matching the
     * category.
     */
    private String category;
    private String categoryDesc;
    /**
     * Kept as a String, so sums or sorting need parsing first. As text, "10" sorts before "9".
     */
    private String price;
    /**
     * Stored as given; this class doesn't compute it from price.
     */
    private String upDown;
    private String unit;
    private String district;
    private String shareTitle;
    private String shareContent;
    /**
     * Only this bean carries a shareUrl; CircleBean and SupplyDemandBean have only shareTitle and
     * shareContent.
     */
    private String shareUrl;
    /**
     * Primitive long, so a missing value reads as 0.
     */
    private long updateTime;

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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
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

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
