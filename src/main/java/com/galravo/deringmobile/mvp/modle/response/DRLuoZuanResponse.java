/*
 * Models a reply that declares its own status, code, uptime and recordCount next to a list of
 * ResultBean records, instead of extending a shared base response. ResultBean is a static nested,
 * Serializable class, so an entry can be built, stored or passed on without any outer response
 * instance. Most bean fields are private with paired getters and setters that store and return
 * values as given, with no checks; a few fields are public and have no accessors at all, so
 * callers reach them directly.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.io.Serializable;
import java.util.List;

public class DRLuoZuanResponse {

    private String status;
    private int code;
    private int uptime;
    /**
     * Kept apart from result; nothing here ties it to result.size(), so it can report a count
     * larger than the list holds.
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
     * Returns the stored list itself, not a copy; callers that add or remove entries change this
     * response, and it is null until set.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Keeps the passed reference; later changes to that list show through getResult().
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing
     * or retyping members changes it, and a copy serialized before the change no longer
     * deserializes. Every field must stay serializable, and the List fields rely on the concrete
     * list actually assigned being serializable.
     */
    public static class ResultBean implements Serializable {

        /**
         * Used only through its own setter and getter shown below; no other code in this class
         * reads or writes it, and it starts at 0.0f.
         */
        private float tempPrice;

        public void setTempPrice(float tempPrice) {
            this.tempPrice = tempPrice;
        }

        public float getTempPrice() {
            return tempPrice;
        }

        /**
         * 定制标识  1 享受优惠   2 不享受优惠   小于等于0  不显示
         */
        public int SubsidyPriceMark;

        /**
         * 篮筐优质钻石标识   0表示没有达到标准(不显示)、1表示普通优质钻石、2表示标准优质钻石、5表示优质钻石
         */
        public int QualityLevel;

        /**
         * 编码id
         */
        private int id;
        /**
         * Private fields from here on are reached only through the matching getter and setter
         * pairs below; each setter assigns without validation, so null strings and zero or
         * negative numbers pass straight through.
         */
        private String diaLab;
        private String diaClar;
        private String diaNO;
        private String diaCertNo;
        /**
         * Held as a double, so a value such as 0.3 is stored as the nearest binary double; compare
         * with a tolerance rather than ==.
         */
        private double diaCarat;
        private String diaCol;
        private String diaCut;
        private String diaPol;
        private String diaSym;
        private String diaShape;
        private double diaDep;
        private String diaTab;
        private String diaMeas;
        private String diaFlor;
        private String diaART;
        private String diaCorp;
        /**
         * Plain int with no constraint; if never set it reads 0, the same as an explicit 0.
         */
        private int diaStatus;
        private String diaCream;
        private String diaCoffee;
        private String diaLocation;
        /**
         * The doubles from here down are independent fields; nothing in this class derives one
         * from another, so updating one leaves the others unchanged.
         */
        private double diaPrice;
        private double diaNation;
        private String diaAddtime;
        private int diaType;
        private double diaDis;
        private int diaDisB;
        private double diaCost;
        private double diaCostdollar;
        private double diaCostrmb;
        private double diaRate;

        /**
         * Public and without a setter: callers assign it directly, and getDiaRealImage() returns
         * the same list object, not a copy.
         */
        public List<String> diaRealImage;

        /**
         * Public like diaRealImage; getDiaRealVideo() returns the field as is, null if never
         * assigned.
         */
        public String diaRealVideo;

        public List<String> getDiaRealImage() {
            return diaRealImage;
        }

        public String getDiaRealVideo() {
            return diaRealVideo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDiaLab() {
            return diaLab;
        }

        public void setDiaLab(String diaLab) {
            this.diaLab = diaLab;
        }

        public String getDiaNO() {
            return diaNO;
        }

        public void setDiaNO(String diaNO) {
            this.diaNO = diaNO;
        }

        public String getDiaCertNo() {
            return diaCertNo;
        }

        public void setDiaCertNo(String diaCertNo) {
            this.diaCertNo = diaCertNo;
        }

        public double getDiaCarat() {
            return diaCarat;
        }

        public void setDiaCarat(double diaCarat) {
            this.diaCarat = diaCarat;
        }

        public String getDiaClar() {
            return diaClar;
        }

        public void setDiaClar(String diaClar) {
            this.diaClar = diaClar;
        }

        public String getDiaCol() {
            return diaCol;
        }

        public void setDiaCol(String diaCol) {
            this.diaCol = diaCol;
        }

        public String getDiaCut() {
            return diaCut;
        }

        public void setDiaCut(String diaCut) {
            this.diaCut = diaCut;
        }

        public String getDiaPol() {
            return diaPol;
        }

        public void setDiaPol(String diaPol) {
            this.diaPol = diaPol;
        }

        public String getDiaSym() {
            return diaSym;
        }

        public void setDiaSym(String diaSym) {
            this.diaSym = diaSym;
        }

        public String getDiaShape() {
            return diaShape;
        }

        public void setDiaShape(String diaShape) {
            this.diaShape = diaShape;
        }

        public double getDiaDep() {
            return diaDep;
        }

        public void setDiaDep(double diaDep) {
            this.diaDep = diaDep;
        }

        public String getDiaTab() {
            return diaTab;
        }

        public void setDiaTab(String diaTab) {
            this.diaTab = diaTab;
        }

        public String getDiaMeas() {
            return diaMeas;
        }

        public void setDiaMeas(String diaMeas) {
            this.diaMeas = diaMeas;
        }

        public String getDiaFlor() {
            return diaFlor;
        }

        public void setDiaFlor(String diaFlor) {
            this.diaFlor = diaFlor;
        }

        public String getDiaART() {
            return diaART;
        }

        public void setDiaART(String diaART) {
            this.diaART = diaART;
        }

        public String getDiaCorp() {
            return diaCorp;
        }

        public void setDiaCorp(String diaCorp) {
            this.diaCorp = diaCorp;
        }

        public int getDiaStatus() {
            return diaStatus;
        }

        public void setDiaStatus(int diaStatus) {
            this.diaStatus = diaStatus;
        }

        public String getDiaCream() {
            return diaCream;
        }

        public void setDiaCream(String diaCream) {
            this.diaCream = diaCream;
        }

        public String getDiaCoffee() {
            return diaCoffee;
        }

        public void setDiaCoffee(String diaCoffee) {
            this.diaCoffee = diaCoffee;
        }

        public String getDiaLocation() {
            return diaLocation;
        }

        public void setDiaLocation(String diaLocation) {
            this.diaLocation = diaLocation;
        }

        public double getDiaPrice() {
            return diaPrice;
        }

        /**
         * Stores the value exactly as given; no rounding is applied here.
         */
        public void setDiaPrice(double diaPrice) {
            this.diaPrice = diaPrice;
        }

        public double getDiaNation() {
            return diaNation;
        }

        public void setDiaNation(double diaNation) {
            this.diaNation = diaNation;
        }

        public String getDiaAddtime() {
            return diaAddtime;
        }

        public void setDiaAddtime(String diaAddtime) {
            this.diaAddtime = diaAddtime;
        }

        public int getDiaType() {
            return diaType;
        }

        public void setDiaType(int diaType) {
            this.diaType = diaType;
        }

        public double getDiaDis() {
            return diaDis;
        }

        public void setDiaDis(double diaDis) {
            this.diaDis = diaDis;
        }

        public int getDiaDisB() {
            return diaDisB;
        }

        public void setDiaDisB(int diaDisB) {
            this.diaDisB = diaDisB;
        }

        public double getDiaCost() {
            return diaCost;
        }

        public void setDiaCost(double diaCost) {
            this.diaCost = diaCost;
        }

        public double getDiaCostdollar() {
            return diaCostdollar;
        }

        public void setDiaCostdollar(double diaCostdollar) {
            this.diaCostdollar = diaCostdollar;
        }

        public double getDiaCostrmb() {
            return diaCostrmb;
        }

        public void setDiaCostrmb(double diaCostrmb) {
            this.diaCostrmb = diaCostrmb;
        }

        public double getDiaRate() {
            return diaRate;
        }

        public void setDiaRate(double diaRate) {
            this.diaRate = diaRate;
        }

        /**
         * diaSpecialName, diaSpecialMark and CategoryId are public with no accessors, so they are
         * read and written directly; the int ones default to 0 when never set.
         */
        public String diaSpecialName;

        public int diaSpecialMark;

        public int CategoryId;
    }
}
