/*
 * One supplier of the supplier list (270), kept in the local supplier table by DBGYSManager: id,
 * name, alias (the label shown in the filters), option, title, time added and sort order.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

/**
 * 供应商
 */
public class GYSBean {
    private int id;
    private String name;
    private String alias;
    private String option;
    private String title;
    private String addTime;
    private int sortId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }
}
