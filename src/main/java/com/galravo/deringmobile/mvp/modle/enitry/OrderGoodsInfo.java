/*
 * Read-only description of a single goods item: names, many numeric weight and count values, stone
 * attributes, price values, remarks and image references. Fields are private with getters only and
 * no constructor arguments or setters, so they can be filled only through reflection, such as a
 * JSON mapper that writes fields directly. Unset numbers read as 0, and unset strings and the
 * bigImg list read as null.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import java.util.List;

public class OrderGoodsInfo {
    private int id;
    private int goodsId;
    private String goodsName;
    private String sc;
    private String zsh;
    /**
     * zjz, jjz and hpjz are independent stored values; this class computes no total or difference
     * among them.
     */
    private double zjz;
    private double jjz;
    private double hpjz;
    private String zshm;
    private String zsmc;
    private String zsgg;
    private int zsls;
    private double zsz;
    private String zsdw;
    private String zsys;
    private String zsjd;
    private String zscg;
    private String fs1m;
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
     * fszls and fszzl are stored on their own, not summed here from the fs1 and fs2 counts and
     * weights, so they can disagree with those fields.
     */
    private int fszls;
    private double fszzl;
    private double sj;
    private String bz;
    private String cj;
    private String other;
    private String option;
    private String smallImg;
    private String addtime;
    private double costs;
    private int zt;
    /**
     * tmh, zt, zsmc, cs, sslb, kh, zsh, costs and sj share names with the fields of
     * OrderGoods.GoodsInfoKuanShiKuBean, but here costs and sj are double rather than float.
     */
    private String tmh;
    private String cs;
    private String sslb;
    private String kh;
    private String rabbet;

    private String xlmc;
    private int activityId;
    /**
     * bigImg is a list while smallImg is one string; getBigImg hands back the stored list itself,
     * so changes a caller makes to it are seen by every later caller.
     */
    private List<String> bigImg;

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
