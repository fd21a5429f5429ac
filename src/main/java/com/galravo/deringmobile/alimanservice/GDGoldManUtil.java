/*
 * Analytics events for the custom gold ("高定黄金") and birthday card ("生辰牌") screens and the
 * gold order list. Each method sends, through MANServiceManager, one custom event named after the
 * method, such as "GaoDingHuangJin_TiJiaoDingDan". Goods numbers, search keys, weights and
 * result counts go with the event as its values.
 */
package com.galravo.deringmobile.alimanservice;

public class GDGoldManUtil {

    /**
     * 高定黄金频道进入
     */
    public static void GaoDingHuangJin_PingDao_JinRu() {
        MANServiceManager.updatePageProperties("GaoDingHuangJin_PingDao_JinRu", "", "", "");
    }

    /**
     * 高定黄金列表搜索
     *
     * @param searchKey   搜索关键字
     * @param recordCount 搜索结果数量
     */
    public static void GaoDingHuangJin_LieBiao_SouSuo(String searchKey, int recordCount) {
        MANServiceManager.updatePageProperties("GaoDingHuangJin_LieBiao_SouSuo", searchKey, "", recordCount + "");
    }

    /**
     * 高定黄金商品进入
     */
    public static void GaoDingHuangJin_ShangPing_JinRu(String goodsNo) {
        MANServiceManager.updatePageProperties("GaoDingHuangJin_ShangPing_JinRu", goodsNo, "", "");
    }

    /**
     * 高定黄金商品克重选择
     */
    public static void GaoDingHuangJin_ShangPingKeZhong_XuanZe(String goodsNo, String goldWeight) {
        MANServiceManager.updatePageProperties("GaoDingHuangJin_ShangPingKeZhong_XuanZe", goodsNo, goldWeight, "");
    }

    /**
     * 高定黄金购物车进入
     */
    public static void GaoDingHuangJin_GouWuChe_JinRu() {
        MANServiceManager.updatePageProperties("GaoDingHuangJin_GouWuChe_JinRu", "", "", "");
    }

    /**
     * 高定黄金提交订单
     */
    public static void GaoDingHuangJin_TiJiaoDingDan() {
        MANServiceManager.updatePageProperties("GaoDingHuangJin_TiJiaoDingDan", "", "", "");
    }

    /**
     * 生辰牌频道进入
     */
    public static void ShengChengPai_PingDao_JinRu() {
        MANServiceManager.updatePageProperties("ShengChengPai_PingDao_JinRu", "", "", "");
    }

    /**
     * 生辰牌商品进入
     */
    public static void ShengChengPai_ShangPing_JinRu(String goodsNo) {
        MANServiceManager.updatePageProperties("ShengChengPai_ShangPing_JinRu", goodsNo, "", "");
    }

    /**
     * 黄金订单列表-待确认
     */
    public static void HuangJin_DingDanLieBiao_DaiQueRen() {
        MANServiceManager.updatePageProperties("HuangJin_DingDanLieBiao_DaiQueRen", "", "", "");
    }

    /**
     * 黄金订单列表-待配货
     */
    public static void HuangJin_DingDanLieBiao_DaiPeiHuo() {
        MANServiceManager.updatePageProperties("HuangJin_DingDanLieBiao_DaiPeiHuo", "", "", "");
    }

    /**
     * 黄金订单列表-待发货
     */
    public static void HuangJin_DingDanLieBiao_DaiFaHuo() {
        MANServiceManager.updatePageProperties("HuangJin_DingDanLieBiao_DaiFaHuo", "", "", "");
    }

    /**
     * 黄金订单列表-待完成
     */
    public static void HuangJin_DingDanLieBiao_DaiWanCheng() {
        MANServiceManager.updatePageProperties("HuangJin_DingDanLieBiao_DaiWanCheng", "", "", "");
    }
}
