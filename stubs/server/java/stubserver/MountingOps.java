/*
 * Part of the backend stand-in: mountings, spot styles and engraving uploads.
 * 3106 answers a mounting with its detail (mountingDetails, by GoodsNo); 3107 lists the rabbets
 * and sizes of its stock pieces (emptyStock), 3108 the pieces matching them. 128 filters, sorts
 * and pages the spot styles (spots), 139 answers the hot keys, 129 the pieces of one spot style
 * (spotPieces) with their mosaic and hand sizes. 1104 keeps an uploaded voice file; 3101 checks
 * a voice card (3001: free, 0: already bound) and 3100 binds a voice to it.
 */
package stubserver;

import static stubserver.CatalogueOps.json;
import static stubserver.CatalogueOps.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MountingOps {

    private MountingOps() {
    }

    static void register(BackendServer s) {
        s.old("3106", (form, files) -> {
            JsonObject m = s.store.find("mountings", "GoodsId", form.getOrDefault("GoodsId", ""));
            if (m == null) {
                return BackendServer.fail(1, "商品不存在");
            }
            JsonObject result = m.deepCopy();
            JsonElement detail = s.store.map("mountingDetails").get(str(m, "GoodsNo"));
            if (detail != null) {
                detail.getAsJsonObject().entrySet().forEach(e -> result.add(e.getKey(), e.getValue()));
            }
            return BackendServer.ok(result);
        });

        s.old("3107", (form, files) -> {
            JsonArray rabbets = new JsonArray();
            JsonArray sizes = new JsonArray();
            for (JsonObject p : stock(s, form, false)) {
                if (!rabbets.contains(p.get("Rabbet"))) {
                    rabbets.add(p.get("Rabbet"));
                }
                if (!sizes.contains(p.get("Size"))) {
                    sizes.add(p.get("Size"));
                }
            }
            JsonObject result = new JsonObject();
            result.add("Rabbets", rabbets);
            result.add("Sizes", sizes);
            return BackendServer.ok(result);
        });

        s.old("3108", (form, files) -> {
            List<JsonObject> found = stock(s, form, true);
            return found.isEmpty() ? BackendServer.fail(1, "暂无库存") : BackendServer.ok(found, found.size());
        });

        s.old("128", (form, files) -> {
            JsonObject q = json(form, "searchInfo");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.store.list("spots")) {
                JsonObject o = e.getAsJsonObject();
                if (spotMatches(o, q)) {
                    found.add(o);
                }
            }
            JsonObject sort = json(form, "sort");
            String field = Map.of("xinkuan", "xinkuanMark", "jinggong", "seikoMark", "changxiao", "changxiaoMark",
                    "tejia", "specialMark", "price", "sellPrice").getOrDefault(str(sort, "sortField"), "");
            if (!field.isEmpty()) {
                Comparator<JsonObject> by = Comparator.comparingDouble(o -> o.get(field).getAsDouble());
                // the marks first; prices from low to high unless the direction says desc
                found.sort("price".equals(str(sort, "sortField")) && !"desc".equalsIgnoreCase(str(sort, "direction")) ? by : by.reversed());
            }
            if (found.isEmpty()) {
                return BackendServer.fail(1, "暂无数据");
            }
            return BackendServer.ok(CatalogueOps.page(found, CatalogueOps.intOf(form, "page", 1),
                    CatalogueOps.intOf(form, "pageCount", 30)), found.size());
        });

        s.old("139", (form, files) -> BackendServer.ok(s.store.list("hotKeys"), s.store.list("hotKeys").size()));

        s.old("129", (form, files) -> {
            JsonObject q = json(form, "searchInfo");
            JsonArray pieces = new JsonArray();
            JsonArray mosaic = new JsonArray();
            JsonArray hand = new JsonArray();
            for (JsonElement e : s.store.list("spotPieces")) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "kh").equals(str(q, "goodsNo")) || !in(str(q, "mosaicSize"), str(p, "rabbet"))
                        || !in(str(q, "handSize"), str(p, "sc")) || !in(str(q, "barcode"), str(p, "tmh"))) {
                    continue;
                }
                pieces.add(p);
                size(mosaic, str(p, "rabbet"), str(p, "rabbet") + "分");
                size(hand, str(p, "sc"), str(p, "sc") + "号");
            }
            if (pieces.size() == 0) {
                return BackendServer.fail(1, "暂无数据");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 0);
            reply.addProperty("status", "true");
            reply.add("result", pieces);
            reply.add("mosaicSize", mosaic);
            reply.add("handSize", hand);
            return BackendServer.json(reply);
        });

        s.old("1104", (form, files) -> {
            byte[] voice = files.get("FileStreamData");
            if (voice == null || voice.length == 0) {
                return BackendServer.fail(1, "请选择文件");
            }
            String key = "voice/" + s.store.nextId("voice") + ".wav";
            s.putObject(key, voice);
            JsonObject result = new JsonObject();
            result.addProperty("FileUrl", "http://img.example/" + key);
            result.addProperty("ThumbnailMark", 0);
            result.addProperty("ThumbnailUrl", "");
            return BackendServer.ok(result);
        });

        s.old("3101", (form, files) -> {
            JsonObject card = s.store.find("voiceCards", "CardNo", form.getOrDefault("CardNo", ""));
            if (card == null) {
                return BackendServer.fail(1, "卡号不存在");
            }
            return str(card, "VoiceUrl").isEmpty() ? BackendServer.fail(3001, "此卡号未绑定") : BackendServer.ok(card);
        });

        s.old("3100", (form, files) -> {
            JsonObject card = s.store.find("voiceCards", "CardNo", form.getOrDefault("CardNo", ""));
            if (card == null || form.getOrDefault("VoiceUrl", "").isEmpty()) {
                return BackendServer.fail(1, card == null ? "卡号不存在" : "请上传声音");
            }
            card.addProperty("VoiceUrl", form.get("VoiceUrl"));
            JsonObject result = new JsonObject();
            result.addProperty("CardNo", str(card, "CardNo"));
            result.addProperty("VoiceShowUrl", "http://img.example/card/" + str(card, "CardNo"));
            return BackendServer.ok(result);
        });
    }

    /** The stock pieces of a mounting (GoodsNo); with filter, only those of the chosen Rabbet and Size. */
    private static List<JsonObject> stock(BackendServer s, Map<String, String> form, boolean filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.store.list("emptyStock")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "GoodsNo").equals(form.getOrDefault("GoodsNo", ""))
                    && (!filter || in(form.getOrDefault("Rabbet", ""), str(p, "Rabbet")) && in(form.getOrDefault("Size", ""), str(p, "Size")))) {
                found.add(p);
            }
        }
        return found;
    }

    /** The SpotSearchInfo filters: empty strings and zero numbers mean "any". */
    private static boolean spotMatches(JsonObject o, JsonObject q) {
        String key = str(q, "searchStr");
        return (key.isEmpty() || str(o, "title").contains(key) || str(o, "goodsNo").contains(key))
                && in(str(q, "goldMaterial"), str(o, "goldMaterial")) && in(str(q, "ringArm"), str(o, "ringArm"))
                && in(str(q, "mosaicCrafts"), str(o, "mosaicCrafts")) && in(str(q, "supplierIds"), str(o, "supplierId"))
                && in(str(q, "barcode"), str(o, "barcode")) && in(zeroless(q, "category"), str(o, "categoryId"))
                && in(zeroless(q, "deputyStone"), str(o, "deputyStone")) && in(zeroless(q, "id"), str(o, "id"))
                && range(q, "goldWeight", o.get("goldWeight").getAsDouble()) && range(q, "mosaic", o.get("mosaic").getAsDouble())
                && range(q, "hand", o.get("hand").getAsDouble()) && range(q, "price", o.get("sellPrice").getAsDouble());
    }

    private static String zeroless(JsonObject q, String field) {
        return "0".equals(str(q, field)) ? "" : str(q, field);
    }

    private static boolean range(JsonObject q, String name, double v) {
        double b = q.has(name + "Start") ? q.get(name + "Start").getAsDouble() : 0;
        double e = q.has(name + "End") ? q.get(name + "End").getAsDouble() : 0;
        return v >= b && (e <= 0 || v <= e);
    }

    /** A filter may list several choices separated by commas; empty means any. */
    private static boolean in(String filter, String value) {
        return filter.isEmpty() || Arrays.asList(filter.split(",")).contains(value);
    }

    private static void size(JsonArray sizes, String key, String title) {
        for (JsonElement e : sizes) {
            if (str(e.getAsJsonObject(), "key").equals(key)) {
                return;
            }
        }
        JsonObject size = new JsonObject();
        size.addProperty("key", key);
        size.addProperty("title", title);
        size.addProperty("isNormal", 0);
        sizes.add(size);
    }
}
