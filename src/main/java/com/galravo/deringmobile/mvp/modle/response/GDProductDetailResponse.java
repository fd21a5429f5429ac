/*
 * Holds the full detail of one product in a single DataResult: identifiers, names, pricing,
 * booking days, supplier data and HTML detail, plus lists of cover album pictures and parameter
 * entries. Each ParameterDataBean can carry an ItemStyleBean with position, size, font and
 * alignment values. ParameterDataBean and ItemStyleBean are static nested classes, and
 * GDPreordainCartListResponse reuses the first. DataResult and CoverPictureAlbumsBean are inner
 * classes tied to an enclosing response.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class GDProductDetailResponse extends ZJBaseResponse{

    public DataResult Data;

    public class DataResult{

        public String ProductMainId;                    // 产品主键
        public String InternalNo;                       // 内部款号
        public String ProductBrandId;                   // 产品品牌Id
        public String ProductBrandName;                 // 产品品牌名称
        public String ProductCategoryId;                // 产品品类Id
        public String ProductCategoryName;              // 产品品类名称
        public int CustomCategoryId;                    // 自定义品类Id
        public String ProductGoldId;                    // 产品金牌Id
        public String ProductGoldName;                  // 产品金名称
        public int FormatModel;                         // 模版格式
        public String ChannelId;                        // 产品所属频道
        public String Title;                            // 产品标题
        public String SubTitle;                         // 产品副标题
        public String GoodsNo;                          // 商品编号
        public String CustomParametersMainId;           // 产品参数主键
        public String CoverPicture;                     // 产品封面
        public String ReservePicture;                   // 预留图片
        /**
         * Weight and SaleCount are strings, not numbers, so arithmetic on them needs parsing
         * first.
         */
        public String Weight;                           // 参考重量
        public String Keywords;                         // 关键字
        public String Describe;                         // 介绍
        /**
         * The three prices are separate floats; nothing here relates OriginalPrice, SalePrice and
         * SupplyPrice to one another.
         */
        public float OriginalPrice;                     // 产品供货价
        public float SalePrice;                         // 产品销售价
        public String Unit;                             // 产品单位
        public int BookedDays;                          // 预订天数
        public String SupplierId;                       // 供应商Id
        public String SupplierName;                     // 供应商名称
        public String SaleCount;                        // 销售数量
        public float SupplyPrice;                       // 供货价格
        public String DetailHtml;                       // 商品详情
        public String SortCode;                         // 排序码
        public List<CoverPictureAlbumsBean> CoverPictureAlbums;                     // 产品封面图册
        public List<ParameterDataBean> ParameterData;                               // 参数数据
        public String CreateDate;                       // 创建日期
        public String ModifyDate;                       // 修改日期

        public String NewMark;                          // 最新标识

    }

    /**
     * Pairs a thumbnail and an original picture with an int block id and a sort code.
     */
    public class CoverPictureAlbumsBean{

        public String ThumbnailPicture;                  // 缩略图
        public String OriginalPicture;                   // 原图
        public int CategoryId;                           // 板块Id
        public int SortCode;                             // 排序码
    }

    public static class ParameterDataBean {

        public String ItemCode;                                 // 参数编码
        public String ItemName;                                 // 参数名称
        public String ItemValue;                                // 参数值
        public int ItemCategory;                                // 参数模块
        public int SrotCode;                                    // 排序码
        /**
         * tempText, isChangeText and maxNumWords are plain public fields with nothing marking them
         * apart from the others, and they keep their default values until code sets them.
         */
        public String tempText;
        public int isChangeText;
        public int maxNumWords;
        public int SortCode;

        /**
         * The field has no initializer, so it is null until set; read it with a null check.
         */
        public ItemStyleBean ItemStyle;
    }

    /**
     * Coordinates and sizes are ints, the font is named by a string with an int size, and
     * FontWords lists strings; no units or ranges are enforced here.
     */
    public static class ItemStyleBean {

        public String ItemTips;
        public String ItemFontColor;
        public int FontDirection;
        public int CoordinateMark;
        public int CoordinateX;
        public int CoordinateY;
        public int CoordinateW;
        public int CoordinateH;
        public int PictureStyle;
        public String FontName;
        public int FontSize;
        public int AlignHorizontal;
        public int AlignVertical;
        public List<String> FontWords;
    }
}
