/*
 * Result callback for an address add, modify or delete: success has no payload, and error carries
 * a message.
 */
package com.galravo.deringmobile.mvp.activity;

public interface AddressEditView {

    void editAddressSuccess();

    void editAddressError(String mag);
}
