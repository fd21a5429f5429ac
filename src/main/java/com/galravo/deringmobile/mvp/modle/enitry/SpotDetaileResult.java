/*
 * Holds the detail record of one stock item: goods and activity ids, images, cost, series name,
 * main stone and certificate data, two side stones and their combined fields, weights, barcode and
 * notes, plus a checked state for selection. Fields and accessors are interleaved, which has no
 * effect in Java. Apart from setChecked, setSh and setGf, every value is read-only through the
 * class, and none is derived from another.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import java.util.List;

public class SpotDetaileResult {
    private int id;
    private int activityId;
    private String addtime;
    private int goodsId;
    private String goodsName;
    private String smallImg;
    private List<String> bigImg;
    private double costs;
    private String rabbet;
    private String xlmc;
    private String sc;
    private int zsls;
    private double zsz;

    /**
     * fszls and fszzl are stored on their own; nothing here derives them from the fs1 and fs2
     * values, so they hold whatever was supplied.
     */
    private int fs1ls;
    private double fs1zl;

    private int fs2ls;
    private double fs2zl;

    private int fszls;
    private double fszzl;

    /**
     * zjz, jjz and the other weights here are doubles while sh and gf are floats, so mixing them
     * in arithmetic widens the float and can show extra digits; for example, 0.1f becomes
     * 0.10000000149011612.
     */
    private double zjz;
    private double jjz;

    /**
     * isChecked is a Boolean object that starts at false, so a fresh record reads as unchecked.
     * setChecked(null) stores null, and unboxing what getChecked returns into a boolean then
     * throws NullPointerException.
     */
    Boolean isChecked = false;

    public float getSh() {
        return sh;
    }

    public void setSh(float sh) {
        this.sh = sh;
    }

    public float getGf() {
        return gf;
    }

    public void setGf(float gf) {
        this.gf = gf;
    }

    /**
     * sh and gf are floats with package access, so code in this package can change them without
     * calling setSh or setGf.
     */
    float sh;
    float gf;

    public Boolean getChecked() {
        return isChecked;
    }

    public void setChecked(Boolean checked) {
        isChecked = checked;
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

    private String sslb;
    private String kh;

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

    private String zsh;
    private double hpjz; //货品净重
    private String zshm; //证书号码
    private String zsgg; //证书规格
    private String zsdw;
    private String zsys; //证书颜色
    private String zsjd; //证书净度
    private String zscg;

	private String tmh; //条码
    private String fs1m; //副石1的名字
    private String fs1gg; //副石1的规格
    private String fs1dw;
    private String fs2m; //副石2的名字
    private String fs2gg; //副石2的规格
	private String fs2dw;
	
    private String bz;
    private String cj;
    private String other;
    private String option;
    private String cs;
    /**
     * zt is a plain int with no checked range; it reads 0 until filled.
     */
    private int zt;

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

    private String zsmc; //证书名称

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

    /**
     * sj is a double with no setter, so it keeps whatever value filled the object, or 0 if none
     * did.
     */
    private double sj;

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
     * Returns the stored list itself, not a copy, or null if the field was never filled.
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
}
