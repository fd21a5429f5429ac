/*
 * Pairs an uploaded file's result with the STS token data, as two public fields read and written
 * directly.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

import com.galravo.deringmobile.mvp.modle.response.AliSTSTokenResponse;
import com.galravo.deringmobile.mvp.modle.response.FileUploadResponse;

public class OssTokenAndOssFileUrlBean {

    //文件存放oss地址
    public FileUploadResponse.DataResult fileUpload;
    //令牌信息
    public AliSTSTokenResponse.DataResult aliSTSToken;

}
