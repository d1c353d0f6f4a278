/*
 * Mutable response model with a text status code, a message and one nested payload. The payload
 * class holds both the account fields and a list of UserType entries, so one class can take either
 * answer. Unless something sets them, the fields the answer does not carry stay null. No field is
 * checked against another, and no setter validates its input.
 */
package com.tellalin.wastebattery.entity.user;

import java.util.List;

/**
 * Answer of /user/login (the account and its token) and of /user/userType/getList (content).
 */
public class UserTypeBean {
    /**
     * Status code kept as a String, so callers must compare it as text, not as a number.
     */
    private String code;
    private String message;
    /**
     * Payload object. It stays null until setData is called.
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

    /**
     * Shared payload shape. Login answers fill the account fields, while list answers fill
     * content.
     */
    public static class DataBean {
        /**
         * Session token, stored exactly as given with no format check.
         */
        private String token;
        /**
         * Account id kept as a String, although UserType.id is an int.
         */
        private String userId;
        private String name;
        private String phone;
        private String district;
        private String avatarUrl;
        /**
         * User type held as text here, while UserType.id is an int, so matching the two needs a
         * conversion.
         */
        private String userType;
        private String companyName;
        /**
         * The getter returns the same list reference the setter stored, so changes made through
         * either side are shared.
         */
        private List<UserType> content;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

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

        public List<UserType> getContent() {
            return content;
        }

        public void setContent(List<UserType> content) {
            this.content = content;
        }
    }
}
