/*
 * Holds one member's profile as nineteen String fields: identity and contact values, company text,
 * and picture or album fields with their introduce texts. Every field has a plain getter and
 * setter and no validation, so any of them may be null. CardDetailBean.DataBean and
 * UserDetailsBean.DataBean extend this class without adding members, and two list wrappers carry
 * it, so a field added or renamed here changes all of those shapes at once. It implements
 * Serializable, and its subclasses inherit that.
 */
package com.tellalin.wastebattery.entity.businesscard;

import java.io.Serializable;

/**
 * A member's card: the profile that /user/userInfo/update saves.
 */
public class BusinessCardBean implements Serializable {
    /**
     * The only id-like field on the card. Nothing here checks it against name or phone, so two
     * cards can share a userId.
     */
    private String userId;
    private String name;
    /**
     * Free text with no format check; the setter stores whatever it is given.
     */
    private String phone;
    private String district;
    private String avatarUrl;
    /**
     * A String, not a number, so callers must compare it as text.
     */
    private String userType;
    private String companyName;
    /**
     * Plain text like the fields after it; no length limit is enforced here.
     */
    private String mainBusiness;
    private String supplyInfo;
    private String demandInfo;
    private String companyDetails;
    /**
     * Each picture field is a single String. This class doesn't split or parse them, so any
     * structure inside is left to the code that reads it.
     */
    private String factoryPic;
    private String factoryLogo;
    private String companyPic;
    private String photoAlbum;
    private String productPic;
    /**
     * Pairs with productPic by name only. Setting either one leaves the other untouched, so they
     * can drift apart.
     */
    private String productPicIntroduce;
    private String enterpriseAlbum;
    /**
     * Pairs with enterpriseAlbum the same way, with nothing keeping the two in step.
     */
    private String enterpriseAlbumIntroduce;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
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

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }

    public String getSupplyInfo() {
        return supplyInfo;
    }

    public void setSupplyInfo(String supplyInfo) {
        this.supplyInfo = supplyInfo;
    }

    public String getDemandInfo() {
        return demandInfo;
    }

    public void setDemandInfo(String demandInfo) {
        this.demandInfo = demandInfo;
    }

    public String getCompanyDetails() {
        return companyDetails;
    }

    public void setCompanyDetails(String companyDetails) {
        this.companyDetails = companyDetails;
    }

    public String getFactoryPic() {
        return factoryPic;
    }

    public void setFactoryPic(String factoryPic) {
        this.factoryPic = factoryPic;
    }

    public String getFactoryLogo() {
        return factoryLogo;
    }

    public void setFactoryLogo(String factoryLogo) {
        this.factoryLogo = factoryLogo;
    }

    public String getCompanyPic() {
        return companyPic;
    }

    public void setCompanyPic(String companyPic) {
        this.companyPic = companyPic;
    }

    public String getPhotoAlbum() {
        return photoAlbum;
    }

    public void setPhotoAlbum(String photoAlbum) {
        this.photoAlbum = photoAlbum;
    }

    public String getProductPic() {
        return productPic;
    }

    public void setProductPic(String productPic) {
        this.productPic = productPic;
    }

    public String getProductPicIntroduce() {
        return productPicIntroduce;
    }

    public void setProductPicIntroduce(String productPicIntroduce) {
        this.productPicIntroduce = productPicIntroduce;
    }

    public String getEnterpriseAlbum() {
        return enterpriseAlbum;
    }

    public void setEnterpriseAlbum(String enterpriseAlbum) {
        this.enterpriseAlbum = enterpriseAlbum;
    }

    public String getEnterpriseAlbumIntroduce() {
        return enterpriseAlbumIntroduce;
    }

    public void setEnterpriseAlbumIntroduce(String enterpriseAlbumIntroduce) {
        this.enterpriseAlbumIntroduce = enterpriseAlbumIntroduce;
    }
}
