/*
 * Adds no fields or methods; it carries only what BaseResponse defines.
 */
package com.galravo.deringmobile.mvp.modle.response;

public class EditShopCartResponse extends BaseResponse {
}
