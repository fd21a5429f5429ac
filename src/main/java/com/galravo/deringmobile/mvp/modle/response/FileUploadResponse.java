/*
 * Lists the outcome of each uploaded file as a DataResult that pairs the file path with the
 * returned address.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

// 图片上传
public class FileUploadResponse extends ZJBaseResponse{

    public List<DataResult> Data;

    public class DataResult{
        public String FilePath;
        public String BackUrl;              // 返回的OSS地址|null
    }
}
