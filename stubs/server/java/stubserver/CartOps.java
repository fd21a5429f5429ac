/*
 * Part of the backend stand-in: the cart, checkout and addresses (issue 10). The cart is the
 * list "cart", one entry per added piece, owned by the caller's ageId: 3110 adds the CartGoods,
 * 3113 counts them.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class CartOps {

    private CartOps() {
    }

    static void register(BackendServer s) {
        s.old("3110", (form, files) -> {
            JsonElement goods = JsonParser.parseString(form.getOrDefault("CartGoods", "[]"));
            if (!goods.isJsonArray() || goods.getAsJsonArray().size() == 0) {
                return BackendServer.fail(1, "请选择商品");
            }
            for (JsonElement g : goods.getAsJsonArray()) {
                JsonObject item = g.getAsJsonObject().deepCopy();
                item.addProperty("NewCartId", s.store.nextId("cart"));
                item.addProperty("ageId", form.get("ageId"));
                s.store.list("cart").add(item);
            }
            return BackendServer.ok(null);
        });
        s.old("3113", (form, files) -> {
            JsonObject count = new JsonObject();
            count.addProperty("CartCount", owned(s, form.get("ageId")));
            return BackendServer.ok(count);
        });
    }

    static int owned(BackendServer s, String ageId) {
        int n = 0;
        for (JsonElement e : s.store.list("cart")) {
            n += ageId != null && ageId.equals(e.getAsJsonObject().get("ageId").getAsString()) ? 1 : 0;
        }
        return n;
    }
}
