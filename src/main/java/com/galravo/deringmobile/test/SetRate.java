package com.galravo.deringmobile.test;

import java.util.List;

/**
 * 设置费率
 */
public class SetRate {

    /**
     * 品牌标识
     */
    public String BrandId;

    /**
     * 金品标识
     */
    public String ClientAddPriceMainId;

    /**
     * 默认借用价
     */
    public float KTAddPriceValue;

    /**
     * 用户ID
     */
    public String ClientId;

    /**
     * 品牌名称
     */
    public String BrandName;

    /**
     * 钻石费率信息
     */
    public List<DiamondInterval> DiamondInterval;
}
