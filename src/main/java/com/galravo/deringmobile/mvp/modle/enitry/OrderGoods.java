/*
 * Read-only model of one goods line in an order: price and quantity, diamond, gold and size
 * attributes, supplier and activity data, image and tag lists, plus a free-form goodsInfo payload.
 * Most fields are private with getters only, so they are filled only by reflection or, for the
 * package-private ones, by same-package code. getGoodsInfoData turns the untyped goodsInfo into
 * one of three bean types, picked first by goodsType and then by the payload's content; the two
 * nested bean classes are the targets for the cases other than type 6.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import com.google.gson.Gson;
import com.galravo.deringmobile.mvp.modle.response.DRLuoZuanResponse;

import java.util.List;

/**
 * 商品信息实体类
 */
public class OrderGoods {
    private int id;
    private int goodsId;
    private String goodsName;
    private String goodsNo;
    private String goodsImg;
    /**
     * goodsPrice and realPrice are separate values; nothing in this class derives one from the
     * other or from quantity.
     */
    private double goodsPrice;
    private int quantity;
    private double realPrice;
    /**
     * Declared as Object so it can hold differently shaped payloads; when Gson fills an Object
     * field it produces maps, lists, strings, numbers and booleans rather than a concrete bean,
     * which is why getGoodsInfoData parses it again.
     */
    private Object goodsInfo;
    private int goodsFDianums;
    private double goodsFDiacarat;
    private String goodsKey;
    private String goodsOption;//规格
    private String goodsSpot;//发货地
    private int activityId; // 活动ID
    private String activityTitle; // 活动标题
    private String goodsSize; // 商品尺寸
    private String goodsChannel; // 渠道商名称

    private double goldWeightA; // 金重
    private double goldWeightB; // 金重
    private String rabbet; // 手寸
    /**
     * categoryList, dingzhiImglist and imgArray stay null when never assigned, so callers must
     * null-check before iterating.
     */
    private List<OrderCategoryList> categoryList; // 商品标签列表

    private int isDingzhi;
    private String dingzhiImg;

    private double sizeA;
    private double sizeB;
    private String kJinYanSe;
    private String goldTypeB;

    private String message;
    private String kezi;
    private String caiBaoJinYanSe;
    private String boJinCaiZhi;
    private double diamondCarat;
    private String diamondColor;
    private String diamond_clar;
    private String diamond_cut;
    private String diamond_pol;
    private String diamondNo;
    private String diamondLab;
    private String diamondShape;
    private String peihouMessage;
    /**
     * cardNo, imgArray and keziImg are package-private rather than private, so same-package code
     * can assign them directly.
     */
    String cardNo;

    private List<OrderDingzhiImglist> dingzhiImglist;
    private String addTime;
    private String goldType;
    /**
     * goodsType drives the branch choice in getGoodsInfoData; an unset value of 0 falls through to
     * the tmh test.
     */
    private int goodsType;
    private int stockId;
    private String stockBarcode;
    private int peihuoStatus;
    private String peihuoTime;

    List<OrderImgArray> imgArray;

    private int channelId;
    private int categoryId;
    /**
     * realQuantity is stored apart from quantity; the class neither compares nor syncs them.
     */
    private int realQuantity;

    private String supplierKey;
    private String supplierName;
    private String supplierNo;
    String keziImg;

    public String getKeziImg() {
        return keziImg;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getId() {
        return id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public Object getGoodsInfo() {
        return goodsInfo;
    }

    /**
     * Encodes goodsInfo to JSON with Gson and parses that text again into a concrete type chosen
     * at runtime. goodsType 6 is tested first and always yields DRLuoZuanResponse.ResultBean, even
     * if the payload holds tmh. Otherwise a payload whose JSON text contains tmh becomes
     * GoodsInfoKuanShiKuBean, and anything else becomes GoodsInfoBean. Example: goodsType 2 with
     * goodsInfo {"tmh":"A1","zt":1} gives a GoodsInfoKuanShiKuBean whose getZt() returns 1.
     */
    public <T> T getGoodsInfoData() {
        // A null goodsInfo serializes to the text null, which Gson parses back to null, so the
        // method returns null in every branch for that case.
        String s = new Gson().toJson(goodsInfo);
        if (getGoodsType() == 6){
            // The cast to T is unchecked: T is inferred from the caller's assignment, and if the
            // chosen branch does not match it, a ClassCastException is thrown at the caller, not
            // here.
            return (T) new Gson().fromJson(s, DRLuoZuanResponse.ResultBean.class);
        }else if (s.contains("tmh")){
            return (T) new Gson().fromJson(s, GoodsInfoKuanShiKuBean.class);
        }else {
            return (T) new Gson().fromJson(s, GoodsInfoBean.class);
        }
    }

    public String getAddTime() {
        return addTime;
    }

    public String getDingzhiImg() {
        return dingzhiImg;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public int getStockId() {
        return stockId;
    }

    public String getStockBarcode() {
        return stockBarcode;
    }

    public String getDiamondLab() {
        return diamondLab;
    }

    public String getDiamondNo() {
        return diamondNo;
    }

    public String getDiamondShape() {
        return diamondShape;
    }

    public double getDiamondCarat() {
        return diamondCarat;
    }

    public String getDiamondColor() {
        return diamondColor;
    }

    public String getDiamond_clar() {
        return diamond_clar;
    }

    public String getDiamond_cut() {
        return diamond_cut;
    }

    public String getDiamond_pol() {
        return diamond_pol;
    }

    public String getGoldType() {
        return goldType;
    }

    public double getGoldWeightA() {
        return goldWeightA;
    }

    public double getGoldWeightB() {
        return goldWeightB;
    }

    public String getRabbet() {
        return rabbet;
    }

    public double getSizeA() {
        return sizeA;
    }

    public double getSizeB() {
        return sizeB;
    }

    public String getGoodsSpot() {
        return goodsSpot;
    }

    public String getGoodsKey() {
        return goodsKey;
    }

    public int getPeihuoStatus() {
        return peihuoStatus;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getRealQuantity() {
        return realQuantity;
    }

    public String getPeihouMessage() {
        return peihouMessage;
    }

    public String getkJinYanSe() {
        return kJinYanSe;
    }

    public String getGoldTypeB() {
        return goldTypeB;
    }

    public String getMessage() {
        return message;
    }

    public String getKezi() {
        return kezi;
    }

    public String getBoJinCaiZhi() {
        return boJinCaiZhi;
    }

    public String getCaiBaoJinYanSe() {
        return caiBaoJinYanSe;
    }

    public List<OrderCategoryList> getCategoryList() {
        return categoryList;
    }

    public String getGoodsOption() {
        return goodsOption;
    }

    public int getIsDingzhi() {
        return isDingzhi;
    }

    public List<OrderDingzhiImglist> getDingzhiImglist() {
        return dingzhiImglist;
    }

    public String getPeihuoTime() {
        return peihuoTime;
    }

    public int getGoodsFDianums() {
        return goodsFDianums;
    }

    public double getGoodsFDiacarat() {
        return goodsFDiacarat;
    }

    public String getSupplierKey() {
        return supplierKey;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getSupplierNo() {
        return supplierNo;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getGoodsSize() {
        return goodsSize;
    }

    public String getGoodsChannel() {
        return goodsChannel;
    }

    public List<OrderImgArray> getImgArray() {
        return imgArray;
    }

    /**
     * Target for payloads containing tmh; with the plain Gson instance used above, JSON keys must
     * match these field names exactly, and unmatched fields keep 0 or null.
     */
    public class GoodsInfoKuanShiKuBean {
        int id;
        String tmh;
        int zt;
        String zsmc;
        String cs;
        String sslb;
        String kh;
        String zsh;
        /**
         * Values here are float, about seven significant digits, while goodsPrice and realPrice in
         * the outer class are double.
         */
        float costs;
        float sj;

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

        public float getCosts() {
            return costs;
        }

        public float getSj() {
            return sj;
        }
    }

    /**
     * Fallback target for payloads outside type 6 and without tmh; the plain Gson matches keys
     * case-sensitively, so capitalized fields such as BarCode and Title need capitalized keys, and
     * a key matching no field is ignored, leaving that field at 0 or null.
     */
    public class GoodsInfoBean {

        String BarCode;
        String Title;
        String Category;
        String GoodsNo;
        String GoldName;
        float GoldWeight;
        String Size;
        String ZSStoneName;
        int ZSStoneNums;
        float ZSStoneWeight;
        String FS1StoneName;

        int FS1StoneNums;
        float FS1StoneWeight;
        String FS2StoneName;
        int FS2StoneNums;
        float FS2StoneWeight;

        int FSStoneNums;//副石总数
        float FSStoneWeight;//副石总重
        float GoldPrice;//金价
        float ZSFee;//主石费
        float FSFee;//副石费

        float OtherFee;

        float GoldFee;

        float LaborFee;

        float CostPrice;
        float SalesPrice;
        String GoodsParameters;

        String CreateDate;
        String ModifyDate;
        String Rabbet;

        int Status;
        int StockId;

        public int getStockId() {
            return StockId;
        }

        public int getStatus() {
            return Status;
        }

        public String getBarCode() {
            return BarCode;
        }

        public String getTitle() {
            return Title;
        }

        public String getCategory() {
            return Category;
        }

        public String getGoodsNo() {
            return GoodsNo;
        }

        public String getGoldName() {
            return GoldName;
        }

        public float getGoldWeight() {
            return GoldWeight;
        }

        public String getRabbet() {
            return Rabbet;
        }

        public String getSize() {
            return Size;
        }

        public String getZSStoneName() {
            return ZSStoneName;
        }

        public int getZSStoneNums() {
            return ZSStoneNums;
        }

        public float getZSStoneWeight() {
            return ZSStoneWeight;
        }

        public String getFS1StoneName() {
            return FS1StoneName;
        }

        public int getFS1StoneNums() {
            return FS1StoneNums;
        }

        public float getFS1StoneWeight() {
            return FS1StoneWeight;
        }

        public String getFS2StoneName() {
            return FS2StoneName;
        }

        public int getFS2StoneNums() {
            return FS2StoneNums;
        }

        public float getFS2StoneWeight() {
            return FS2StoneWeight;
        }

        public int getFSStoneNums() {
            return FSStoneNums;
        }

        public float getFSStoneWeight() {
            return FSStoneWeight;
        }

        public float getGoldPrice() {
            return GoldPrice;
        }

        public float getZSFee() {
            return ZSFee;
        }

        public float getFSFee() {
            return FSFee;
        }

        public float getOtherFee() {
            return OtherFee;
        }

        public float getGoldFee() {
            return GoldFee;
        }

        public float getLaborFee() {
            return LaborFee;
        }

        public float getCostPrice() {
            return CostPrice;
        }

        public float getSalesPrice() {
            return SalesPrice;
        }

        public String getGoodsParameters() {
            return GoodsParameters;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getModifyDate() {
            return ModifyDate;
        }
    }

}
