/*
 * Wraps the list of uploaded files. Unlike most responses here it also has a setter, so the list
 * can be replaced after parsing.
 */
package com.galravo.deringmobile.mvp.modle.response;

import com.galravo.deringmobile.mvp.modle.enitry.PostFile;

import java.util.List;

public class PostFileResponse extends BaseResponse {
    List<PostFile> result;

    public List<PostFile> getResult() {
        return result;
    }

    public void setResult(List<PostFile> result) {
        this.result = result;
    }
}
