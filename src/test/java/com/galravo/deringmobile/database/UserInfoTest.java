/*
 * The signed-in user's row (DBUserInfoManager): what the login stores comes back from
 * getUserInfo as the screens read it (id, account, password hash, profile, optionInfo flags,
 * skin), and the refresh (UpDataUserInfoTask, run from BaseActivity.onStart) replaces it with
 * the server's current account, or leaves it and reports the server's message on failure.
 */
package com.galravo.deringmobile.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galravo.deringmobile.AppTest;
import com.galravo.deringmobile.interfaces.CallBack;
import com.galravo.deringmobile.mvp.modle.enitry.LoginResult;
import com.galravo.deringmobile.mvp.modle.response.LoginResponse;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class UserInfoTest extends AppTest {

    /**
     * Consent given, as the launcher's dialog gives it: the app starts its SDKs and HTTP stack.
     * The user-table singleton of an earlier test still holds that test's database; drop it.
     */
    @Before
    public void consented() {
        consentGiven();
    }

    @Test
    public void theStoredLoginComesBackAsTheLoginReturnedIt() {
        LoginResult login = loggedIn("demo", "123456");
        assertTrue(DBUserInfoManager.isLogin());
        LoginResult stored = DBUserInfoManager.getUserInfo();
        assertEquals(1001, stored.getId());
        assertEquals("demo", stored.getUserName());
        assertEquals(login.getUserPass(), stored.getUserPass());
        assertEquals("王店长", stored.getRealName());
        assertEquals("德瑞珠宝体验店", stored.getCompany());
        assertEquals("德瑞", stored.getBrand());
        assertEquals("13800000001", stored.getMobile());
        assertEquals("0571-00000000", stored.getPhone());
        assertEquals(login.getOptionInfo(), stored.getOptionInfo());
        assertEquals(login.getStatus(), stored.getStatus());
        assertEquals(login.getCheckId(), stored.getCheckId());
        assertEquals(login.getSkin().getSkinId(), stored.getSkin().getSkinId());
    }

    @Test
    public void refreshTakesTheServersAccountOrKeepsTheRow() {
        loggedIn("demo", "123456");
        backend.store.find("accounts", "userName", "demo").addProperty("realName", "张店长");
        AtomicReference<String> outcome = new AtomicReference<>();
        CallBack<LoginResponse> callBack = new CallBack<LoginResponse>() {
            @Override
            public void success(LoginResponse response) {
                outcome.set("ok");
            }

            @Override
            public void error(String error) {
                outcome.set(error);
            }
        };
        DBUserInfoManager.getUserInfoManager().UpDataUserInfoTask(callBack);
        waitFor("refresh", () -> outcome.get() != null);
        assertEquals("ok", outcome.get());
        assertEquals("张店长", DBUserInfoManager.getUserInfo().getRealName());
        assertEquals(1001, DBUserInfoManager.getUserInfo().getId());

        backend.store.list("accounts").remove(backend.store.find("accounts", "userName", "demo"));
        outcome.set(null);
        DBUserInfoManager.getUserInfoManager().UpDataUserInfoTask(callBack);
        waitFor("refresh", () -> outcome.get() != null);
        assertEquals("账号不存在", outcome.get());
        assertEquals("demo", DBUserInfoManager.getUserInfo().getUserName());
    }
}
