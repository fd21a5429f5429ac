/*
 * Util.getUserID, the id every old-API request sends as ageId: 0 while nobody is signed in, the
 * id of the row the login stored (DBUserInfoManager.insertUserInfo) afterwards, the new one after
 * another account signs in, and 0 again once the row is cleared (forced logout).
 */
package com.galravo.deringmobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.database.DBUserInfoManager;

import org.junit.Before;
import org.junit.Test;

public class UtilTest extends AppTest {

    /**
     * Consent given, as the launcher's dialog gives it: the app starts its SDKs and HTTP stack.
     * The user-table singleton of an earlier test still holds that test's database; drop it.
     */
    @Before
    public void consented() {
        consentGiven();
    }

    @Test
    public void userIdFollowsTheStoredLogin() {
        assertEquals(0, Util.getUserID());
        assertFalse(DBUserInfoManager.isLogin());
        loggedIn("demo", "123456");
        assertEquals(1001, Util.getUserID());
        loggedIn("closed", "123456");
        assertEquals(1002, Util.getUserID());
        assertTrue(DBUserInfoManager.isLogin());
        DBUserInfoManager.clear();
        assertEquals(0, Util.getUserID());
        assertFalse(DBUserInfoManager.isLogin());
    }
}
