/*
 * Prepares an image upload with service code 241. It pairs the file with a type number that is
 * also signed.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.io.File;
import java.util.Map;

/**
 * Description : 上传图片文件后台
 */

public class PostImageFileRequest extends BaseRequest {

    private int fType;

    private File file;

    public PostImageFileRequest( File file, int fType) {
        super(Util.getUserID(),241);
        this.file = file;
        this.fType = fType;
        // For example, fType 2 appends "|2" to the builder before hashing.
        super.setKstr(MD5Util.getMD5(super.getBuilder().append("|" + fType).toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> postMap = super.getMap();

        postMap.put("image", file);
        // fType goes in as a boxed Integer, not a string, unlike the ints in most other requests.
        postMap.put("fType", fType);

        return postMap;

    }
}
