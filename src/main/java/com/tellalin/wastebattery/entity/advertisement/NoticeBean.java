/*
 * Holds one notice as four String fields and a long createTime, each with a plain getter and
 * setter and no logic. NoticeListBean carries these in its content list.
 */
package com.tellalin.wastebattery.entity.advertisement;

public class NoticeBean {
    private String id;
    private String title;
    private String content;
    private String annPosition;
    /**
     * Primitive long, so an absent value reads as 0 rather than null. The class doesn't fix the
     * unit of the number.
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAnnPosition() {
        return annPosition;
    }

    public void setAnnPosition(String annPosition) {
        this.annPosition = annPosition;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
