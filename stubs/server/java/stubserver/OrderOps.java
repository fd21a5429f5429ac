/*
 * Part of the backend stand-in: ring, gold, new and mini-program orders.
 * Ring orders ("orders", the shape 301 answers; the checkout adds to it) belong to the ageId that
 * placed them and are seen by that account and its parent: 301 pages them by status tab, 309
 * counts them per tab, 304 approves, cancels or confirms receipt, 305 answers the shipment kept in
 * "shipments", 261/262 store and answer a review ("comments"). Gold orders ("goldOrders", their
 * goods in "goldOrderGoods") belong to a ClientId: 4033 lists by StatusMark, 4035 the goods of
 * some orders, 4034 one order, 4037 cancels. OrderService's new orders ("newOrders") and
 * mini-program orders ("wxOrders") belong to a ClientId and carry their goods and receiver; their
 * counts, totals, status names and pay countdown are computed here. WXTransferOrder takes a
 * mini-program order over with a new receiver and message, which makes it wait for confirmation.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class OrderOps {

    /** The ring-order tabs (status keys of 301 and gather keys of 309) and the states each holds. */
    private static final String[][] RING_TABS = {{"DengDaiShenHe", "DengDaiShenHe"}, {"DengDaiQueRen", "DengDaiQueRen"},
            {"DengDaiPeiHuo", "DengDaiPeiHuo", "DengDaiFaHuo"}, {"DengDaiShouHuo", "DengDaiWanCheng"}, {"YiWanCheng", "YiWanCheng"}};
    /** StatusMode 0-8 of the new orders; the mini-program orders name mode 1 "小程序待审核". */
    private static final String[] MODES = {"全部订单", "待审核", "待确认", "待生产", "待出证", "待发货", "已发货", "已完成", "已取消"};
    private static final String[] GOLD_MARKS = {"", "待确认", "待配货", "待收货", "已完成"};

    private OrderOps() {
    }

    static void register(BackendServer s) {
        registerRing(s);
        registerGold(s);
        registerService(s, "", "newOrders");
        registerService(s, "WX", "wxOrders");

        s.svc("OrderService/WXTransferOrder", (session, data) -> {
            JsonArray states = new JsonArray();
            for (JsonElement e : data.has("TransferOrders") ? data.getAsJsonArray("TransferOrders") : new JsonArray()) {
                JsonObject t = e.getAsJsonObject();
                JsonObject order = owned(s, "wxOrders", session, str(t, "OrderId"));
                JsonObject state = new JsonObject();
                if (order == null || order.get("StatusMode").getAsInt() != 1) {
                    state.addProperty("StateCode", -1);
                    state.addProperty("Message", "订单状态已变更，不能转单");
                } else if (str(t, "ReceiverName").isEmpty() || !str(t, "ReceiverPhone").matches("1\\d{10}")) {
                    state.addProperty("StateCode", -1);
                    state.addProperty("Message", "收货人信息不完整");
                } else {
                    JsonObject receiver = order.getAsJsonObject("ReceiverInfo");
                    for (String f : new String[] {"ReceiverName", "ReceiverPhone", "ReceiverProvince", "ReceiverCity", "ReceiverRegion", "ReceiverDetailAddress"}) {
                        receiver.addProperty(f, str(t, f));
                    }
                    order.addProperty("OrderMessage", str(t, "OrderMessage"));
                    order.addProperty("StatusMode", 2);
                    state.addProperty("StateCode", 0);
                    state.addProperty("Message", "");
                }
                states.add(state);
            }
            return states.size() == 0 ? BackendServer.svcFail(1, "请选择订单") : BackendServer.svcOk(states, states.size());
        });
    }

    // ---- ring orders (old API) ---------------------------------------------------------------

    private static void registerRing(BackendServer s) {
        s.old("301", (form, files) -> {
            String tab = CatalogueOps.str(CatalogueOps.json(form, "searchInfo"), "status");
            List<JsonObject> found = ringOrders(s, form.get("ageId"), tab);
            found.sort((a, b) -> str(b, "addTime").compareTo(str(a, "addTime")));
            return BackendServer.ok(CatalogueOps.page(found, CatalogueOps.intOf(form, "page", 1),
                    CatalogueOps.intOf(form, "pageCount", 40)), found.size());
        });

        s.old("309", (form, files) -> {
            JsonArray counts = new JsonArray();
            for (String[] tab : RING_TABS) {
                JsonObject count = new JsonObject();
                count.addProperty("gatherKey", tab[0]);
                count.addProperty("nums", ringOrders(s, form.get("ageId"), tab[0]).size());
                counts.add(count);
            }
            return BackendServer.ok(counts);
        });

        s.old("304", (form, files) -> {
            JsonObject order = ringOrder(s, form);
            if (order == null) {
                return BackendServer.fail(1, "订单不存在");
            }
            JsonObject option = CatalogueOps.json(form, "ordOption");
            String state = str(order, "ordStatusname");
            if (num(option, "checkStatus") == 2 && state.equals("DengDaiShenHe") && !str(order, "ageId").equals(form.get("ageId"))) {
                order.addProperty("checkStatus", 2);
                setRingState(order, "DengDaiQueRen");
            } else if (num(option, "ordStatus") == 3 && state.equals("DengDaiWanCheng")) {
                order.addProperty("completeTime", now());
                setRingState(order, "YiWanCheng");
            } else if (num(option, "ordStatus") == 4 && (state.equals("DengDaiShenHe") || state.equals("DengDaiQueRen"))) {
                setRingState(order, "YiQuXiao");
            } else {
                return BackendServer.fail(2, "订单当前状态不能进行此操作");
            }
            return BackendServer.ok(null);
        });

        s.old("305", (form, files) -> {
            JsonObject order = ringOrder(s, form);
            JsonObject shipment = order == null ? null : s.store.find("shipments", "ordId", str(order, "id"));
            if (shipment == null) {
                return BackendServer.fail(1, "暂无物流信息");
            }
            JsonObject result = shipment.deepCopy();
            result.remove("ordId");
            return BackendServer.ok(result);
        });

        s.old("261", (form, files) -> {
            JsonObject comment = CatalogueOps.json(form, "commentData");
            form.put("ordId", str(comment, "valueId"));
            JsonObject order = ringOrder(s, form);
            if (order == null || !str(order, "ordStatusname").equals("YiWanCheng") || num(order, "commentsStatus") > 1) {
                return BackendServer.fail(1, "该订单不能评价");
            }
            if (str(comment, "content").trim().isEmpty() || num(comment, "goods") < 1 || num(comment, "service") < 1 || num(comment, "logistics") < 1) {
                return BackendServer.fail(2, "请填写评价内容并打分");
            }
            comment.addProperty("commentType", form.getOrDefault("commentType", ""));
            s.store.list("comments").add(comment);
            order.addProperty("commentsStatus", 2);
            return BackendServer.ok(null);
        });

        s.old("262", (form, files) -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : s.store.list("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "commentType").equals(form.get("commentType")) && str(c, "valueId").equals(form.get("valueId"))
                        && ringOrder(s, Map.of("ordId", str(c, "valueId"), "ageId", form.getOrDefault("ageId", ""))) != null) {
                    found.add(c);
                }
            }
            return found.size() == 0 ? BackendServer.fail(1, "暂无评价") : BackendServer.ok(found, found.size());
        });
    }

    /** The caller's orders and those of its sub-accounts, in one tab ("" = all). */
    private static List<JsonObject> ringOrders(BackendServer s, String ageId, String tab) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.store.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (seenBy(s, o, ageId) && (tab == null || tab.isEmpty() || inTab(tab, str(o, "ordStatusname")))) {
                found.add(o);
            }
        }
        return found;
    }

    private static boolean inTab(String tab, String state) {
        for (String[] t : RING_TABS) {
            for (int i = 1; t[0].equals(tab) && i < t.length; i++) {
                if (t[i].equals(state)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean seenBy(BackendServer s, JsonObject order, String ageId) {
        String placer = str(order, "ageId");
        JsonObject account = s.store.find("accounts", "id", placer);
        return placer.equals(ageId) || (account != null && str(account, "parentId").equals(ageId));
    }

    /** The order named by the form's ordId, if the caller sees it. */
    private static JsonObject ringOrder(BackendServer s, Map<String, String> form) {
        JsonObject order = s.store.find("orders", "id", form.getOrDefault("ordId", ""));
        return order != null && seenBy(s, order, form.get("ageId")) ? order : null;
    }

    private static void setRingState(JsonObject order, String state) {
        order.addProperty("ordStatusname", state);
        order.addProperty("statusName", state);
    }

    // ---- gold orders (old API) ---------------------------------------------------------------

    private static void registerGold(BackendServer s) {
        s.old("4033", (form, files) -> {
            JsonObject search = CatalogueOps.json(form, "Search");
            JsonObject pagination = CatalogueOps.json(form, "Pagination");
            int mark = num(search, "StatusMark");
            String key = str(search, "SearchKeyStr");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : goldOrders(s, form.get("ageId"))) {
                if ((mark == 0 || (num(o, "StatusMark") == mark && num(o, "EnablesMark") == 1)) && str(o, "OrderNo").contains(key)) {
                    found.add(goldRow(s, o));
                }
            }
            if (found.isEmpty()) {
                return BackendServer.fail(1, "暂无订单");
            }
            int rows = pagination.has("Rows") ? pagination.get("Rows").getAsInt() : 50;
            return BackendServer.ok(CatalogueOps.page(found, Math.max(1, num(pagination, "Page")), rows), found.size());
        });

        s.old("4034", (form, files) -> {
            for (JsonObject o : goldOrders(s, form.get("ageId"))) {
                if (str(o, "OrderId").equals(form.get("OrderId"))) {
                    return BackendServer.ok(goldRow(s, o));
                }
            }
            return BackendServer.fail(1, "订单不存在");
        });

        s.old("4035", (form, files) -> {
            JsonElement ids = CatalogueOps.json(form, "Search").get("OrderIds");
            JsonArray goods = new JsonArray();
            for (JsonObject o : goldOrders(s, form.get("ageId"))) {
                if (ids != null && ids.isJsonArray() && ids.getAsJsonArray().contains(o.get("OrderId"))) {
                    goldGoods(s, o).forEach(goods::add);
                }
            }
            return goods.size() == 0 ? BackendServer.fail(1, "暂无商品") : BackendServer.ok(goods, goods.size());
        });

        s.old("4037", (form, files) -> {
            JsonElement ids = JsonParser.parseString(form.getOrDefault("OrderIds", "[]"));
            List<JsonObject> cancel = new ArrayList<>();
            for (JsonObject o : goldOrders(s, form.get("ageId"))) {
                if (ids.isJsonArray() && ids.getAsJsonArray().contains(o.get("OrderId"))) {
                    if (num(o, "StatusMark") != 1 || num(o, "EnablesMark") != 1) {
                        return BackendServer.fail(2, "订单已确认，不能取消");
                    }
                    cancel.add(o);
                }
            }
            if (cancel.isEmpty() || !"1".equals(form.get("CancelMark"))) {
                return BackendServer.fail(1, "订单不存在");
            }
            cancel.forEach(o -> o.addProperty("EnablesMark", 0));
            return BackendServer.ok(null);
        });
    }

    private static List<JsonObject> goldOrders(BackendServer s, String ageId) {
        JsonObject account = s.store.find("accounts", "id", ageId == null ? "" : ageId);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.store.list("goldOrders")) {
            if (account != null && str(e.getAsJsonObject(), "ClientId").equals(str(account.getAsJsonObject("customer"), "ClientId"))) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    /** The goods of a gold order, each with its total weight. */
    private static List<JsonObject> goldGoods(BackendServer s, JsonObject order) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : s.store.list("goldOrderGoods")) {
            if (str(e.getAsJsonObject(), "OrderId").equals(str(order, "OrderId"))) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                g.addProperty("TotalWeight", g.get("GoldWeight").getAsDouble() * num(g, "Quantity"));
                goods.add(g);
            }
        }
        return goods;
    }

    /** A gold order with its status name and the totals of its goods. */
    private static JsonObject goldRow(BackendServer s, JsonObject o) {
        JsonObject row = o.deepCopy();
        int quantity = 0;
        double price = 0;
        double weight = 0;
        for (JsonObject g : goldGoods(s, o)) {
            quantity += num(g, "Quantity");
            price += g.get("GoodsSalePrice").getAsDouble() * num(g, "Quantity");
            weight += g.get("TotalWeight").getAsDouble();
        }
        row.remove("ClientId");
        row.addProperty("StatusName", num(o, "EnablesMark") == 1 ? GOLD_MARKS[num(o, "StatusMark")] : "已取消");
        row.addProperty("TotalQuantity", quantity);
        row.addProperty("TotalGoodsSalePrice", price);
        row.addProperty("TotalGoldWeight", weight);
        return row;
    }

    // ---- new and mini-program orders (OrderService.svc) ----------------------------------------

    /** One family of OrderService ops: "" for the new orders, "WX" for the mini-program ones. */
    private static void registerService(BackendServer s, String wx, String list) {
        s.svc("OrderService/" + wx + "OrderStatusCount", (session, data) -> {
            int[] counts = new int[MODES.length];
            for (JsonObject o : owned(s, list, session)) {
                counts[0]++;
                counts[num(o, "StatusMode")]++;
            }
            JsonArray result = new JsonArray();
            for (int mode = 0; mode < MODES.length; mode++) {
                JsonObject c = new JsonObject();
                c.addProperty("StatusMode", mode);
                c.addProperty("StatusName", statusName(wx, mode));
                c.addProperty("Count", counts[mode]);
                result.add(c);
            }
            return BackendServer.svcOk(result, result.size());
        });

        s.svc("OrderService/" + wx + "OrderList", (session, data) -> {
            int mode = num(data, "StatusMode");
            String key = str(data, "SearchKey");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : owned(s, list, session)) {
                if ((mode == 0 || num(o, "StatusMode") == mode) && str(o, "OrderNo").contains(key)) {
                    JsonObject row = head(wx, o);
                    row.remove("ReceiverInfo");
                    row.addProperty("ReceiverName", str(o.getAsJsonObject("ReceiverInfo"), "ReceiverName"));
                    row.addProperty("ReceiverPhone", str(o.getAsJsonObject("ReceiverInfo"), "ReceiverPhone"));
                    found.add(row);
                }
            }
            found.sort((a, b) -> str(b, "CreateDate").compareTo(str(a, "CreateDate")));
            JsonObject pagination = data.has("Pagination") ? data.getAsJsonObject("Pagination") : new JsonObject();
            int rows = num(pagination, "rows") > 0 ? num(pagination, "rows") : 20;
            return BackendServer.svcOk(CatalogueOps.page(found, Math.max(1, num(pagination, "page")), rows), found.size());
        });

        s.svc("OrderService/" + wx + "OrderGoods", (session, data) -> {
            JsonArray ids = data.has("OrderIds") ? data.getAsJsonArray("OrderIds") : new JsonArray();
            int limit = num(data, "Limit") > 0 ? num(data, "Limit") : Integer.MAX_VALUE;
            JsonArray result = new JsonArray();
            for (JsonObject o : owned(s, list, session)) {
                if (ids.contains(o.get("OrderId"))) {
                    JsonArray goods = new JsonArray();
                    for (int i = 0; i < Math.min(limit, o.getAsJsonArray("OrderGoods").size()); i++) {
                        goods.add(o.getAsJsonArray("OrderGoods").get(i));
                    }
                    JsonObject entry = new JsonObject();
                    entry.add("OrderId", o.get("OrderId"));
                    entry.add("OrderGoods", goods);
                    result.add(entry);
                }
            }
            return result.size() == 0 ? BackendServer.svcFail(1, "暂无商品") : BackendServer.svcOk(result, result.size());
        });

        s.svc("OrderService/" + wx + "OrderDetails", (session, data) -> {
            JsonObject order = owned(s, list, session, str(data, "OrderId"));
            return order == null ? BackendServer.svcFail(1, "订单不存在") : BackendServer.svcOk(head(wx, order), 1);
        });

        s.svc("OrderService/" + wx + "CancelOrder", (session, data) -> {
            JsonObject order = owned(s, list, session, str(data, "OrderId"));
            if (order == null) {
                return BackendServer.svcFail(1, "订单不存在");
            }
            if (num(order, "StatusMode") != 1 && num(order, "StatusMode") != 2) {
                return BackendServer.svcFail(2, "订单已确认，不能取消");
            }
            order.addProperty("StatusMode", 8);
            order.addProperty("CancelDate", now());
            return BackendServer.svcOk(null, 0);
        });
    }

    private static String statusName(String wx, int mode) {
        return mode == 1 && !wx.isEmpty() ? "小程序待审核" : MODES[mode];
    }

    /** An order without its goods, with its status name, totals and the seconds left to pay. */
    private static JsonObject head(String wx, JsonObject o) {
        JsonObject row = o.deepCopy();
        int quantity = 0;
        double total = 0;
        for (JsonElement g : row.remove("OrderGoods").getAsJsonArray()) {
            quantity += num(g.getAsJsonObject(), "Quantity");
            total += g.getAsJsonObject().get("SalePrice").getAsDouble() * num(g.getAsJsonObject(), "Quantity");
        }
        row.remove("ClientId");
        row.addProperty("StatusName", statusName(wx, num(o, "StatusMode")));
        row.addProperty("TotalQuantity", quantity);
        row.addProperty("TotalSalePrice", total);
        row.addProperty("TotalAmount", total);
        long left = 0;
        try {
            left = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(o, "ExpirationTime")).getTime() - System.currentTimeMillis()) / 1000;
        } catch (java.text.ParseException e) {
            left = 0;
        }
        row.addProperty("CountDown", num(o, "StatusMode") == 1 ? Math.max(0, left) : 0);
        return row;
    }

    private static List<JsonObject> owned(BackendServer s, String list, BackendServer.Session session) {
        String client = str(session.account.getAsJsonObject("customer"), "ClientId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.store.list(list)) {
            if (str(e.getAsJsonObject(), "ClientId").equals(client)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found;
    }

    private static JsonObject owned(BackendServer s, String list, BackendServer.Session session, String orderId) {
        for (JsonObject o : owned(s, list, session)) {
            if (str(o, "OrderId").equals(orderId)) {
                return o;
            }
        }
        return null;
    }

    // ---- values --------------------------------------------------------------------------------

    private static String str(JsonObject o, String field) {
        return CatalogueOps.str(o, field);
    }

    private static int num(JsonObject o, String field) {
        try {
            return (int) Double.parseDouble(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
