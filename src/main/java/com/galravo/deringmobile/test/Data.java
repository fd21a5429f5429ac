/*
 * A plain holder of package-private string ids and two int values, with no behavior.
 */
package com.galravo.deringmobile.test;

public class Data {
    String ClientAddPriceMainId;
    String BrandId;
    String ClientId;
    int KTAddPriceValue;
    int BrandMark;
}
