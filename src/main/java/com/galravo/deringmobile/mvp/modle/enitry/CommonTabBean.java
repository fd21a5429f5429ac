/*
 * Descriptor for one tab: a name, a count string, normal and selected icon ids, and a tabType, set
 * through constructors or setters.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class CommonTabBean {
    /**
     * Only count is initialised here: name starts null while count starts as "0".
     */
    String name, count = "0";
    int tabIcon, tabType, selectTabIcon;

    public CommonTabBean() {
    }

    public CommonTabBean(String name, int tabIcon) {
        this.name = name;
        this.tabIcon = tabIcon;
    }

    public CommonTabBean(String name, int tabIcon, int tabType) {
        this.name = name;
        this.tabIcon = tabIcon;
        this.tabType = tabType;
    }

    /**
     * The argument order differs from the three-argument form. new CommonTabBean("A", 1, 2) sets
     * tabType 2, but new CommonTabBean("A", 1, 2, 3) sets selectTabIcon 2 and tabType 3.
     */
    public CommonTabBean(String name, int tabIcon, int selectTabIcon, int tabType) {
        this.name = name;
        this.tabIcon = tabIcon;
        this.selectTabIcon = selectTabIcon;
        this.tabType = tabType;
    }

    public void setSelectTabIcon(int selectTabIcon) {
        this.selectTabIcon = selectTabIcon;
    }

    public int getSelectTabIcon() {
        return selectTabIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTabIcon(int tabIcon) {
        this.tabIcon = tabIcon;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public String getName() {
        return name;
    }

    public int getTabIcon() {
        return tabIcon;
    }

    public int getTabType() {
        return tabType;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
