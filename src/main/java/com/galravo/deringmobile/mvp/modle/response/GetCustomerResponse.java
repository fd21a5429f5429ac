/*
 * Wraps the current user's profile in DataResult: organization, login name and password, codes,
 * nickname, authority, avatar, ERP account and brand.
 */
package com.galravo.deringmobile.mvp.modle.response;

// 获取用户信息
public class GetCustomerResponse extends ZJBaseResponse {
    public DataResult Data;

    /**
     * Every field is a public String with no accessors and no initializer, so callers read the
     * fields directly and must handle null for any that stays unset.
     */
    public class DataResult {
        public String ClientId;                               // 机构Id|
        public String ClientName;                             // 机构名称|
        public String LoginName;                               // 登录名|
        public String LoginPassword;                            // 登录密码|
        public String ThirdCode;                             // 三方编码|
        public String NickName;                                 // 昵称|
        public String Authority;                               // 权限
        public String EnCode;                                   // 编号|
        public String Avatar;                                 // 头像
        public String ErpName;                                 // erp账号
        public String BrandId;                                 // 品牌Id
        public String BrandName;                                 // 品牌名称
    }
}
