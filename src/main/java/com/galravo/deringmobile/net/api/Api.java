/*
 * Holds the relative service paths for the app's remote calls as string constants. As interface
 * fields they are implicitly public static final compile-time constants, so callers inline the
 * values and must be recompiled if one changes. Each value has the form "<Service>.svc/<Method>",
 * spread over ProductService, CustomerService, OrderService and CommonService. None starts with a
 * slash, so appending one to a base ending in '/', such as ApiClient.HOST_DZ, gives a full
 * address. Constant names often differ from the method they point to, so go by the string, not the
 * name.
 */
package com.galravo.deringmobile.net.api;

public interface Api {


    //  常用接口
    String GetSkuList = "ProductService.svc/GetSkuList";
    String BaseGoldPrice = "ProductService.svc/BaseGoldPrice";
    String SaleGoldPrice = "ProductService.svc/SaleGoldPrice";
    String CustomerLogin = "CustomerService.svc/CustomerLogin";
    String GetBrandGoldList = "CustomerService.svc/GetBrandGoldList";
    String GetBrandPriceAdd = "CustomerService.svc/GetBrandPriceAdd";
    String EditBrandPriceAdd = "CustomerService.svc/EditBrandPriceAdd";
    String GetCustomer = "CustomerService.svc/GetCustomer";
    // 常用接口

    //公共接口
    String GetTokenExpireTime = "CustomerService.svc/GetTokenExpireTime";
    //公共接口
    // ******************************************************************************************

    //品牌金价管理独有接口
    String skinBrandList = "CustomerService.svc/GetSkinBrandList";  // 品牌列表
    /**
     * The constant is named for counts, but its path is the GetSkinClientList method.
     */
    String skinBrandCountList = "CustomerService.svc/GetSkinClientList";  //获取品牌商客户列表



    //品牌金价管理独有接口
    // ******************************************************************************************
    // 经销商管理独有
    String GetSonCustomerList = "CustomerService.svc/GetSonCustomerList";
    String NewGetSonCustomerList = "CustomerService.svc/NewGetSonCustomerList";  // 经销商列表

    String EditBatchSonCustomer = "CustomerService.svc/EditBatchSonCustomer"; //经销商 新增

    String GetSonCustomerPriceAdd = "CustomerService.svc/GetSonCustomerPriceAdd";   //获取品牌+经销商金价
    String EditSonCustomerPriceAdd = "CustomerService.svc/EditSonCustomerPriceAdd";  //修改品牌+经销商金价

    /**
     * The name says ExpandRate, but the path it holds is EditSonCustomer.
     */
    String EditCustomerExpandRate = "CustomerService.svc/EditSonCustomer";// 经销商 编辑（修改patherID）


    // 经销商管理独有
    // ******************************************************************************************

    // ******************************************************************************************
    //  订单
    String OrderWXbrandlist = "CustomerService.svc/GetAddPriceClientList";//未设置金价经销商
    /**
     * Points at GetAddPriceBrandList, not a rate method, despite the name.
     */
    String OrderWXrateori = "CustomerService.svc/GetAddPriceBrandList";//未设置金价品牌商
    String OrderWXrateSet = "CustomerService.svc/SetRate";//设置利润

    String newOrderCount = "OrderService.svc/OrderStatusCount";  //高定订单数量统计
    String newOrderCancel = "OrderService.svc/CancelOrder";   //取消订单
    String newOrderList = "OrderService.svc/OrderList";  //高定订单列表
    /**
     * newOrderDetail holds the OrderGoods path, while newOrderAddress below holds OrderDetails.
     */
    String newOrderDetail = "OrderService.svc/OrderGoods";   //高定订单商品
    String newOrderAddress = "OrderService.svc/OrderDetails";     //高定订单地址

    //  订单
    // ******************************************************************************************

    //  设定皮肤
    String GetPriceAddList = "CustomerService.svc/GetPriceAddList";  //获取品牌商经销商列表

    /**
     * Holds SetKFPic; SetWxBannerSkin below holds SetRotationPic.
     */
    String SetWXSkin = "CustomerService.svc/SetKFPic";  //自定义客服
    String SetWxBannerSkin = "CustomerService.svc/SetRotationPic";  //设置首页轮播
    //  设定皮肤
    // ******************************************************************************************

    //  公共接口
    String GetAliSTSToken = "CommonService.svc/GetAliSTSToken";  //获取上传token
    String FileUpload = "CommonService.svc/FileUpload";//文件上传
    String GetMsgContent = "CommonService.svc/GetMsgContent"; //通知详情
    String GetMsgContentList = "CommonService.svc/GetMsgContentList"; //通知列表
    String ReadMsgContent = "CommonService.svc/ReadMsgContent";//通知已读
    String NoReadMsgNum = "CommonService.svc/NoReadMsgNum";//是否有新消息
    //  公共接口
    // ******************************************************************************************
    // 品牌商
    //小程序相关
    String GetGoldPriceList = "ProductService.svc/GetGoldPriceList"; //金价列表
    /**
     * Lives under CommonService, not ProductService like the line above.
     */
    String GetWxErWeiMa = "CommonService.svc/WXGenerateUrlLink"; //生成小程序链接


    //微信订单
    String OrderCancel = "OrderService.svc/WXCancelOrder";//取消订单
    String OrderDetail = "OrderService.svc/WXOrderDetails";//订单详情
    String OrderTypeChange = "OrderService.svc/WXTransferOrder";//切换成非小程序
    String OrderTypeNum = "OrderService.svc/WXOrderStatusCount";//订单状态数量统计
    /**
     * Despite the Edit prefix, this path is the WXOrderList method, and the next one is
     * WXOrderGoods.
     */
    String EditWXorder = "OrderService.svc/WXOrderList";//微信订单列表
    String EditWXproduct = "OrderService.svc/WXOrderGoods";//商品信息列表


    //  微信小程序
    //经销商加价比列表
    String NewGetSonWXCustomerList = "CustomerService.svc/MiniAppGetSonCustomerList";  //加价比列表
    String GetPriceAddListWX = "CustomerService.svc/MiniAppGetPriceAddList"; //获取单个加价比（设置一级加价）
    /**
     * The value is MiniAppGoldSetRate, not a PriceAdd method.
     */
    String EditSonCustomerWXPriceAdd = "CustomerService.svc/MiniAppGoldSetRate";//设置加价比

    /**
     * The spelling of the constant matches the path string; renaming it is safe, but the string
     * must stay as the server names it.
     */
    String GetLearningCategotys = "CommonService.svc/GetLearningCategotys";//学习分类
    String GetLearningList = "CommonService.svc/GetLearningList";//课程列表
    String GetLearningContent = "CommonService.svc/GetLearningContent"; //课程详情
    String AddLearningCollect = "CommonService.svc/AddLearningCollect";//添加收藏
    String DeleteLearningCollect = "CommonService.svc/DeleteLearningCollect";//取消收藏
    String GetLearningCollectList = "CommonService.svc/GetLearningCollectList";//课程收藏列表
    String GetLearningFile = "CommonService.svc/GetLearningFile";//课程文件夹
    String AddStudyTime = "CommonService.svc/AddStudyTime";//新增一小时学习时间
    String UpdateTotalStudyTime = "CommonService.svc/UpdateTotalStudyTime";//修改学习总时间

    //启动广告
    String APPADStart = "CommonService.svc/APPADStart";//启动广告
    String APPADList = "CommonService.svc/APPADList";//启动广告列表

    String GDProductDetail = "ProductService.svc/GDProductDetail";//商品详情
    String GetGDChannel = "ProductService.svc/GetGDChannel";//渠道列表
    String GDPreordainCartAdd = "OrderService.svc/GDPreordainCartAdd";//加入预定车
    String GDPreordainCartList = "OrderService.svc/GDPreordainCartList";//获取预定车
    /**
     * Unlike its neighbours, this path has no GD prefix: it is OrderService's plain EditCart.
     */
    String GDEditCart = "OrderService.svc/EditCart";//删除，修改数量,切换默认地址
    String GDPreordainOrderAdd = "OrderService.svc/GDPreordainOrderAdd";//确认下单
    /**
     * These three preorder lookups go to ProductService, while cart and order actions above go to
     * OrderService.
     */
    String GDPreordainTotalRecord = "ProductService.svc/GDPreordainTotalRecord";//获取预定商品总数
    String GDPreordainProductList = "ProductService.svc/GDPreordainProductList";//获取预定商品列表
    String GDPreordainSearchCondition = "ProductService.svc/GDPreordainSearchCondition";//获取预定商品查询条件：风格、品类
}
