/*
 * Models a reply carrying its own status, code, uptime and recordCount beside a list of ResultBean
 * records, without extending a shared base response. ResultBean is a static nested Serializable
 * class, so entries can be stored or passed on without an outer instance. Nearly all bean fields
 * are private with getter and setter pairs that store and return values unchanged. Besides those
 * values the bean holds a boxed Boolean isChecked flag starting at false, an activityId, and a
 * bigImg list of strings.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.io.Serializable;
import java.util.List;

public class DetaileResponse {

    private String status;
    private int code;
    private int uptime;
    /**
     * Not linked to result: nothing checks it against result.size(), so the two can disagree.
     */
    private int recordCount;
    private List<ResultBean> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getUptime() {
        return uptime;
    }

    public void setUptime(int uptime) {
        this.uptime = uptime;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    /**
     * Returns the live list, not a copy, or null if none was set; edits by the caller change this
     * response.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Keeps the reference passed in, so the caller and this response share one list afterward.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
     * removing or retyping any member, including activityId or isChecked, changes it and makes
     * earlier serialized copies unreadable. The List field must hold a serializable list for
     * serialization to succeed.
     */
    public static class ResultBean implements Serializable {

        /**
         * Private fields from here on are accessed only through the getter and setter pairs below;
         * setters perform no validation, so null, empty, zero and negative values are all stored
         * as given.
         */
        private int id;
        /**
         * int with no range check; if never set it reads 0, the same as an explicit 0.
         */
        private int zt;
        /**
         * 条码号
         */
        private String tmh;
        private String cs;
        /**
         * 钻石名称
         */
        private String zsmc;
        private String sslb;
        /**
         * 款号
         */
        private String kh;
        /**
         * 证书号
         */
        private String zsh;
        /**
         * 主石总重
         */
        private double zjz;
        /**
         * 件数
         */
        private double jjz;
        /**
         * jjz above is held as a double, so a whole count of 3 reads back as 3.0; callers needing
         * an int must convert it, and a plain cast drops any fraction.
         */
        private double hpjz;
        private String sc;
        private String zshm;
        /**
         * 钻石规格
         */
        private String zsgg;
        /**
         * 钻石粒数
         */
        private int zsls;
        /**
         * 钻石重量
         */
        private double zsz;
        /**
         * 钻石单位
         */
        private String zsdw;
        /**
         * 钻石颜色
         */
        private String zsys;
        /**
         * 钻石级别
         */
        private String zsjd;
        /**
         * The diamond values above split count and weight by type: zsls is an int and zsz a
         * double, so the count never carries a fraction while the weight may.
         */
        private String zscg;
        /**
         * The fs1 and fs2 fields form two parallel groups of the same shape, a string, a string,
         * an int, a double and a string each; they are stored independently and nothing keeps them
         * in step.
         */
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
         * 副石粒数
         */
        private int fszls;
        /**
         * fszls above and fszzl are separate fields; nothing here computes them from the two
         * groups, so fs1ls 2 and fs2ls 3 do not by themselves make fszls 5.
         */
        private double fszzl;
        /**
         * The doubles here are independent values; nothing in this class adds them up, and doubles
         * carry binary rounding, for instance 0.1 + 0.2 yields 0.30000000000000004.
         */
        private double sj;
        private String bz;
        private String cj;
        private String other;
        private String option;
        /**
         * A single string, while bigImg below is a list of strings; each is returned exactly as
         * stored.
         */
        private String smallImg;
        /**
         * Kept as raw text; no parsing happens here, so its format is whatever the sender
         * supplied.
         */
        private String addtime;
        /**
         * 商品id
         */
        private int goodsId;
        private String goodsName;
        /**
         * Starts another run of independent doubles through costs; each setter replaces only its
         * own field.
         */
        private double zsf;
        private double qtf;
        private double jj;
        private double sh;
        private double jlj;
        private double pjj;
        private double zsj;
        private double fsj;
        private double gf;
        private double costs;
        private String rabbet;
        private String xlmc;
        /**
         * Assigned through setBigImg, which keeps the caller's list object; getBigImg returns that
         * same object.
         */
        private List<String> bigImg;

        /**
         * Boxed Boolean starting at false; setChecked(null) stores null, and code that unboxes
         * getChecked() into a boolean would then throw NullPointerException.
         */
        Boolean isChecked = false;

        /**
         * Returns the boxed value, so a null check or Boolean.TRUE.equals is needed before
         * treating it as a boolean.
         */
        public Boolean getChecked() {
            return isChecked;
        }

        /**
         * Replaces the flag outright; it does not touch any other field or any other bean in the
         * list.
         */
        public void setChecked(Boolean checked) {
            isChecked = checked;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getZt() {
            return zt;
        }

        public void setZt(int zt) {
            this.zt = zt;
        }

        public String getTmh() {
            return tmh;
        }

        public void setTmh(String tmh) {
            this.tmh = tmh;
        }

        public String getCs() {
            return cs;
        }

        public void setCs(String cs) {
            this.cs = cs;
        }

        public String getZsmc() {
            return zsmc;
        }

        public void setZsmc(String zsmc) {
            this.zsmc = zsmc;
        }

        public String getSslb() {
            return sslb;
        }

        public void setSslb(String sslb) {
            this.sslb = sslb;
        }

        public String getKh() {
            return kh;
        }

        public void setKh(String kh) {
            this.kh = kh;
        }

        public String getZsh() {
            return zsh;
        }

        public void setZsh(String zsh) {
            this.zsh = zsh;
        }

        public double getZjz() {
            return zjz;
        }

        public void setZjz(double zjz) {
            this.zjz = zjz;
        }

        public double getJjz() {
            return jjz;
        }

        public void setJjz(double jjz) {
            this.jjz = jjz;
        }

        public double getHpjz() {
            return hpjz;
        }

        public void setHpjz(double hpjz) {
            this.hpjz = hpjz;
        }

        public String getSc() {
            return sc;
        }

        public void setSc(String sc) {
            this.sc = sc;
        }

        public String getZshm() {
            return zshm;
        }

        public void setZshm(String zshm) {
            this.zshm = zshm;
        }

        public String getZsgg() {
            return zsgg;
        }

        public void setZsgg(String zsgg) {
            this.zsgg = zsgg;
        }

        public int getZsls() {
            return zsls;
        }

        public void setZsls(int zsls) {
            this.zsls = zsls;
        }

        public double getZsz() {
            return zsz;
        }

        public void setZsz(double zsz) {
            this.zsz = zsz;
        }

        public String getZsdw() {
            return zsdw;
        }

        public void setZsdw(String zsdw) {
            this.zsdw = zsdw;
        }

        public String getZsys() {
            return zsys;
        }

        public void setZsys(String zsys) {
            this.zsys = zsys;
        }

        public String getZsjd() {
            return zsjd;
        }

        public void setZsjd(String zsjd) {
            this.zsjd = zsjd;
        }

        public String getZscg() {
            return zscg;
        }

        public void setZscg(String zscg) {
            this.zscg = zscg;
        }

        public String getFs1m() {
            return fs1m;
        }

        public void setFs1m(String fs1m) {
            this.fs1m = fs1m;
        }

        public String getFs1gg() {
            return fs1gg;
        }

        public void setFs1gg(String fs1gg) {
            this.fs1gg = fs1gg;
        }

        public int getFs1ls() {
            return fs1ls;
        }

        public void setFs1ls(int fs1ls) {
            this.fs1ls = fs1ls;
        }

        public double getFs1zl() {
            return fs1zl;
        }

        public void setFs1zl(double fs1zl) {
            this.fs1zl = fs1zl;
        }

        public String getFs1dw() {
            return fs1dw;
        }

        public void setFs1dw(String fs1dw) {
            this.fs1dw = fs1dw;
        }

        public String getFs2m() {
            return fs2m;
        }

        public void setFs2m(String fs2m) {
            this.fs2m = fs2m;
        }

        public String getFs2gg() {
            return fs2gg;
        }

        public void setFs2gg(String fs2gg) {
            this.fs2gg = fs2gg;
        }

        public int getFs2ls() {
            return fs2ls;
        }

        public void setFs2ls(int fs2ls) {
            this.fs2ls = fs2ls;
        }

        public double getFs2zl() {
            return fs2zl;
        }

        public void setFs2zl(double fs2zl) {
            this.fs2zl = fs2zl;
        }

        public String getFs2dw() {
            return fs2dw;
        }

        public void setFs2dw(String fs2dw) {
            this.fs2dw = fs2dw;
        }

        public int getFszls() {
            return fszls;
        }

        public void setFszls(int fszls) {
            this.fszls = fszls;
        }

        public double getFszzl() {
            return fszzl;
        }

        public void setFszzl(double fszzl) {
            this.fszzl = fszzl;
        }

        public double getSj() {
            return sj;
        }

        public void setSj(double sj) {
            this.sj = sj;
        }

        public String getBz() {
            return bz;
        }

        public void setBz(String bz) {
            this.bz = bz;
        }

        public String getCj() {
            return cj;
        }

        public void setCj(String cj) {
            this.cj = cj;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }


        public String getSmallImg() {
            return smallImg;
        }

        public void setSmallImg(String smallImg) {
            this.smallImg = smallImg;
        }

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public double getZsf() {
            return zsf;
        }

        public void setZsf(double zsf) {
            this.zsf = zsf;
        }

        public double getQtf() {
            return qtf;
        }

        public void setQtf(double qtf) {
            this.qtf = qtf;
        }

        public double getJj() {
            return jj;
        }

        public void setJj(double jj) {
            this.jj = jj;
        }

        public double getSh() {
            return sh;
        }

        public void setSh(double sh) {
            this.sh = sh;
        }

        public double getJlj() {
            return jlj;
        }

        public void setJlj(double jlj) {
            this.jlj = jlj;
        }

        public double getPjj() {
            return pjj;
        }

        public void setPjj(double pjj) {
            this.pjj = pjj;
        }

        public double getZsj() {
            return zsj;
        }

        public void setZsj(double zsj) {
            this.zsj = zsj;
        }

        public double getFsj() {
            return fsj;
        }

        public void setFsj(double fsj) {
            this.fsj = fsj;
        }

        public double getGf() {
            return gf;
        }

        public void setGf(double gf) {
            this.gf = gf;
        }

        public double getCosts() {
            return costs;
        }

        public void setCosts(double costs) {
            this.costs = costs;
        }

        public String getRabbet() {
            return rabbet;
        }

        public void setRabbet(String rabbet) {
            this.rabbet = rabbet;
        }

        public String getXlmc() {
            return xlmc;
        }

        public void setXlmc(String xlmc) {
            this.xlmc = xlmc;
        }


        /**
         * Declared after the accessors but handled like the other private fields; it reads 0 until
         * setActivityId is called.
         */
        private int activityId;

        public int getActivityId() {
            return activityId;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        /**
         * Returns the stored list object, not a copy, so changes by the caller alter this bean;
         * null when never set.
         */
        public List<String> getBigImg() {
            return bigImg;
        }

        /**
         * Keeps the reference passed in rather than copying it.
         */
        public void setBigImg(List<String> bigImg) {
            this.bigImg = bigImg;
        }
    }
}
