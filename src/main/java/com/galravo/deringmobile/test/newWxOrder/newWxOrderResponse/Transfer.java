/*
 * Request item for one receiver change: the order id plus the new name, phone, address parts and
 * message.
 */
package com.galravo.deringmobile.test.newWxOrder.newWxOrderResponse;

public class Transfer {

    public String OrderId;
    public String ReceiverPhone;
    public String ReceiverDetailAddress;
    public String ReceiverName;
    public String ReceiverProvince;
    public String ReceiverRegion;
    public String ReceiverCity;
    public String OrderMessage;


}
