/*
 * Returns a list of code pairs, each giving a NewArt and an OriginalArt value, read-only through
 * getters.
 */
package com.galravo.deringmobile.mvp.modle.response;

import java.util.List;

public class LuoShiNoResponse extends BaseResponse {
    List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public class ResultBean {
        /**
         * NewArt : ML16052
         * OriginalArt : ML16052
         */

        String NewArt;
        String OriginalArt;

        public String getNewArt() {
            return NewArt;
        }

        public String getOriginalArt() {
            return OriginalArt;
        }
    }
}
