/*
 * A single callback with no arguments, so the listener gets no item data.
 */
package com.galravo.deringmobile.interfaces;

public interface ItemClickSKUConditionsListener {


    void OnItemClickCheckSKU();


}
