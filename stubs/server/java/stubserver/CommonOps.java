/*
 * Part of the backend stand-in: CommonService's ads and message counts. APPADStart answers the
 * start-up ad (category 1 image / 2 video), APPADList the ads of one category; NoReadMsgNum
 * counts the messages the caller's account has not read. Old op 241 keeps an uploaded picture
 * (avatar fType 1, cards and engraving pictures otherwise) and answers its address: one object
 * for an avatar, a list for the others, as their readers parse them.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class CommonOps {

    private CommonOps() {
    }

    static void register(BackendServer s) {
        s.svc("CommonService/APPADStart", (session, data) -> {
            for (JsonElement e : s.store.list("ads")) {
                int category = e.getAsJsonObject().get("CategoryId").getAsInt();
                if (category == 1 || category == 2) {
                    JsonObject ad = e.getAsJsonObject().deepCopy();
                    ad.addProperty("APPADStartId", ad.get("APPADId").getAsString());
                    ad.add("ADLinkUrl", ad.get("UrlLink"));
                    return BackendServer.svcOk(ad, 1);
                }
            }
            return BackendServer.svcFail(1, "暂无启动广告");
        });

        s.svc("CommonService/APPADList", (session, data) -> {
            int category = data.has("CategoryId") ? data.get("CategoryId").getAsInt() : 0;
            JsonArray ads = new JsonArray();
            for (JsonElement e : s.store.list("ads")) {
                if (e.getAsJsonObject().get("CategoryId").getAsInt() == category) {
                    ads.add(e);
                }
            }
            return BackendServer.svcOk(ads, ads.size());
        });

        s.old("241", (form, files) -> upload(s, form, files));

        s.svc("CommonService/NoReadMsgNum", (session, data) -> {
            JsonObject count = new JsonObject();
            count.addProperty("NoReadNum", unread(s.store, session.account));
            return BackendServer.svcOk(count, 1);
        });
    }

    static BackendServer.Reply upload(BackendServer s, Map<String, String> form, Map<String, byte[]> files) {
        byte[] image = files.get("image");
        if (image == null || image.length == 0) {
            return BackendServer.fail(1, "请选择图片");
        }
        String key = "upload/" + s.store.nextId("upload") + ".png";
        s.putObject(key, image);
        JsonObject file = new JsonObject();
        file.addProperty("bigImg", "http://img.example/" + key);
        file.addProperty("smallImg", "http://img.example/" + key);
        JsonArray list = new JsonArray();
        list.add(file);
        return BackendServer.ok("1".equals(form.get("fType")) ? file : list);
    }

    static int unread(Store store, JsonObject account) {
        int n = 0;
        for (JsonElement e : store.list("messages")) {
            if (!e.getAsJsonObject().getAsJsonArray("readBy").contains(account.get("id"))) {
                n++;
            }
        }
        return n;
    }
}
