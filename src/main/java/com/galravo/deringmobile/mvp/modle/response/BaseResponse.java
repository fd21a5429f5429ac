/*
 * Common envelope of the old interface: a numeric code (0 means success) and a status text ("true"
 * on success, otherwise the message to show). Each subclass adds its own result and recordCount.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class BaseResponse {
    public int code;
    public String status;

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }
}
