/*
 * Read-only detail record for one goods entry, exposing many abbreviated fields through getters.
 * It adds a mutable isChecked flag. The data fields have no setters or constructor, so instances
 * are filled reflectively, as by JSON parsing, and any field missing from the input keeps its Java
 * default of 0, 0.0 or null. Only isChecked can be changed afterwards.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import java.util.List;

public class DetaileResult {

    private int id;
    private int zt;
    private String tmh;
    private String cs;
    private String zsmc;
    private String sslb;
    private String kh;
    private String zsh;
    private double zjz;
    private double jjz;
    private double hpjz;
    private String sc;
    private String zshm;
    private String zsgg;
    private int zsls;
    private double zsz;
    private String zsdw;
    private String zsys;
    private String zsjd;
    private String zscg;
    private String fs1m;
    /**
     * fs1m through fs1dw and fs2m through fs2dw are two parallel groups sharing the suffixes m,
     * gg, ls, zl and dw; keep them in step when adding a field to either group.
     */
    private String fs1gg;
    private int fs1ls;
    private double fs1zl;
    private String fs1dw;
    private String fs2m;
    private String fs2gg;
    private int fs2ls;
    private double fs2zl;
    private String fs2dw;
    /**
     * fszls and fszzl are stored values; nothing here sums fs1ls and fs2ls, or fs1zl and fs2zl,
     * into them.
     */
    private int fszls;
    private double fszzl;
    private double sj;
    private String bz;
    private String cj;
    private String other;
    private String option;

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
    }

    /**
     * Package-private and boxed, defaulting to false. It is the only field with a setter, and
     * setChecked(null) makes getChecked return null.
     */
    Boolean isChecked = false;

    public int getId() {
        return id;
    }

    public int getZt() {
        return zt;
    }

    public String getTmh() {
        return tmh;
    }

    public String getCs() {
        return cs;
    }

    public String getZsmc() {
        return zsmc;
    }

    public String getSslb() {
        return sslb;
    }

    public String getKh() {
        return kh;
    }

    public String getZsh() {
        return zsh;
    }

    public double getZjz() {
        return zjz;
    }

    public double getJjz() {
        return jjz;
    }

    public double getHpjz() {
        return hpjz;
    }

    public String getSc() {
        return sc;
    }

    public String getZshm() {
        return zshm;
    }

    public String getZsgg() {
        return zsgg;
    }

    public int getZsls() {
        return zsls;
    }

    public double getZsz() {
        return zsz;
    }

    public String getZsdw() {
        return zsdw;
    }

    public String getZsys() {
        return zsys;
    }

    public String getZsjd() {
        return zsjd;
    }

    public String getZscg() {
        return zscg;
    }

    public String getFs1m() {
        return fs1m;
    }

    public String getFs1gg() {
        return fs1gg;
    }

    public int getFs1ls() {
        return fs1ls;
    }

    public double getFs1zl() {
        return fs1zl;
    }

    public String getFs1dw() {
        return fs1dw;
    }

    public String getFs2m() {
        return fs2m;
    }

    public String getFs2gg() {
        return fs2gg;
    }

    public int getFs2ls() {
        return fs2ls;
    }

    public double getFs2zl() {
        return fs2zl;
    }

    public String getFs2dw() {
        return fs2dw;
    }

    public int getFszls() {
        return fszls;
    }

    public double getFszzl() {
        return fszzl;
    }

    public double getSj() {
        return sj;
    }

    public String getBz() {
        return bz;
    }

    public String getCj() {
        return cj;
    }

    public String getOther() {
        return other;
    }

    public String getOption() {
        return option;
    }

    public String getSmallImg() {
        return smallImg;
    }

    /**
     * Returned as stored, not copied, so a caller that edits the list changes this object; it
     * stays null unless the parser fills it.
     */
    public List<String> getBigImg() {
        return bigImg;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public double getCosts() {
        return costs;
    }

    public String getRabbet() {
        return rabbet;
    }

    public String getXlmc() {
        return xlmc;
    }

    public int getActivityId() {
        return activityId;
    }

    /**
     * Declared after the getters. smallImg is a single string while bigImg is a list, so code that
     * shows both must handle the two shapes.
     */
    private String smallImg;
    private List<String> bigImg;
    private String addtime;
    private int goodsId;
    private String goodsName;
    private double costs;
    private String rabbet;
    private String xlmc;
    private int activityId;
}
