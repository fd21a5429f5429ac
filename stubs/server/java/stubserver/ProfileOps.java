/*
 * Part of the backend stand-in: profile, settings and support. Old op 202 writes the
 * non-empty fields of the userInfo JSON (password as its MD5, names, phone, QQ, WeChat card, skin
 * id) into the account of userName; 205 checks the SMS code that 203 sent and, for "UpdateMobile",
 * binds the mobile to the account of ageId; 3212 deletes the account whose name and stored hash
 * match; 3104 copies the current promotional pictures into the caller's picture library; 1002
 * stores a feedback. 241 is CommonOps' upload, and an avatar (fType 1) also becomes the avatar of
 * the account of ageId (the app's UserInfo has no avatar field, so 202 never carries it).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

final class ProfileOps {

    /** The userInfo fields that 202 takes over when they are not empty. */
    private static final String[] EDITABLE = {"realName", "phone", "qq", "wechatName", "wechatCodeImg"};

    private ProfileOps() {
    }

    static void register(BackendServer s) {
        s.old("202", (form, files) -> {
            JsonObject account = s.store.find("accounts", "userName", form.getOrDefault("userName", ""));
            if (account == null) {
                return BackendServer.fail(3, "账号不存在");
            }
            JsonObject info = JsonParser.parseString(form.getOrDefault("userInfo", "{}")).getAsJsonObject();
            synchronized (s.store) {
                for (String field : EDITABLE) {
                    if (!text(info, field).isEmpty()) {
                        account.addProperty(field, text(info, field));
                    }
                }
                if (!text(info, "userPass").isEmpty()) {
                    account.addProperty("userPass", Store.md5(text(info, "userPass")));
                }
                if (info.has("skin") && info.get("skin").getAsInt() > 0) {
                    account.getAsJsonObject("skin").addProperty("skinId", info.get("skin").getAsInt());
                }
            }
            return BackendServer.ok(null);
        });

        s.old("241", (form, files) -> {
            BackendServer.Reply reply = CommonOps.upload(s, form, files);
            JsonObject answer = JsonParser.parseString(new String(reply.body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject account = s.store.find("accounts", "id", form.getOrDefault("ageId", "0"));
            if ("1".equals(form.get("fType")) && answer.get("code").getAsInt() == 0 && account != null) {
                account.addProperty("avatar", answer.getAsJsonObject("result").get("smallImg").getAsString());
            }
            return reply;
        });

        s.old("205", (form, files) -> {
            String mobile = form.getOrDefault("mobile", "");
            String smsType = form.getOrDefault("smsType", "");
            String code = form.getOrDefault("smsCode", "");
            if (code.isEmpty() || !code.equals(AccountOps.takeCode(s.store, mobile, smsType))) {
                return BackendServer.fail(2, "验证码错误");
            }
            if ("UpdateMobile".equals(smsType)) {
                JsonObject account = s.store.find("accounts", "id", form.getOrDefault("ageId", "0"));
                if (account == null) {
                    return BackendServer.fail(3, "账号不存在");
                }
                account.addProperty("mobile", mobile);
            }
            JsonObject result = new JsonObject();
            result.addProperty("mobile", mobile);
            return BackendServer.ok(result);
        });

        s.old("3212", (form, files) -> {
            JsonObject account = s.store.find("accounts", "userName", form.getOrDefault("UserName", ""));
            if (account == null || !account.get("userPass").getAsString().equals(form.get("Password"))) {
                return BackendServer.fail(1, "账号或密码错误");
            }
            synchronized (s.store) {
                s.store.list("accounts").remove(account);
            }
            return BackendServer.ok(null);
        });

        s.old("3104", (form, files) -> {
            String ageId = form.getOrDefault("ageId", "0");
            if (s.store.find("accounts", "id", ageId) == null) {
                return BackendServer.fail(3, "账号不存在");
            }
            synchronized (s.store) {
                s.store.map("pictureLibraries").add(ageId, s.store.list("promoPictures").deepCopy());
            }
            return BackendServer.ok(null, s.store.list("promoPictures").size());
        });

        s.old("1002", (form, files) -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", s.store.nextId("feedback"));
            feedback.addProperty("userId", Integer.parseInt(form.getOrDefault("ageId", "0")));
            feedback.addProperty("feedback", form.getOrDefault("feedback", ""));
            feedback.addProperty("voice", form.getOrDefault("voice", ""));
            synchronized (s.store) {
                s.store.list("feedback").add(feedback);
            }
            return BackendServer.ok(null);
        });
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
