/*
 * Part of the backend stand-in: accounts and sessions. Passwords are stored as the lower-case MD5
 * the app compares with; the login (old op 201) checks a typed password against it, or a phone
 * and the SMS code that op 203 "sent" (printed on this console). With empty credentials, 201
 * refreshes the account of ageId/userId. CustomerLogin takes the stored hash and issues the token
 * that the JSON services check until it expires (tokenLifetime seconds in the data); GetCustomer
 * answers the account's client record and flags.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

final class AccountOps {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountOps() {
    }

    static void register(BackendServer s) {
        s.old("201", (form, files) -> {
            String name = form.getOrDefault("userName", "");
            String pass = form.getOrDefault("userPass", "");
            String mobile = form.getOrDefault("mobile", "");
            String code = form.getOrDefault("smsCode", "");
            JsonObject account;
            if (!name.isEmpty()) {
                account = s.store.find("accounts", "userName", name);
                if (account == null || !account.get("userPass").getAsString().equals(Store.md5(pass))) {
                    return BackendServer.fail(1, "账号或密码错误");
                }
            } else if (!mobile.isEmpty()) {
                account = s.store.find("accounts", "mobile", mobile);
                if (account == null || code.isEmpty() || !code.equals(takeCode(s.store, mobile, "Login"))) {
                    return BackendServer.fail(2, "验证码错误");
                }
            } else {
                String id = form.getOrDefault("userId", "0");
                account = s.store.find("accounts", "id", "0".equals(id) ? form.getOrDefault("ageId", "0") : id);
                if (account == null) {
                    return BackendServer.fail(3, "账号不存在");
                }
            }
            return BackendServer.ok(loginResult(account));
        });

        s.old("203", (form, files) -> {
            String mobile = form.getOrDefault("mobile", "");
            String smsType = form.getOrDefault("smsType", "");
            if (!mobile.matches("1\\d{10}")) {
                return BackendServer.fail(4, "手机号码格式不正确");
            }
            if ("Login".equals(smsType) && s.store.find("accounts", "mobile", mobile) == null) {
                return BackendServer.fail(5, "该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (s.store) {
                s.store.map("smsCodes").addProperty(mobile + "|" + smsType, code);
            }
            System.out.println("[backend] SMS to " + mobile + " (" + smsType + "): " + code);
            JsonObject result = new JsonObject();
            result.addProperty("mobile", mobile);
            return BackendServer.ok(result);
        });

        s.svc("CustomerService/CustomerLogin", (session, data) -> {
            String name = data.has("LoginName") ? data.get("LoginName").getAsString() : "";
            JsonObject account = s.store.find("accounts", "userName", name);
            if (account == null || !data.has("LoginPassword")
                    || !account.get("userPass").getAsString().equals(data.get("LoginPassword").getAsString())) {
                return BackendServer.svcFail(1, "账号或密码错误");
            }
            long expires = System.currentTimeMillis() / 1000 + s.store.data.get("tokenLifetime").getAsLong();
            JsonObject token = new JsonObject();
            token.addProperty("Token", s.issueToken(account, expires));
            token.addProperty("ExpireTime", expires);
            return BackendServer.svcOk(token, 1);
        });

        s.svc("CustomerService/GetCustomer", (session, data) ->
                BackendServer.svcOk(session.account.getAsJsonObject("customer"), 1));
    }

    /** The code last sent to a mobile for a purpose, used up by reading it. */
    static String takeCode(Store store, String mobile, String smsType) {
        synchronized (store) {
            JsonElement code = store.map("smsCodes").remove(mobile + "|" + smsType);
            return code == null ? null : code.getAsString();
        }
    }

    /** The account as the login answers it: everything but the server-side client record. */
    static JsonObject loginResult(JsonObject account) {
        JsonObject result = account.deepCopy();
        result.remove("customer");
        return result;
    }
}
