/*
 * Part of the backend stand-in: the cart, checkout and addresses. The cart is the
 * list "cart", one entry per added piece, owned by the caller's ageId: 3110 adds the CartGoods
 * (refused when the cart already holds one of their Certificates, BarCodes or RingBarCodes),
 * 3113 counts them, 3112 lists them as rows (the diamond of a Certificate from "diamonds", the
 * stock piece of a BarCode from "emptyStock", the spot piece of a RingBarCode; a pair shares an
 * OtherMark), 3111 deletes them. 3300 turns chosen entries into an order in "orders" (the shape
 * old op 301 answers) and takes their diamonds; the app then deletes the ordered entries with
 * 3111. 3311 answers the payment QR of one of them. The addresses are the list "addresses": 218 lists the caller's,
 * 219 adds (uType 1), edits (2) and deletes (3) one.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class CartOps {

    /** The names of the shape ids that the app sends and the diamonds carry. */
    static final Map<String, String> SHAPES = Map.of("1", "圆形", "2", "公主方", "4", "椭圆", "8", "心形", "9", "梨形");

    private CartOps() {
    }

    static void register(BackendServer s) {
        s.old("3110", (form, files) -> {
            JsonElement goods = JsonParser.parseString(form.getOrDefault("CartGoods", "[]"));
            if (!goods.isJsonArray() || goods.getAsJsonArray().size() == 0) {
                return BackendServer.fail(1, "请选择商品");
            }
            List<JsonObject> held = entries(s, form.get("ageId"), new ArrayList<>());
            for (JsonElement g : goods.getAsJsonArray()) {
                for (String key : new String[]{"Certificate", "BarCode", "RingBarCode"}) {
                    String value = CatalogueOps.str(g.getAsJsonObject(), key);
                    if (!value.isEmpty() && held.stream().anyMatch(e -> value.equals(CatalogueOps.str(e, key)))) {
                        return BackendServer.fail(1, "添加购物车失败，不能重复添加！");
                    }
                }
            }
            for (JsonElement g : goods.getAsJsonArray()) {
                JsonObject item = g.getAsJsonObject().deepCopy();
                item.addProperty("NewCartId", s.store.nextId("cart"));
                item.addProperty("ageId", form.get("ageId"));
                item.addProperty("CreateDate", now());
                s.store.list("cart").add(item);
            }
            return BackendServer.ok(null);
        });
        s.old("3113", (form, files) -> {
            JsonObject count = new JsonObject();
            count.addProperty("CartCount", owned(s, form.get("ageId")));
            return BackendServer.ok(count);
        });

        s.old("3112", (form, files) -> {
            List<Integer> ids = ids(form);
            JsonArray rows = new JsonArray();
            for (JsonObject entry : entries(s, form.get("ageId"), ids)) {
                rows.addAll(rows(s.store, entry));
            }
            return BackendServer.ok(rows, rows.size());
        });

        s.old("3111", (form, files) -> {
            if (!"1".equals(form.get("DeleteMark"))) {
                return BackendServer.fail(1, "不支持的操作");
            }
            List<Integer> ids = ids(form);
            synchronized (s.store) {
                List<JsonObject> gone = ids.isEmpty() ? new ArrayList<>() : entries(s, form.get("ageId"), ids);
                if (gone.isEmpty()) {
                    return BackendServer.fail(1, "购物车中没有这些商品");
                }
                gone.forEach(e -> s.store.list("cart").remove(e));
            }
            return BackendServer.ok(null);
        });

        s.old("3300", (form, files) -> {
            JsonObject head = CatalogueOps.json(form, "OrderHead");
            List<Integer> ids = ids(form);
            if (CatalogueOps.str(head, "AcceptName").isEmpty() || CatalogueOps.str(head, "Address").isEmpty()) {
                return orderReply(1, "请选择收货地址", null, new JsonArray());
            }
            if (ids.isEmpty()) {
                return orderReply(1, "请选择商品", null, new JsonArray());
            }
            synchronized (s.store) {
                List<JsonObject> chosen = entries(s, form.get("ageId"), ids);
                JsonArray errors = new JsonArray();
                for (Integer id : ids) {
                    if (chosen.stream().noneMatch(e -> e.get("NewCartId").getAsInt() == id)) {
                        errors.add(error(101, "购物车中没有该商品（" + id + "）"));
                    }
                }
                JsonArray goods = new JsonArray();
                double amount = 0;
                for (JsonObject entry : chosen) {
                    for (JsonElement r : rows(s.store, entry)) {
                        JsonObject row = r.getAsJsonObject();
                        JsonObject diamond = row.get("GoodsType").getAsInt() == 3
                                ? s.store.find("diamonds", "diaCertNo", entry.get("Certificate").getAsString()) : null;
                        if (diamond != null && diamond.get("diaStatus").getAsInt() != 0) {
                            errors.add(error(102, row.get("Title").getAsString() + " 已售出"));
                        }
                        goods.add(orderGoods(row, diamond, goods.size() + 1));
                        amount += row.get("SalesPrice").getAsDouble();
                    }
                }
                if (errors.size() > 0) {
                    return orderReply(1, "下单失败", null, errors);
                }
                int id = s.store.nextId("orders");
                JsonObject order = order(head, form.get("ageId"), s.store.find("accounts", "id", form.get("ageId")), id, amount, goods);
                for (JsonObject entry : chosen) {
                    JsonObject diamond = s.store.find("diamonds", "diaCertNo", CatalogueOps.str(entry, "Certificate"));
                    if (diamond != null) {
                        diamond.addProperty("diaStatus", 1);
                    }
                }
                s.store.list("orders").add(order);
                JsonObject success = new JsonObject();
                success.addProperty("OrderId", id);
                success.add("OrderNo", order.get("orderNo"));
                success.addProperty("OrderAmount", amount);
                return orderReply(0, "true", success, new JsonArray());
            }
        });

        s.old("3311", (form, files) -> {
            JsonObject order = s.store.find("orders", "orderNo", form.getOrDefault("OrderNo", ""));
            if (order == null || !CatalogueOps.str(order, "ageId").equals(form.get("ageId"))) {
                return BackendServer.fail(1, "订单不存在");
            }
            JsonObject qr = new JsonObject();
            qr.addProperty("RQCodeUrl", "http://pay.example/qr/" + order.get("orderNo").getAsString() + ".png");
            return BackendServer.ok(qr);
        });

        s.old("218", (form, files) -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.store.list("addresses")) {
                if (e.getAsJsonObject().get("ageId").getAsString().equals(form.get("ageId"))) {
                    mine.add(e.getAsJsonObject());
                }
            }
            return BackendServer.ok(CatalogueOps.page(mine, CatalogueOps.intOf(form, "page", 1),
                    CatalogueOps.intOf(form, "pageCount", 20)), mine.size());
        });

        s.old("219", (form, files) -> {
            String owner = form.get("ageId");
            String uType = form.getOrDefault("uType", "");
            JsonObject address = CatalogueOps.json(form, "addressData");
            synchronized (s.store) {
                JsonObject found = null;
                for (JsonElement e : s.store.list("addresses")) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("ageId").getAsString().equals(owner) && a.get("id").getAsString().equals(form.get("id"))) {
                        found = a;
                    }
                }
                if (!"1".equals(uType) && found == null) {
                    return BackendServer.fail(1, "地址不存在");
                }
                if (!"3".equals(uType) && CatalogueOps.str(address, "province").isEmpty()) {
                    return BackendServer.fail(1, "请选择所在地区");
                }
                s.store.list("addresses").remove(found);
                if ("3".equals(uType)) {
                    return BackendServer.ok(null);
                }
                address.addProperty("id", found != null ? found.get("id").getAsInt() : s.store.nextId("addresses"));
                address.addProperty("ageId", Integer.parseInt(owner));
                for (JsonElement e : s.store.list("addresses")) {
                    if ("1".equals(CatalogueOps.str(address, "isDefault")) && e.getAsJsonObject().get("ageId").getAsString().equals(owner)) {
                        e.getAsJsonObject().addProperty("isDefault", 0);
                    }
                }
                s.store.list("addresses").add(address);
            }
            return BackendServer.ok(null);
        });
    }

    static int owned(BackendServer s, String ageId) {
        int n = 0;
        for (JsonElement e : s.store.list("cart")) {
            n += ageId != null && ageId.equals(e.getAsJsonObject().get("ageId").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** The caller's cart entries, all of them or those whose NewCartId is listed. */
    private static List<JsonObject> entries(BackendServer s, String ageId, List<Integer> ids) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.store.list("cart")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("ageId").getAsString().equals(ageId)
                    && (ids.isEmpty() || ids.contains(entry.get("NewCartId").getAsInt()))) {
                out.add(entry);
            }
        }
        return out;
    }

    private static List<Integer> ids(Map<String, String> form) {
        List<Integer> ids = new ArrayList<>();
        JsonElement e = JsonParser.parseString(form.getOrDefault("NewCartIds", "[]"));
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(id -> ids.add(id.getAsInt()));
        }
        return ids;
    }

    /**
     * The rows of one cart entry as 3112 answers them: the diamond of its Certificate (GoodsType
     * 3, titled with "GIA：" and the number the certificate link reads), the mounting stock piece
     * of its BarCode (1) and the spot piece of its RingBarCode (2). Goods not found in the data
     * take the entry's own fields. A diamond with its ring shares the entry id as OtherMark.
     */
    static JsonArray rows(Store store, JsonObject entry) {
        JsonArray rows = new JsonArray();
        String cert = CatalogueOps.str(entry, "Certificate");
        if (!cert.isEmpty()) {
            JsonObject d = store.find("diamonds", "diaCertNo", cert);
            JsonObject row = row(entry, 3, cert);
            if (d != null) {
                String lab = CatalogueOps.str(d, "diaLab");
                row.addProperty("GoodsId", d.get("id").getAsInt());
                row.add("GoodsNo", d.get("diaNO"));
                row.addProperty("GoodsImg", "http://img.example/d/" + d.get("id").getAsString() + ".png");
                row.addProperty("Title", SHAPES.getOrDefault(d.get("diaShape").getAsString(), d.get("diaShape").getAsString()) + " " + d.get("diaCarat").getAsString() + "ct "
                        + d.get("diaCol").getAsString() + " " + d.get("diaClar").getAsString() + " " + lab + "："
                        + (cert.startsWith(lab) ? cert.substring(lab.length()) : cert));
                row.addProperty("GoodsOption", "切工" + CatalogueOps.str(d, "diaCut") + " 抛光" + CatalogueOps.str(d, "diaPol")
                        + " 对称" + CatalogueOps.str(d, "diaSym") + " 荧光" + CatalogueOps.str(d, "diaFlor"));
                row.add("CostPrice", d.get("diaCost"));
                row.add("SalesPrice", d.get("diaPrice"));
            }
            rows.add(row);
        }
        String barCode = CatalogueOps.str(entry, "BarCode");
        if (!barCode.isEmpty()) {
            JsonObject p = store.find("emptyStock", "BarCode", barCode);
            JsonObject row = row(entry, 1, barCode);
            if (p != null) {
                JsonObject m = store.find("mountings", "GoodsNo", CatalogueOps.str(p, "GoodsNo"));
                row.addProperty("GoodsId", m != null ? m.get("GoodsId").getAsInt() : 0);
                row.add("GoodsNo", p.get("GoodsNo"));
                row.addProperty("GoodsImg", m != null ? CatalogueOps.str(m, "CoverPicture") : "");
                row.add("Title", p.get("Title"));
                row.addProperty("GoodsOption", CatalogueOps.str(p, "GoldName") + " " + CatalogueOps.str(p, "GoldWeight")
                        + "g 镶口" + CatalogueOps.str(p, "Rabbet") + " 手寸" + CatalogueOps.str(p, "Size"));
                row.add("CostPrice", p.get("CostPrice"));
                row.add("SalesPrice", p.get("SalesPrice"));
            }
            rows.add(row);
        }
        String ring = CatalogueOps.str(entry, "RingBarCode");
        if (!ring.isEmpty()) {
            rows.add(row(entry, 2, ring));
        }
        for (JsonElement r : rows) {
            r.getAsJsonObject().addProperty("OtherMark", rows.size() > 1 ? entry.get("NewCartId").getAsString() : "");
            if (rows.size() > 1 && r.getAsJsonObject().get("GoodsType").getAsInt() == 3) {
                r.getAsJsonObject().add("GoodsCustomize", JsonNull.INSTANCE);
            }
        }
        return rows;
    }

    /** A row of the entry with the entry's own fields (a seeded entry holds them per kind). */
    private static JsonObject row(JsonObject entry, int type, String barcode) {
        JsonObject own = entry.has("Goods" + type) ? entry.getAsJsonObject("Goods" + type) : new JsonObject();
        JsonObject row = own.deepCopy();
        row.add("NewCartId", entry.get("NewCartId"));
        row.addProperty("Barcode", barcode);
        row.addProperty("GoodsType", type);
        row.addProperty("Quantity", 1);
        if (!row.has("Title")) {
            row.addProperty("Title", barcode);
        }
        if (!row.has("SalesPrice")) {
            row.addProperty("SalesPrice", 0);
        }
        row.add("GoodsCustomize", entry.get("GoodsCustomize"));
        row.add("CreateDate", entry.get("CreateDate"));
        return row;
    }

    /** One goods line of an order, as 301 answers it in orderGoods. */
    private static JsonObject orderGoods(JsonObject row, JsonObject diamond, int id) {
        JsonObject g = new JsonObject();
        g.addProperty("id", id);
        g.add("goodsId", row.get("GoodsId"));
        g.add("goodsName", row.get("Title"));
        g.add("goodsNo", row.get("GoodsNo"));
        g.add("goodsImg", row.get("GoodsImg"));
        g.add("goodsPrice", row.get("SalesPrice"));
        g.add("realPrice", row.get("SalesPrice"));
        g.addProperty("quantity", 1);
        g.add("goodsKey", row.get("Barcode"));
        g.add("goodsOption", row.get("GoodsOption"));
        g.addProperty("goodsType", diamond != null ? 6 : row.get("GoodsType").getAsInt());
        g.add("goodsInfo", diamond != null ? diamond.deepCopy() : JsonNull.INSTANCE);
        JsonObject custom = row.get("GoodsCustomize") instanceof JsonObject ? row.getAsJsonObject("GoodsCustomize") : new JsonObject();
        g.addProperty("kezi", CatalogueOps.str(custom, "Letter"));
        g.addProperty("keziImg", CatalogueOps.str(custom, "LetterImages"));
        g.addProperty("cardNo", CatalogueOps.str(custom, "CardNo"));
        g.addProperty("message", "");
        JsonArray images = new JsonArray();
        if (!CatalogueOps.str(row, "GoodsImg").isEmpty()) {
            JsonObject image = new JsonObject();
            image.add("original", row.get("GoodsImg"));
            images.add(image);
        }
        g.add("imgArray", images);
        return g;
    }

    /** A new order of the head's receiver, waiting for confirmation and unpaid. */
    private static JsonObject order(JsonObject head, String ageId, JsonObject account, int id, double amount, JsonArray goods) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("orderNo", "DR" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%05d", id));
        o.addProperty("ordStatus", 1);
        o.addProperty("paymentStatus", 0);
        o.addProperty("distributionStatus", 0);
        o.addProperty("checkStatus", 0);
        o.addProperty("commentsStatus", 0);
        o.addProperty("statusName", "DengDaiQueRen");
        o.addProperty("ordStatusname", "待确认");
        o.add("acceptName", head.get("AcceptName"));
        o.add("mobile", head.get("Mobile"));
        o.addProperty("tellphone", "");
        o.addProperty("address", CatalogueOps.str(head, "Area").replace(",", "") + CatalogueOps.str(head, "Address"));
        o.addProperty("message", CatalogueOps.str(head, "Message"));
        o.addProperty("ziyin", CatalogueOps.str(head, "BrandLetter"));
        o.addProperty("addContacts", CatalogueOps.str(head, "ContactName"));
        o.addProperty("orderAmount", amount);
        o.addProperty("addTime", now());
        o.addProperty("ageId", Integer.parseInt(ageId));
        o.add("ageTitle", account.get("realName"));
        o.add("orderGoods", goods);
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject e = new JsonObject();
        e.addProperty("ErrorCode", code);
        e.addProperty("ErrorMsg", message);
        return e;
    }

    /** 3300's answer carries its result (OrderSuccess, Error) on failure too: the app reads both. */
    private static BackendServer.Reply orderReply(int code, String status, JsonObject success, JsonArray errors) {
        JsonObject result = new JsonObject();
        result.add("OrderSuccess", success);
        result.add("Error", errors);
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("status", status);
        o.add("result", result);
        return BackendServer.json(o);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
