/*
 * The old API's request signing (mvp/modle/request/BaseRequest and its subclasses), which every
 * interface.ashx operation carries and the backend checks: kstr is the upper-case hex MD5 of
 * uId|ageId|ageUId|type|device|upt|KEY|nowt|machine plus the operation's suffix, over the very
 * values the form sends, together with the common fields getMap() adds to every request.
 */
package com.galravo.deringmobile.net;

import static org.junit.Assert.assertEquals;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;
import com.galravo.deringmobile.mvp.modle.request.BaseRequest;
import com.galravo.deringmobile.mvp.modle.request.GYSRequest;
import com.galravo.deringmobile.mvp.modle.request.LoginRequest;

import org.junit.Before;
import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

public class OldApiSigningTest extends AppTest {

    /**
     * Consent given, as the launcher's dialog gives it: the app starts its SDKs and HTTP stack.
     * The user-table singleton of an earlier test still holds that test's database; drop it.
     */
    @Before
    public void consented() {
        consentGiven();
    }

    /** The kstr a server recomputes from the form it received, with the shared signing key. */
    private static String expectedKstr(Map<String, Object> form, String suffix) throws Exception {
        String s = form.get("uId") + "|" + form.get("ageId") + "|" + form.get("ageUId") + "|" + form.get("type")
                + "|" + form.get("device") + "|" + form.get("upt") + "|YOUR_SIGNING_KEY|" + form.get("nowt")
                + "|" + form.get("machine") + suffix;
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, d));
    }

    @Test
    public void loginSendsTheCommonFieldsAndSignsTheUserName() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        BaseRequest.nowt = now;
        Map<String, Object> form = new LoginRequest(0, "demo", "123456", 0, "", "", "").getLoginBody();
        assertEquals("0", form.get("uId"));
        assertEquals("0", form.get("ageId"));
        assertEquals("0", form.get("ageUId"));
        assertEquals("201", form.get("type"));
        assertEquals("13", form.get("device"));
        assertEquals("0", form.get("upt"));
        assertEquals(String.valueOf(now), form.get("nowt"));
        assertEquals("5f3c2a1b9d8e7f60", form.get("machine"));
        assertEquals("1", form.get("verId"));
        assertEquals("0", form.get("staffId"));
        assertEquals("", form.get("addParam"));
        assertEquals("demo", form.get("userName"));
        assertEquals(expectedKstr(form, "|demo"), form.get("kstr"));
    }

    @Test
    public void aSignedInRequestCarriesTheUserAndSignsItsPaging() throws Exception {
        LoginResult user = loggedIn("demo", "123456");
        BaseRequest.nowt = System.currentTimeMillis() / 1000;
        Map<String, Object> form = new GYSRequest("", 1, 1000, "").getBody();
        assertEquals(String.valueOf(user.getId()), form.get("ageId"));
        assertEquals("270", form.get("type"));
        assertEquals("1000", form.get("pageCount"));
        assertEquals(expectedKstr(form, "|1|1000"), form.get("kstr"));
    }
}
