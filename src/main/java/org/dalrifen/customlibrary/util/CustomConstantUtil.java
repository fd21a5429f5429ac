/*
 * Shared string keys, used as names for passing values between components.
 */
package org.dalrifen.customlibrary.util;

public interface CustomConstantUtil {
    String CustomImRes = "CustomImResBg";
    String Data = "data";
}
