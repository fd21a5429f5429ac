/*
 * Prepares a file upload with service code 1104. It carries the File object and a thumbnail flag
 * next to the base fields.
 */
package com.galravo.deringmobile.mvp.modle.request;

import com.galravo.deringmobile.utils.MD5Util;
import com.galravo.deringmobile.utils.Util;

import java.io.File;
import java.util.Map;

/**
 * Description : 上传文件request
 */
public class PostFileRequest extends BaseRequest {

    private int ThumbnailMark;

    private File file;

    public PostFileRequest(File file, int ThumbnailMark) {
        super(Util.getUserID(),1104);
        this.file = file;
        this.ThumbnailMark = ThumbnailMark;
        super.setKstr(MD5Util.getMD5(super.getBuilder().toString()));
    }

    public Map<String, Object> getBody() {
        Map<String, Object> postMap = super.getMap();
        postMap.put("ThumbnailMark", String.valueOf(ThumbnailMark));
        // The File itself goes into the map, not its contents or path. Whoever sends the body must
        // treat this entry as a file part, while ThumbnailMark is already a string.
        postMap.put("FileStreamData", file);
        return postMap;

    }
}
