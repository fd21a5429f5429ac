/*
 * The JSON services' header sign (ReqHeaderParams), which every *.svc call carries and the backend
 * checks: MD5 of the upper-cased "Token=..AppId=..Time=..AppSecret=.." join, in upper-case hex.
 */
package com.galravo.deringmobile.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.galravo.deringmobile.mvp.modle.enitry.ReqHeaderParams;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class TokenSignTest {

    private static String md5Upper(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, d));
    }

    @Test
    public void signIsUpperMd5OfTheUpperCasedJoin() throws Exception {
        ReqHeaderParams p = new ReqHeaderParams("ab12cd", 1718000000L);
        assertEquals(md5Upper("TOKEN=AB12CDAPPID=YOUR_APP_IDTIME=1718000000APPSECRET=YOUR_APP_SECRET"), p.getSign());
    }

    @Test
    public void signChangesWithTheTime() {
        assertNotEquals(new ReqHeaderParams("t", 1).getSign(), new ReqHeaderParams("t", 2).getSign());
    }
}
