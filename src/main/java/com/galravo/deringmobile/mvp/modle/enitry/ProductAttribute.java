/*
 * One product attribute of the attribute list (101), kept in the local attribute table by
 * DBProductAttibuteManager: id, parent id, title, lock flag, sort order, nav value (the code sent
 * in searches), option, link URL and nav type.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

/**
 * 产品属性
 */
public class ProductAttribute {
    private int id;
    private int parentId;
    private String title;
    private int isLock;
    private int sortId;
    private String navValue;
    private String option;
    private String linkUrl;
    private String navType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public String getNavValue() {
        return navValue;
    }

    public void setNavValue(String navValue) {
        this.navValue = navValue;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getNavType() {
        return navType;
    }

    public void setNavType(String navType) {
        this.navType = navType;
    }
}
