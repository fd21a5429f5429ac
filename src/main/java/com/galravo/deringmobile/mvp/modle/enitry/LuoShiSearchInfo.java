/*
 * Holds a set of search filter values and, for most of the string fields and the two int marks,
 * tells one shared listener each time a value is stored. The listener sits in a static field, so
 * every instance shares it: a setter call on any object fires the same callback, and registering a
 * new listener replaces the old one. onChange carries no arguments, so the callback must read the
 * new values back through the getters of whichever instance it holds.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class LuoShiSearchInfo {
    /**
     * Fields are package-private and read 0, 0.0 or null until a setter runs; same-package code
     * can write them directly, which skips the change notification.
     */
    int QualityLevel;
    int SubsidyPriceMark;
    String lab;
    String shape;
    String col;
    String clar;
    String cut;
    String pol;
    String sym;
    double caratB;
    double caratE;
    double priceB;
    double priceE;
    String diaNo;
    String flor;
    int diaType;
    int isTuijian;
    int CategoryId;


    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    /**
     * Stores first and notifies second, so a listener that calls getQualityLevel sees the new
     * value; there is no equality check, so setting the same value again still fires onChange.
     */
    public void setQualityLevel(int qualityLevel) {
        QualityLevel = qualityLevel;
        // The null check lets setters run before any listener is registered or after it is cleared
        // with setOnChangeListener(null).
        if (onChangeListener!=null){
            onChangeListener.onChange();
        }
    }

    public void setSubsidyPriceMark(int subsidyPriceMark) {
        SubsidyPriceMark = subsidyPriceMark;
        if (onChangeListener!=null){
            onChangeListener.onChange();
        }
    }

    public int getQualityLevel() {
        return QualityLevel;
    }

    public int getSubsidyPriceMark() {
        return SubsidyPriceMark;
    }

    public String getLab() {
        return lab;
    }

    public void setLab(String lab) {
        this.lab = lab;
        if (onChangeListener!=null){
            onChangeListener.onChange();
        }
    }

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
        if (onChangeListener!=null){
            onChangeListener.onChange();
        }
    }

    public String getCol() {
        return col;
    }

    public void setCol(String col) {
        this.col = col;
        if (onChangeListener!=null){
            onChangeListener.onChange();
        }
    }

    public String getClar() {
        return clar;
    }

    public void setClar(String clar) {
        this.clar = clar;
        if (onChangeListener!=null){
            onChangeListener.onChange();
        }
    }

    public String getCut() {
        return cut;
    }

    public void setCut(String cut) {
        this.cut = cut;
        if (onChangeListener!=null){
            onChangeListener.onChange();
        }
    }

    public String getPol() {
        return pol;
    }

    public void setPol(String pol) {
        this.pol = pol;
        if (onChangeListener!=null){
            onChangeListener.onChange();
        }
    }

    public String getSym() {
        return sym;
    }

    public void setSym(String sym) {
        this.sym = sym;
        if (onChangeListener!=null){
            onChangeListener.onChange();
        }
    }

    public double getCaratB() {
        return caratB;
    }

    /**
     * Unlike the string setters, the carat, price, diaType, isTuijian and CategoryId setters never
     * call onChange, so changing only these values raises no callback.
     */
    public void setCaratB(double caratB) {
        this.caratB = caratB;
    }

    public double getCaratE() {
        return caratE;
    }

    public void setCaratE(double caratE) {
        this.caratE = caratE;
    }

    public double getPriceB() {
        return priceB;
    }

    public void setPriceB(double priceB) {
        this.priceB = priceB;
    }

    public double getPriceE() {
        return priceE;
    }

    public void setPriceE(double priceE) {
        this.priceE = priceE;
    }

    public String getDiaNo() {
        return diaNo;
    }

    public void setDiaNo(String diaNo) {
        this.diaNo = diaNo;
        if (onChangeListener!=null){
            onChangeListener.onChange();
        }
    }

    public String getFlor() {
        return flor;
    }

    public void setFlor(String flor) {
        this.flor = flor;
        if (onChangeListener!=null){
            onChangeListener.onChange();
        }
    }

    public int getDiaType() {
        return diaType;
    }

    public void setDiaType(int diaType) {
        this.diaType = diaType;
    }

    public int getIsTuijian() {
        return isTuijian;
    }

    public void setIsTuijian(int isTuijian) {
        this.isTuijian = isTuijian;
    }

    /**
     * One slot for the whole class: the last registered listener wins and stays referenced until
     * replaced.
     */
    private static OnChangeListener onChangeListener;
    public interface OnChangeListener{
        void onChange();
    }

    public static void setOnChangeListener(OnChangeListener onChangeListener) {
        LuoShiSearchInfo.onChangeListener = onChangeListener;
    }
}
