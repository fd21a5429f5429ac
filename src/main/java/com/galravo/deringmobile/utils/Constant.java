/*
 * Static lookup tables for the app's product, filter and order screens; every getter builds a new
 * list or map on each call, so callers may sort or edit the result without affecting anyone else.
 * Lists supply labels in display order, and matching maps turn those same labels back into request
 * values, resource ids or CommZTBean pairs, so a label taken from a list is the key for its map.
 * Shape id strings "0" to "10" link xingZhuangList, getShape, xingZhuangName and the icon maps.
 * Nested interfaces hold request-type codes and parameter-name keys.
 */
package com.galravo.deringmobile.utils;

import com.galravo.deringmobile.R;
import com.galravo.deringmobile.application.MyApplication;
import com.galravo.deringmobile.mvp.modle.enitry.CommZTBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 项目中用到的常量
 *
 */
public class Constant {

    /**
     * 日志TAG
     */
    public static final String TAG = "==============";

    /**
     * 购物车数量
     */
    public static final String CART_NUM = "cartNum";

    public static final String MyMainBroadcastReceiver = "myMainBroadcastReceiver";
    /**
     * ShareImgUI, ShareToTimeLineUI and AddFavoriteUI are fully qualified class-name strings in
     * another package; they are not final, so any code can reassign them at runtime.
     */
    public static String ShareImgUI = "com.tencent.mm.ui.tools.ShareImgUI";
    public static String ShareToTimeLineUI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    public static String AddFavoriteUI = "com.tencent.mm.ui.tools.AddFavoriteUI";
    /**
     * Evaluated once, when the class is first initialized (first call of any method here or first
     * read of a non-constant field), so MyApplication.getContext() must already return a context
     * by then. The value is the Util.getSaveDir directory with an images subfolder appended, and
     * it is never recomputed afterwards.
     */
    public static String path= Util.getSaveDir(MyApplication.getContext()) + File.separator + "images";

    /**
     * 订单状态
     */
    public static HashMap<String, String> getOrderStatus() {
        // Keys are status codes and values are the labels shown for them; a HashMap has no
        // iteration order, so use it only for lookups, and get returns null for a code not listed.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("DengDaiShenHe", "等待审核");
        hashMap.put("DengDaiQueRen", "等待确认");
        hashMap.put("DengDaiPeiHuo", "等待配货");
        hashMap.put("DengDaiFaHuo", "等待发货");
        hashMap.put("DengDaiWanCheng", "等待收货/完成");
        hashMap.put("YiShengCheng", "已生成");
        hashMap.put("YiQueRen", "已确认");
        hashMap.put("YiPeiHuo", "已配货");
        hashMap.put("YiFaHuo", "已发货");
        hashMap.put("YiWanCheng", "已完成");
        hashMap.put("YiQuXiao", "已取消");
        hashMap.put("YiZuoFei", "已作废");
        return hashMap;
    }


    /**
     * 订单标签
     */
    public static HashMap<String, String> getOderMark() {
        // Same pattern as getOrderStatus: tag code to display label, with null for any code not
        // listed.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("XuPeiShi", "需配石");
        hashMap.put("ZiLaiShi", "自来石");
        hashMap.put("KuaiSuXiaDan", "快速下单");
        hashMap.put("JinChanPin", "仅产品");
        return hashMap;
    }

    /**
     * 荧光
     */
    public static List<String> getYingGuangList() {
        // Fixed order none, faint, medium, strong; these strings have no separate value map.
        List<String> list = new ArrayList<>();
        list.add("none");
        list.add("faint");
        list.add("medium");
        list.add("strong");
        return list;
    }

    public static List<String> getXKList() {
        // Display labels only; the value for a chosen label comes from getXKMap, getXKMapRabbet or
        // getXKMap1, which share exactly these seven keys.
        List<String> list = new ArrayList<>();
        list.add("30分");
        list.add("40分");
        list.add("50分");
        list.add("60分");
        list.add("70分");
        list.add("100分");
        list.add("150分以上");
        return list;
    }
    public static HashMap<String, String> getXKMap() {
        // Label to request value as a string; the open-ended last label maps to "1000", so
        // choosing "150分以上" yields 1000 rather than 150.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("30分", "30");
        hashMap.put("40分", "40");
        hashMap.put("50分", "50");
        hashMap.put("60分", "60");
        hashMap.put("70分", "70");
        hashMap.put("100分", "100");
        hashMap.put("150分以上", "1000");
        return hashMap;
    }
    public static HashMap<String, Integer> getXKMapRabbet() {
        // Same keys and numbers as getXKMap but boxed as Integer; "150分以上" gives 1000 here too,
        // and unboxing get() of a label not listed throws NullPointerException.
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("30分", 30);
        hashMap.put("40分", 40);
        hashMap.put("50分", 50);
        hashMap.put("60分", 60);
        hashMap.put("70分", 70);
        hashMap.put("100分", 100);
        hashMap.put("150分以上", 1000);
        return hashMap;
    }
    public static HashMap<String, String> getXKMap1() {
        // Differs from getXKMap only in the last entry: "150分以上" maps to "150", the label's own
        // number, instead of "1000".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("30分", "30");
        hashMap.put("40分", "40");
        hashMap.put("50分", "50");
        hashMap.put("60分", "60");
        hashMap.put("70分", "70");
        hashMap.put("100分", "100");
        hashMap.put("150分以上", "150");
        return hashMap;
    }

    /**
     * 手寸
     */
    public static List<String> getSCList() {
        // Strings "9" to "18" in ascending order, written out one by one, so a change to the range
        // means editing each add.
        List<String> list = new ArrayList<>();
        list.add("9");
        list.add("10");
        list.add("11");
        list.add("12");
        list.add("13");
        list.add("14");
        list.add("15");
        list.add("16");
        list.add("17");
        list.add("18");
        return list;
    }

    public static List<String> getFSList() {
        // Index 0 is 简单款 and index 1 is 豪华款, while getFSMap maps those labels to 1 and 2, so the
        // mapped value is the list position plus one.
        List<String> list = new ArrayList<>();
        list.add("简单款");
        list.add("豪华款");
        return list;
    }
    public static HashMap<String,Integer> getFSMap() {
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("简单款",1);
        hashMap.put("豪华款",2);
        return hashMap;
    }

    /**
     * Pairs a shape id string with a drawable resource id; the fields are package-private and
     * mutable through the setters.
     */
    public static class ShapeBean{
        int imgId;
        String Id;
        /**
         * Leaves Id null and imgId 0; shapeContain calls getId().equals on every bean in
         * xingZhuangList, so a bean built this way needs an id before it goes into that list.
         */
        public ShapeBean(){

        }
        public ShapeBean(String id, int imgId){
            this.Id = id;
            this.imgId = imgId;

        }

        public void setId(String id) {
            Id = id;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }

        public int getImgId() {
            return imgId;
        }

        public String getId() {
            return Id;
        }
    }

    /**
     * 形状参数
     */
    public static List<ShapeBean> xingZhuangList(){
        // Ids "1" to "10" come first and "0" last, so that entry always ends the list; new
        // ShapeBean objects are created on every call.
        List<ShapeBean> list = new ArrayList<>();
        list.add(new ShapeBean("1", R.drawable.dr_xz_1));
        list.add(new ShapeBean("2", R.drawable.dr_xz_2));
        list.add(new ShapeBean("3", R.drawable.dr_xz_3));
        list.add(new ShapeBean("4", R.drawable.dr_xz_4));
        list.add(new ShapeBean("5", R.drawable.dr_xz_5));
        list.add(new ShapeBean("6", R.drawable.dr_xz_6));
        list.add(new ShapeBean("7", R.drawable.dr_xz_7));
        list.add(new ShapeBean("8", R.drawable.dr_xz_8));
        list.add(new ShapeBean("9", R.drawable.dr_xz_9));
        list.add(new ShapeBean("10", R.drawable.dr_xz_10));
        list.add(new ShapeBean("0", R.drawable.dr_xz_0));
        return list;
    }

    public static String getShape(String id){
        // Stays the empty string when no case matches, so an id outside "0" to "10" returns ""; a
        // null id makes the String switch throw NullPointerException.
        String s = "";
        // Labels here differ from xingZhuangName for ids "6", "7", "10" and "0" (for example "三角"
        // here versus "三角形" there), so text from the two cannot be compared directly.
        switch (id) {
            case "1": //圆形
                s = "圆形";
                break;
            case "2": //公主方
                s = "公主方";
                break;
            case "3": //祖母绿
                s = "祖母绿";
                break;
            case "4": //椭圆
                s = "椭圆";
                break;
            case "5": //橄榄
                s = "橄榄";
                break;
            case "6": //三角
                s = "三角";
                break;
            case "7": //垫形
                s = "垫形";
                break;
            case "8": //心形
                s = "心形";
                break;
            case "9": //水滴形
                s = "水滴形";
                break;
            case "10": //雷迪恩形
                s = "雷迪恩形";
                break;
            case "0": //其他形
                s = "其他形";
                break;
        }
        return s;
    }


    public static int shapeContain(String id){
        // Linear search through a freshly built xingZhuangList in which the first matching id
        // wins; "3" gives R.drawable.dr_xz_3, while "11" or null match nothing and return 0, which
        // callers must treat as no image.
        int imgId = 0;
        for (ShapeBean bean : xingZhuangList()) {
            if (bean.getId().equals(id)){
                imgId = bean.getImgId();
                break;
            }
        }
        return imgId;
    }

    public static HashMap<String,Integer> xingZhuangDetile(){
        // No entries for "6" or "0", so get returns null for them and unboxing to int throws; "1"
        // gives R.mipmap.zs, whereas xingZhuangIcon gives R.drawable.shape_content1 for it and
        // matches this map for every other id.
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("1", R.mipmap.zs);
        hashMap.put("2", R.drawable.shape_content2);
        hashMap.put("3", R.drawable.shape_content5);
        hashMap.put("4", R.drawable.shape_content6);
        hashMap.put("5", R.drawable.shape_content8);
        hashMap.put("7", R.drawable.shape_content7);
        hashMap.put("8", R.drawable.shape_content3);
        hashMap.put("9", R.drawable.shape_content4);
        hashMap.put("10", R.drawable.shape_content9);
        return hashMap;
    }
    public static HashMap<String,String> xingZhuangName(){
        // Covers all eleven ids, including the "6" and "0" that the detail and icon maps lack.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("1", "圆形");
        hashMap.put("2", "公主方");
        hashMap.put("3", "祖母绿");
        hashMap.put("4", "椭圆");
        hashMap.put("5", "橄榄");
        hashMap.put("6", "三角形");
        hashMap.put("7", "垫形 枕形");
        hashMap.put("8", "心形");
        hashMap.put("9", "水滴形");
        hashMap.put("10", "雷帝恩");
        hashMap.put("0", "其他");
        return hashMap;
    }
    public static HashMap<String,Integer> getShapeImage(){
        // A LinkedHashMap, so iteration follows the insertion order below. Keys are shape names,
        // not id strings, and several differ from getShape's labels ("圆" here versus "圆形" there),
        // so a getShape result is not always a valid key.
        HashMap<String, Integer> shapeImage = new LinkedHashMap<>();
        shapeImage.put("圆",R.drawable.lz_xz_1);
        shapeImage.put("公主方",R.drawable.lz_xz_2);
        shapeImage.put("心形",R.drawable.lz_xz_3);
        shapeImage.put("水滴形",R.drawable.lz_xz_4);
        shapeImage.put("祖母绿",R.drawable.lz_xz_5);
        shapeImage.put("椭圆",R.drawable.lz_xz_6);
        shapeImage.put("枕形",R.drawable.lz_xz_7);
        shapeImage.put("橄榄",R.drawable.lz_xz_8);
        shapeImage.put("雷帝恩",R.drawable.lz_xz_9);

        return shapeImage;
    }

    public static HashMap<String,Integer> getShapeImage0(){
        // Same nine name keys as getShapeImage but in a plain HashMap, so iterating it gives no
        // guaranteed order; suited to lookup by name only.
        HashMap<String, Integer> shapeImage = new HashMap<>();
        shapeImage.put("圆",R.drawable.icon_shape_round);
        shapeImage.put("公主方",R.drawable.icon_shape_princess_side);
        shapeImage.put("祖母绿",R.drawable.icon_shpe_emerald);
        shapeImage.put("椭圆",R.drawable.icon_shape_oval);
        shapeImage.put("橄榄",R.drawable.icon_shape_ganlan);
        shapeImage.put("枕形",R.drawable.icon_shape_pillow_type);
        shapeImage.put("心形",R.drawable.icon_shpae_heart_shaped);
        shapeImage.put("水滴形",R.drawable.icon_shape_drop_shape);
        shapeImage.put("雷帝恩",R.drawable.icon_shape_radian);

        return shapeImage;
    }

    public static HashMap<String,Integer> get4CImgList(){
        // Color grades D to K each map to one drawable; get4CImgList1 and get4CImgList2 use the
        // same letter keys with other image sets, so a caller picks the set and then looks up by
        // letter. Any other letter returns null.
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("D",R.drawable.icon_color_d);
        hashMap.put("E",R.drawable.icon_color_e);
        hashMap.put("F",R.drawable.icon_color_f);
        hashMap.put("G",R.drawable.icon_color_g);
        hashMap.put("H",R.drawable.icon_color_h);
        hashMap.put("I",R.drawable.icon_color_i);
        hashMap.put("J",R.drawable.icon_color_j);
        hashMap.put("K",R.drawable.icon_color_k);
        return hashMap;
    }
    public static HashMap<String,Integer> get4CImgList1(){
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("D",R.drawable.icon_color_d_1);
        hashMap.put("E",R.drawable.icon_color_e_1);
        hashMap.put("F",R.drawable.icon_color_f_);
        hashMap.put("G",R.drawable.icon_color_g_1);
        hashMap.put("H",R.drawable.icon_color_h_1);
        hashMap.put("I",R.drawable.icon_color_i_1);
        hashMap.put("J",R.drawable.icon_color_j_1);
        hashMap.put("K",R.drawable.icon_color_k_1);
        return hashMap;
    }
    public static HashMap<String,Integer> get4CImgList2(){
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("D",R.drawable.icon_color_d_2);
        hashMap.put("E",R.drawable.icon_color_e_2);
        hashMap.put("F",R.drawable.icon_color_f_2);
        hashMap.put("G",R.drawable.icon_color_g_2);
        hashMap.put("H",R.drawable.icon_color_h_2);
        hashMap.put("I",R.drawable.icon_color_i_2);
        hashMap.put("J",R.drawable.icon_color_j_2);
        hashMap.put("K",R.drawable.icon_color_k_2);
        return hashMap;
    }

    /**
     * 证书
     */
    public static List<String> getZSList() {
        List<String> list = new ArrayList<>();
        list.add("GIA");
        list.add("NGTC");
        list.add("IGI");
        return list;
    }

    /**
     * 分类
     */
    public static List<String> getCategory() {
        List<String> list = new ArrayList<>();
        list.add("男戒");
        list.add("女戒");
        list.add("吊坠");
        return list;
    }

    /**
     * 排序
     */
    public static List<String> getPaiXu() {
        // Nothing but list position links each sort label here, so reordering entries changes the
        // index every label has.
        List<String> list = new ArrayList<>();
        list.add("新款");
        list.add("精工");
        list.add("畅销");
        list.add("损耗");
        list.add("价格");
        return list;
    }

    /**
     * 钻石数据源
     */
    public static List<String> xKouList(){
        // Labels for xKListValues, which has exactly these ten keys; unlike getXKList this list
        // includes 80分, 90分 and 200分 and has no open-ended entry.
        List<String> list = new ArrayList<>();
        list.add("30分");
        list.add("40分");
        list.add("50分");
        list.add("60分");
        list.add("70分");
        list.add("80分");
        list.add("90分");
        list.add("100分");
        list.add("150分");
        list.add("200分");
        return list;
    }

    /**
     * 钻石数据映射
     */
    public static HashMap<String,CommZTBean> xKListValues(){
        // Each label maps to a CommZTBean built from two numbers that bracket it: "30分" gives (30,
        // 39) and "100分" gives (100, 149), with each next label starting one above the previous
        // upper number; the last, "200分", ends at 500.
        HashMap<String, CommZTBean> hashMap = new HashMap<>();
        hashMap.put("30分", new CommZTBean(30, 39));
        hashMap.put("40分", new CommZTBean(40, 49));
        hashMap.put("50分", new CommZTBean(50, 59));
        hashMap.put("60分", new CommZTBean(60, 69));
        hashMap.put("70分", new CommZTBean(70, 79));
        hashMap.put("80分", new CommZTBean(80, 89));
        hashMap.put("90分", new CommZTBean(90, 99));
        hashMap.put("100分", new CommZTBean(100, 149));
        hashMap.put("150分", new CommZTBean(150, 199));
        hashMap.put("200分", new CommZTBean(200, 500));
        return hashMap;
    }

    /**
     * S工字
     */
    public static List<String> sGongList(){
        List<String> list = new ArrayList<>();
        // Both loop bounds are inclusive, giving 22 labels "7#" to "28#"; sGongList1 uses the same
        // bounds, so every label has a mapping.
        for (int i = 7; i <= 28; i++) {
            list.add(i + "#");
        }
        return list;
    }
    /**
     * S工字映射
     */
    public static HashMap<String,CommZTBean> sGongList1(){
        HashMap<String, CommZTBean> hashMap = new HashMap<>();
        for (int i = 7; i <= 28; i++) {
            // Each key pairs i with i + 0.5f, so "12#" becomes CommZTBean(12, 12.5f).
            hashMap.put(i + "#", new CommZTBean(i, i + 0.5f));
        }
        return hashMap;
    }

    /**
     * 克价格数据源
     */
    public static List<String> priceList(){
        // Labels for priceList1, whose keys must match these strings exactly, including the ".0"
        // in "2.0g".
        List<String> list = new ArrayList<>();
        list.add("1.5g");
        list.add("2.0g");
        list.add("2.3g");
        list.add("2.5g");
        list.add("2.8g");
        list.add("3.0g");
        list.add("3.5g");
        list.add("4.0g");
        list.add("4.5g");
        list.add("5.0g");
        return list;
    }

    /**
     * 克价格数据映射
     */
    public static HashMap<String,CommZTBean> priceList1(){
        HashMap<String, CommZTBean> hashMap = new HashMap<>();
        // Each pair runs from the label's number to just below the next label: "2.3g" gives (2.3,
        // 2.49) and the next label starts at 2.5; the last, "5.0g", ends at 5.99.
        hashMap.put("1.5g", new CommZTBean(1.5f, 1.99f));
        hashMap.put("2.0g", new CommZTBean(2f, 2.29f));
        hashMap.put("2.3g", new CommZTBean(2.3f, 2.49f));
        hashMap.put("2.5g", new CommZTBean(2.5f, 2.79f));
        hashMap.put("2.8g", new CommZTBean(2.8f, 2.99f));
        hashMap.put("3.0g", new CommZTBean(3f, 3.49f));
        hashMap.put("3.5g", new CommZTBean(3.5f, 3.99f));
        hashMap.put("4.0g", new CommZTBean(4f, 4.49f));
        hashMap.put("4.5g", new CommZTBean(4.5f, 4.99f));
        hashMap.put("5.0g", new CommZTBean(5f, 5.99f));
        return hashMap;
    }
    /**
     * 材质列表
     */
    public static List<String> getCaiZhiList() {
        List<String> list = new ArrayList<>();
        list.add("AU750");
        list.add("PT950");
        return list;
    }
    /**
     * F是否
     */
    public static List<String> getfShiList() {
        // Index 0 is 有 and index 1 is 无, so callers that use the position rely on this order.
        List<String> list = new ArrayList<>();
        list.add("有");
        list.add("无");
        return list;
    }

    public static HashMap<String,Integer> xingZhuangIcon() {
        // Same keys as xingZhuangDetile, with no "6" or "0", so get must be null-checked before
        // unboxing.
        HashMap<String, Integer> hashMap = new HashMap<>();
        hashMap.put("1", R.drawable.shape_content1);
        hashMap.put("2", R.drawable.shape_content2);
        hashMap.put("3", R.drawable.shape_content5);
        hashMap.put("4", R.drawable.shape_content6);
        hashMap.put("5", R.drawable.shape_content8);
        hashMap.put("7", R.drawable.shape_content7);
        hashMap.put("8", R.drawable.shape_content3);
        hashMap.put("9", R.drawable.shape_content4);
        hashMap.put("10", R.drawable.shape_content9);
        return hashMap;
    }

    /**
     * 接口请求类型
     */
    public interface typeUtil {
        /**
         * 注册
         */
        int registered = 200;
        /**
         * 登录
         */
        int login = 201;
        /**
         * 修改账户资料
         */
        int AccountDataModification = 202;
        /**
         * 发送验证码
         */
        int send_code = 203;
        /**
         * 找回密码
         */
        int find_back_password = 204;

        /**
         * 验证码验证
         */
        int verification = 205;

        /**
         * 商品分类
         */
        int ProductCategory = 100;

        /**
         * 商品属性
         */
        int ProductAttributes = 101;
        /**
         * 颜色|尺寸列表
         */
        int city = 102;

        /**
         * 现货商品列表
         */
        int sopt = 104;
        /**
         * 筛件品列表
         */
        int sopt1 = 128;
        /**
         * 搜索框关键字类型
         */
        int SEARCH_KEY_TYPE = 139;
        /**
         * 搜索标签
         */
        int Search = 105;

        /**
         * 发现/裸石资讯列表
         */
        int luoshi = 107;
        /**
         * 现货/首饰商品详情
         */
        int spotDetail = 109;
        /**
         * 简介
         */
        int detaile = 129;
        /**
         * 供应商列表
         */
        int supplier = 270;
        /**
         * 心悦分类
         */
        int xhCount = 130;
        /**
         * 现货裸石清单列表
         */
        int cardList = 126;
        /**
         * 相册列表
         */
        int galleryList = 127;
        /**
         * 首页相册
         */
        int galleryList_0 = 3103;
        /**
         * 购物车数据
         */
        int addcart = 311;

        /**
         * 意见反馈（首页发现）
         */
        int feedback = 1002;

        /**
         * 意见反馈(发现详情)
         */
        int detaileFeedfack = 1004;
        /**
         * 购物车
         */
        int addcartList = 312;
        /**
         * 订单提交
         */
        int orderSubmit = 300;
        /**
         * 订单编辑：购物车、现货、裸石直接生成订单
         */
        int orderEdit = 304;
        /**
         * 订单列表(待审核、待确认等)
         */
        int orderList = 301;
        /**
         * 订单详情的商品清单
         */
        int orderwuliu = 305;
        /**
         * 订单评价
         */
        int evaluationSelect = 262;
        /**
         * 提交订单
         */
        int submitOrder = 3300;
        /**
         * 提交评价
         */
        int evlauation = 261;
        /**
         * 我的收藏列表
         */
        int favoritelist = 215;
        /**
         * 我的收藏编辑(添加、删除)
         */
        int favorite = 216;
        /**
         * 地址列表
         */
        int addressList = 218;
        /**
         * 地址编辑
         */
        int addressEdit = 219;
        /**
         * 客服/留言 留言信息
         */
        int messageList = 222;
        /**
         * 客服留言
         */
        int messageIteminfo = 223;
        /**
         * 客服留言列表，点击留言列表
         */
        int message = 224;
        /**
         * 上传图片
         */
        int psotFile = 241;

        //添加购物车
        int addShopCart = 3110;

        //编辑购物车
        int editShopCart = 3111;

        //购物车商品清单
        int getShopCartList = 3112;

        //促销分类
        int promoteCategory = 3510;

        //促销条件
        int promoteList = 3511;

        //统计表框数据
        int Statistical = 3405;

        //退出登录
        int accountLoginOut = 3212;

        //获得订单列表
        int accountWddorderList = 3213;

        //获得订单商品
        int accountWddproductList = 3214;

        //促销详情
        int promoteDetail = 3512;

        /*******************空列表*******************************/
        //空列表
        int Empty_list = 3105;

        //空详细
        int Empty_detail = 3106;

        //库存查询
        int Empty_inventory_inquiry_condition = 3107;

        //商品列表
        int Empty_stock_list = 3108;

        /**
         * 供应商(找卖点) 供应商申请
         */
        int gys = 270;
    }

    /**
     * 汇率参数
     */
    public interface RateConstant {
        /**
         * SkinConstant declares a ClientId with the same string value, so either constant produces
         * the same key.
         */
        String ClientId = "ClientId";

        /**
         * 参数:品牌ID
         */
        String BrandId = "BrandId";

        /**
         * 参数:品牌标题
         */
        String BrandTitle = "BrandTitle";

        /**
         * 参数:品牌类型
         */
        String BrandType = "BrandType";

        /**
         * 参数:黄金类型
         */
        String GoldType = "GoldType";
        String AG999 = "AG999";
        String AU999 = "AU999";
    }

    /**
     * 皮肤基本参数
     */
    public interface SkinConstant {
        /**
         * 参数:主题项目Id
         */
        String SkinMainId = "SkinMainId";

        /**
         * 参数:发布者ID/品牌ID
         */
        String ClientId = "ClientId";

        /**
         * 参数:品牌ID
         */
        String BrandId = "BrandId";

        /**
         * 参数:品牌名称
         */
        String BrandName = "BrandName";

        /**
         * 参数:品牌项目名称
         */
        String ClientName = "ClientName";

        /**
         * 参数:0亮白 1深色
         */
        String ConfigMode = "ConfigMode";

        /**
         * 参数:轮播图
         */
        String RotationPic = "RotationPic";

        /**
         * 参数:快速定制图
         */
        String KFPic = "KFPic";
    }

    /**
     * 下载文件参数
     */
    public interface DownFile {
        /**
         * 参数:file_url
         */
        String file_url = "file_url";
        /**
         * 参数:文件名称
         */
        String file_Name = "file_Name";

        /**
         * 参数:文件类型 img,video
         */
        String file_Type = "file_Type";

    }

    /**
     * 短信类型
     */
    public interface VCodeType {
        /**
         * 注册
         */
        String RegVerify = "RegVerify";
        /**普通注册*/
        String Register="Register";
        /**
         * 登录
         */
        String Login = "Login";
        /**
         * 修改绑定手机号
         */
        String UpdateMobile = "UpdateMobile";
        /**
         * 重新设置密码
         */
        String ResetPassword = "ResetPassword";
    }

    public static final String FINISH = "finish";
    public static final String MAIN = "main";
    /**
     * Fixed address used as is; its host is written out here and again in ServiceTime, so a host
     * change means editing both.
     */
    public static final String USER_XIEYI = "http://newr.shop.example/IPhoneRegister/XieYi";//用户的使用协议
    public static final String DATA = "data";
    /**
     * 获取服务器时间
     */
    public static final String ServiceTime = "http://inte.shop.example/inte/nowt.ashx";

    /**
     * 悬浮窗权限 SYSTEM_ALERT_WINDOW 的 action
     */
    public static String ACTION_MANAGE_OVERLAY_PERMISSION = "ACTION_MANAGE_OVERLAY_PERMISSION";
}
