/*
 * Element type of OrderSubmitInfo's imgArray (the pictures of a customised item). No code in the
 * tree reads or writes its members, so it declares none.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class DIngZhiImgArray {
}
