/*
 * Public string fields that hold request header values such as time, sign, token and
 * authorization.
 */
package org.dalrifen.baselibrary.d;

public class HeaderBean {

    public String Time;
    public String Sign;
    public String Token;
    public String BaseUrl;
    public String AppId;
    public String Authorization;
}
