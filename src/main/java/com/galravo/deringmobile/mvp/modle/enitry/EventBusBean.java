/*
 * Generic event carrying an int type code and a payload t of type T. The constants below are the
 * codes, and receivers branch on getType to decide how to read getT.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class EventBusBean<T> {


    /**
     * Also the type of any event built with the no-arg constructor, since an unset int is 0.
     */
    public static final int REFRESH = 0;
    /**
     * 搜索关键字
     */
    public static final int SEARCH_KEY = 1;
    /**
     * The value 9 is shared by SEARCH_KEY_1 and REFRESH_FINISH, so receivers
     * cannot tell these events apart. A switch that uses both of them as case labels does not
     * compile.
     */
    public static final int SEARCH_KEY_1 = 9;
    /**
     * Scroll event type.
     */
    public static final int SCROLL_TY = 22;
    /**
     * 扫扫
     */
    public static final int SAO_SAO = 2;

    /**
     * 主题
     */
    public static final int THEME = 3;
    /**
     * 刷新订单列表
     */
    public static final int REFRESH_ORDER_LIST = 4;
    /**
     * 刷新购物车列表
     */
    public static final int REFRESH_SHOP_CART_LIST = 5;
    /**
     * 选择地址
     */
    public static final int CHECK_ADDRESS = 6;
    /*
     * 返回首页
     * */
    public static final int BACK_HOME = 7;
    /**
     * 添加地址
     */
    public static final int REFRESH_ADDRESS_LIST = 8;
    /**
     * 刷新完成
     */
    public static final int REFRESH_FINISH = 9;
    /*读取消息状态*/
    public static final int READ_MSG_STATE = 10;
    /*
     * sdk初始化
     */
    public static final int INIT_3_SDK = 16;
    /*
     *定制去支付订单
     */
    public static final int CUSTOM_ADD_ORDER = 17;
    /*
     *取消订单
     */
    public static final int CANCEL_ORDER=18;
    /*
     * 修改用户昵称
     * */
    public static final int EDIT_USER_NAME=19;
    /*
    * 修改评论
    * */
    public static final int EDIT_RATE=20;
    /*
    * 刷新评论列表
    * */
    public static final int REFRESH_RATE_LIST=21;
    public static final int UnRegester=23;
    /*
   * 刷新列表的type
   * */
    int type;
    /*
    * 传入的值
    * */
    T t;
    /**
     * The payload comes first, then the type code.
     */
    public EventBusBean(T t, int type) {
        this.t = t;
        this.type = type;
    }

    public EventBusBean() {
    }

    public int getType() {
        return type;
    }

    public T getT() {
        return t;
    }


    public void setT(T t) {
        this.t = t;
    }

    public void setType(int type) {
        this.type = type;

    }
}
