/*
 * Holds table names, column names and CREATE TABLE statements for the app's SQLite database, each
 * statement built by string concatenation from shared column-name fields. Many tables reuse the
 * same column fields (id, parentId, title, sortId, isLock, option, addTime, userName and others),
 * so renaming one field renames that column in every table built from it. Every table gets a
 * generated _id integer primary key, and the other columns are varchar or integer. All members are
 * mutable public statics, and each sql_ string is built once at class load from the values the
 * name fields hold then, so later changes to a name field do not reach statements already built.
 */
package com.galravo.deringmobile.database;

public class SqlUtils {
    /**
     * Table name for the single user-profile table; the fields after it supply its column names.
     */
    public static String USER_TABLE = "userInfo";
    /**
     * Each column field holds its own name as its value, so the column in SQL is spelled exactly
     * as the Java field.
     */
    public static String userName = "userName", userId = "userId", realName = "realName", sex = "sex", company = "company", brand = "brand", mobile = "mobile"
            , phone = "phone", email = "email", qq = "qq", province = "province", city = "city", counties = "counties"
            , address = "address", ringRate = "ringRate", logoImg = "logoImg", logoBig = "logoBig"
            , introduceUrl = "introduceUrl", addTime = "addTime", optionInfo = "optionInfo", startImg = "startImg", userPass = "userPass", status = "status", fax = "fax";
    //键值
    public static String checkId = "checkId", skinId = "skinId", parentId = "parentId";
    /**
     * These fields are concatenated near the end of sql_useInfo, after the contact and address
     * columns.
     */
    public static String avatar = "avatar";//头像
    public static String loadLogo = "loadLogo";
    public static String startupBgiPhone = "startupBgiPhone";
    public static String wechatName = "wechatName";//微信号
    public static String wechatCodeImg = "wechatCodeImg";//微信二维码
    /**
     * The user table: all text columns are varchar, while status, checkId, skinId and parentId are
     * integers; userId is an ordinary column with no unique constraint, separate from the
     * generated _id.
     */
    public static String sql_useInfo = "create table " + USER_TABLE + " (_id integer PRIMARY KEY AUTOINCREMENT," + userId + " varchar"
            + "," + userName + " varchar" + "," + realName + " varchar" + "," + userPass + " varchar"
            + "," + status + " integer"
            + "," + sex + " varchar" + "," + company + " varchar" + "," + brand + " varchar"
            + "," + mobile + " varchar" + "," + phone + " varchar"
            + "," + fax + " varchar" + "," + email + " varchar" + "," + qq + " varchar"
            + "," + province + " varchar" + "," + city + " varchar" + "," + counties + " varchar"
            + "," + address + " varchar" + "," + ringRate + " varchar" + "," + logoImg + " varchar"
            + "," + logoBig + " varchar" + "," + introduceUrl + " varchar"
            + "," + addTime + " varchar" + "," + optionInfo + " varchar" + "," + startImg + " varchar"
            + "," + avatar + " varchar" + "," + loadLogo + " varchar" + "," + startupBgiPhone + " varchar" + "," + wechatName + " varchar" + "," + wechatCodeImg + " varchar"
            + "," + checkId + " integer" + "," + skinId + " integer" + "," + parentId + " integer" + ")";

    //搜索表
    public static String SEARCH_TABLE = "search_history";
    /**
     * The only capitalised column name; SQLite matches column names without regard to case.
     */
    public static String Keyword = "Keyword";//搜索关键词
    /**
     * Keyword has no unique constraint, so the same term can be stored in many rows.
     */
    public static String sql_search_history = "create table " + SEARCH_TABLE + " (_id integer PRIMARY KEY AUTOINCREMENT,"
            + Keyword + " varchar"
            + ")";

    //分类表
    public static String category_TABLE = "category";
    /**
     * id is an ordinary integer column distinct from the generated _id and is reused by the
     * category, attributes, gys, xh, hir_zy, hir_mobile and WxOrder tables.
     */
    public static String id = "id";
    public static String channelId = "channelId";
    public static String title = "title";
    public static String callIndex = "callIndex";
    public static String sortId = "sortId";
    public static String isLock = "isLock";
    public static String classList = "classList";
    public static String imgUrl = "imgUrl";
    /**
     * Category rows refer to a parent through parentId, the same column name the user and
     * attributes tables use.
     */
    public static String sql_category = "create table " + category_TABLE + " (_id integer PRIMARY KEY AUTOINCREMENT,"
            + id + " integer"
            + "," + parentId + " integer"
            + "," + channelId + " integer"
            + "," + title + " varchar"
            + "," + callIndex + " varchar"
            + "," + sortId + " integer"
            + "," + isLock + " integer"
            + "," + classList + " varchar"
            + "," + imgUrl + " varchar"
            + ")";
    //产品属性表
    public static String Attributes_TABLE = "attributes";
    public static String navType = "navType";
    public static String navValue = "navValue";
    public static String linkUrl = "linkUrl";
    public static String option = "option";
    /**
     * The attributes table mixes integer ids and ordering with varchar text fields; sortId and
     * isLock are shared with the category table.
     */
    public static String sql_Product_Attributes = "create table " + Attributes_TABLE + " (_id integer PRIMARY KEY AUTOINCREMENT,"
            + id + " integer"
            + "," + navType + " varchar"
            + "," + parentId + " integer"
            + "," + title + " varchar"
            + "," + navValue + " varchar"
            + "," + linkUrl + " varchar"
            + "," + sortId + " integer"
            + "," + isLock + " integer"
            + "," + option + " varchar"
            + ")";

    //供应商表
    public static String GYS_TABLE = "gys";
    public static String alias = "alias";
    public static String name = "name";
    /**
     * The gys table reuses addTime from the user table and option from the attributes table.
     */
    public static String sql_GYS = "create table " + GYS_TABLE + " (_id integer PRIMARY KEY AUTOINCREMENT,"
            + id + " integer"
            + "," + title + " varchar"
            + "," + alias + " varchar"
            + "," + name + " varchar"
            + "," + addTime + " varchar"
            + "," + sortId + " integer"
            + "," + option + " varchar"
            + ")";

    //子账户列表
    public static String subAccount_TABLE = "subAccount";
    /**
     * The subAccount table repeats a subset of the user-table columns, plus title and avatar, but
     * has no userId or parentId.
     */
    public static String sql_subAccount = "create table " + subAccount_TABLE + " (_id integer PRIMARY KEY AUTOINCREMENT,"
            + userName + " varchar" + "," + title + " varchar" + "," + realName + " varchar"
            + "," + company + " varchar" + "," + brand + " varchar" + "," + mobile + " varchar"
            + "," + phone + " varchar" + "," + email + " varchar" + "," + qq + " varchar" + "," + avatar + " varchar"
            + ")";
    //所有大项目表
    public static String tmh_TABLE = "xh";
    public static String tmh = "tmh";
    public static String sql_tmh = "create table " + tmh_TABLE + " (_id integer PRIMARY KEY AUTOINCREMENT," + id + " integer" + "," + tmh + " varchar"
            + ")";
    public static String hir_zy_TABLE = "hir_zy_table";
    public static String hir_zy = "hir_zy";
    /**
     * This table and the next follow one pattern: an integer id plus a single varchar column named
     * after the field.
     */
    public static String sql_hir_zy = "create table " + hir_zy_TABLE + " (_id integer PRIMARY KEY AUTOINCREMENT," + id + " integer" + "," + hir_zy + " varchar" + ")";
    public static String hir_mobile_TABLE = "hir_mobile_table";
    public static String hir_mobile = "hir_mobile";
    public static String sql_hir_mobile = "create table " + hir_mobile_TABLE + " (_id integer PRIMARY KEY AUTOINCREMENT," + id + " integer" + "," + hir_mobile + " varchar" + ")";

    //微信支付
    public static String WxOrder_TABLE = "WxOrder_table";
    public static String WxOrderEncode = "WxOrderEncode";
    /**
     * Holds one varchar value per integer id in WxOrderEncode.
     */
    public static String sql_WxOrder = "create table " + WxOrder_TABLE + "(_id integer PRIMARY KEY AUTOINCREMENT," + id + " integer," + WxOrderEncode + " varchar)";
}
