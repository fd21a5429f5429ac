/*
 * Part of the backend stand-in: the catalogue. Old ops 101 (product attributes) and 270
 * (suppliers) feed the app's local tables; 107 searches the loose diamonds with the searchInfo
 * filters, sorted by orderInfo and paged; 3105 lists the mountings matching the Search filters,
 * paged by Pagination; 3117/3118 answer a position's promotion and its goods.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class CatalogueOps {

    private CatalogueOps() {
    }

    static void register(BackendServer s) {
        s.old("101", (form, files) -> BackendServer.ok(s.store.list("attributes"), s.store.list("attributes").size()));
        s.old("270", (form, files) -> BackendServer.ok(s.store.list("suppliers"), s.store.list("suppliers").size()));

        s.old("107", (form, files) -> {
            JsonObject search = json(form, "searchInfo");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.store.list("diamonds")) {
                JsonObject d = e.getAsJsonObject();
                if (matches(d, search)) {
                    found.add(d);
                }
            }
            JsonObject order = json(form, "orderInfo");
            String field = str(order, "order");
            if (!field.isEmpty() && found.size() > 1 && found.get(0).has(field)) {
                // Numbers by value; clarity and fluorescence grades in their order, others (colour) by letter.
                Comparator<JsonObject> byField = found.get(0).get(field).getAsJsonPrimitive().isNumber()
                        ? Comparator.comparingDouble(d -> d.get(field).getAsDouble())
                        : Comparator.<JsonObject>comparingInt(d -> GRADES.indexOf(str(d, field))).thenComparing(d -> str(d, field));
                found.sort("desc".equalsIgnoreCase(str(order, "direction")) ? byField.reversed() : byField);
            }
            if (found.isEmpty()) {
                return BackendServer.fail(1, "暂无数据");
            }
            return BackendServer.ok(page(found, intOf(form, "page", 1), intOf(form, "pageCount", 20)), found.size());
        });

        s.old("3105", (form, files) -> {
            JsonObject search = json(form, "Search");
            JsonObject pagination = json(form, "Pagination");
            String key = str(search, "SearchKeyStr");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.store.list("mountings")) {
                JsonObject m = e.getAsJsonObject();
                if ((key.isEmpty() || str(m, "GoodsTitle").contains(key) || str(m, "GoodsNo").contains(key))
                        && sameOrUnset(search, m, "Rabbet") && sameOrUnset(search, m, "FStone")
                        && sameOrUnset(search, m, "Process") && sameOrUnset(search, m, "RingArm")) {
                    found.add(m);
                }
            }
            int rows = pagination.has("Rows") ? pagination.get("Rows").getAsInt() : 20;
            int p = pagination.has("Page") ? pagination.get("Page").getAsInt() : 1;
            return BackendServer.ok(page(found, p, rows), found.size());
        });

        s.old("3117", (form, files) -> {
            JsonObject promotion = s.store.find("promotions", "PositionId", form.getOrDefault("PositionId", ""));
            if (promotion == null) {
                return BackendServer.fail(1, "暂无活动");
            }
            JsonObject result = promotion.deepCopy();
            result.remove("details");
            return BackendServer.ok(result);
        });

        s.old("3118", (form, files) -> {
            JsonObject promotion = s.store.find("promotions", "PromotionMainId", form.getOrDefault("PromotionMainId", ""));
            if (promotion == null || promotion.getAsJsonArray("details").size() == 0) {
                return BackendServer.fail(1, "暂无商品");
            }
            JsonArray details = promotion.getAsJsonArray("details");
            return BackendServer.ok(details, details.size());
        });
    }

    /**
     * The diamond filters that searchInfo sets: empty strings and zero ranges mean "any"; the
     * 优选/补贴 switches (QualityLevel, SubsidyPriceMark 1) keep the diamonds that carry the mark.
     */
    static boolean matches(JsonObject d, JsonObject q) {
        return in(str(q, "diaNo"), str(d, "diaNO")) && in(str(q, "lab"), str(d, "diaLab"))
                && in(str(q, "shape"), str(d, "diaShape")) && in(str(q, "col"), str(d, "diaCol"))
                && in(str(q, "clar"), str(d, "diaClar")) && in(str(q, "cut"), str(d, "diaCut"))
                && in(str(q, "pol"), str(d, "diaPol")) && in(str(q, "sym"), str(d, "diaSym"))
                && in(str(q, "flor"), str(d, "diaFlor"))
                && range(q, "caratB", "caratE", d.get("diaCarat").getAsDouble())
                && range(q, "priceB", "priceE", d.get("diaPrice").getAsDouble())
                && d.get("QualityLevel").getAsInt() >= (q.has("QualityLevel") ? q.get("QualityLevel").getAsInt() : 0)
                && d.get("SubsidyPriceMark").getAsInt() >= (q.has("SubsidyPriceMark") ? q.get("SubsidyPriceMark").getAsInt() : 0);
    }

    private static final List<String> GRADES = List.of("FL", "IF", "VVS1", "VVS2", "VS1", "VS2", "SI1", "SI2",
            "none", "faint", "medium", "strong");

    /** A filter value may list several choices separated by commas. */
    private static boolean in(String filter, String value) {
        if (filter.isEmpty()) {
            return true;
        }
        for (String f : filter.split(",")) {
            if (f.trim().equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean range(JsonObject q, String from, String to, double v) {
        double b = q.has(from) ? q.get(from).getAsDouble() : 0;
        double e = q.has(to) ? q.get(to).getAsDouble() : 0;
        return v >= b && (e <= 0 || v <= e);
    }

    private static boolean sameOrUnset(JsonObject search, JsonObject item, String field) {
        String want = str(search, field);
        return want.isEmpty() || "0".equals(want) || want.equals(str(item, field));
    }

    static JsonArray page(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The *.svc answer of the page of these rows that the request's Pagination asks for. */
    static BackendServer.Reply svcPage(List<JsonObject> all, JsonObject data, int defaultRows) {
        JsonObject p = data.has("Pagination") ? data.getAsJsonObject("Pagination") : new JsonObject();
        int page = p.has("page") ? p.get("page").getAsInt() : 1;
        int rows = p.has("rows") ? p.get("rows").getAsInt() : defaultRows;
        return BackendServer.svcOk(page(all, page, rows), all.size());
    }

    static JsonObject json(Map<String, String> form, String field) {
        String v = form.get(field);
        if (v == null || v.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(v);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int intOf(Map<String, String> form, String field, int fallback) {
        try {
            return Integer.parseInt(form.get(field));
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
