/*
 * Carries one advertisement entry as six String fields, each with a plain getter and setter and no
 * checks, so every field stays null until its setter runs. It implements Serializable, so an entry
 * can go through Java object serialization, and the list wrappers in this package hold it.
 */
package com.tellalin.wastebattery.entity.advertisement;

import java.io.Serializable;

public class AdvertisementBean implements Serializable {
    private String id;
    private String title;
    private String pic;
    private String url;
    private String type;
    private String adPosition;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }
}
