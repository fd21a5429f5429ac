/*
 * A mutable value holding one carat range's name, its start and end values, and its added price.
 * All fields are public and default to empty or zero.
 */
package com.galravo.deringmobile.test;

/**
 * 钻石价格设置,每个区间的数据
 */

public class DiamondInterval {
    /**
     * 价格区间名称
     */
    public String PriceSonAddName="";
    /**
     * 克拉前面
     */
    public float StartSearch=0;
    /**
     * 克拉后面
     */
    public float EndSearch=0;
    /**
     * 克拉区间的加价值
     */
    public float AddPriceValue=0;

    /**
     * Stores the four arguments as given. Nothing checks that StartSearch is at most EndSearch.
     */
    public DiamondInterval(String PriceSonAddName,float StartSearch,float EndSearch,float AddPriceValue){
        this.PriceSonAddName=PriceSonAddName;
        this.StartSearch=StartSearch;
        this.EndSearch=EndSearch;
        this.AddPriceValue=AddPriceValue;
    }

}
