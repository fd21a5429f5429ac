/*
 * Plain holder of six public string fields, read and written directly without accessors.
 */
package com.galravo.deringmobile.mvp.modle.enitry;

public class OrderHeadBean {

    public String OrderPerson;
    public String AcceptName;
    public String AcceptMobile;
    public String AcceptArea;
    public String AcceptAddress;
    public String Message;
}
