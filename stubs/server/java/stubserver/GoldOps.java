/*
 * Part of the backend stand-in: gold customisation, gold cart and pre-order.
 * ProductService: GetGoldPriceList answers the prices of one ChannelType by SortCode;
 * GDPreordainProductList searches the products of the asked channels by title or style number,
 * paged; GDProductDetail finds one by id or style number; GetSkuList answers its weights. The gold
 * cart is the list "goldCart", owned by the caller's account: GDPreordainCartAdd stores the
 * customisation priced by its SKU, GDPreordainCartList lists it, EditCart (DeleteMark 1) removes
 * rows, GDPreordainOrderAdd turns rows into an order in "goldOrders" and takes them out of the cart.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class GoldOps {

    private static final String[] LIST_FIELDS = {"ProductMainId", "ChannelId", "Title", "SubTitle", "GoodsNo",
            "CoverPicture", "CreateDate", "Weight", "BookedDays", "ProductGoldName"};

    private GoldOps() {
    }

    static void register(BackendServer s) {
        s.svc("ProductService/GetGoldPriceList", (session, data) -> {
            String type = CatalogueOps.str(data, "ChannelType");
            List<JsonObject> prices = new ArrayList<>();
            for (JsonElement e : s.store.list("goldPrices")) {
                if (CatalogueOps.str(e.getAsJsonObject(), "ChannelType").equals(type)) {
                    prices.add(e.getAsJsonObject());
                }
            }
            prices.sort(Comparator.comparingInt(p -> p.get("SortCode").getAsInt()));
            return BackendServer.svcOk(prices, prices.size());
        });

        s.svc("ProductService/GDPreordainProductList", (session, data) -> {
            String key = CatalogueOps.str(data, "SearchKeyStr");
            JsonArray channels = data.has("ChannelIds") && data.get("ChannelIds").isJsonArray() ? data.getAsJsonArray("ChannelIds") : new JsonArray();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.store.list("goldProducts")) {
                JsonObject p = e.getAsJsonObject();
                if (channels.contains(p.get("ChannelId"))
                        && (key.isEmpty() || CatalogueOps.str(p, "Title").contains(key) || CatalogueOps.str(p, "GoodsNo").contains(key))) {
                    JsonObject row = new JsonObject();
                    for (String f : LIST_FIELDS) {
                        row.add(f, p.get(f));
                    }
                    found.add(row);
                }
            }
            return CatalogueOps.svcPage(found, data, 20);
        });

        s.svc("ProductService/GDProductDetail", (session, data) -> {
            JsonObject p = product(s, data);
            if (p == null) {
                return BackendServer.svcFail(1, "商品不存在");
            }
            JsonObject detail = p.deepCopy();
            detail.remove("SkuInfoList");
            detail.remove("AllSKUStockList");
            return BackendServer.svcOk(detail, 1);
        });

        s.svc("ProductService/GetSkuList", (session, data) -> {
            JsonObject p = s.store.find("goldProducts", "ProductMainId", CatalogueOps.str(data, "productMainId"));
            if (p == null || !p.has("AllSKUStockList")) {
                return BackendServer.svcFail(1, "暂无规格");
            }
            JsonObject skus = new JsonObject();
            skus.add("SkuInfoList", p.get("SkuInfoList"));
            skus.add("AllSKUStockList", p.get("AllSKUStockList"));
            return BackendServer.svcOk(skus, 1);
        });

        s.svc("OrderService/GDPreordainCartAdd", (session, data) -> {
            JsonObject p = s.store.find("goldProducts", "ProductMainId", CatalogueOps.str(data, "ProductId"));
            if (p == null) {
                return BackendServer.svcFail(1, "商品不存在");
            }
            double price = p.get("SalePrice").getAsDouble();
            String skuId = CatalogueOps.str(data, "SkuId");
            if (!skuId.isEmpty()) {
                JsonObject sku = null;
                for (JsonElement e : p.has("AllSKUStockList") ? p.getAsJsonArray("AllSKUStockList") : new JsonArray()) {
                    sku = CatalogueOps.str(e.getAsJsonObject(), "ProductSKUId").equals(skuId) ? e.getAsJsonObject() : sku;
                }
                if (sku == null) {
                    return BackendServer.svcFail(1, "规格不存在");
                }
                price = sku.get("SalePrice").getAsDouble();
            }
            JsonArray params = data.has("ParameterCustom") && data.get("ParameterCustom").isJsonArray() ? data.getAsJsonArray("ParameterCustom") : new JsonArray();
            StringBuilder text = new StringBuilder();
            for (JsonElement e : params) {
                JsonObject item = e.getAsJsonObject();
                if (item.has("ItemCategory") && item.get("ItemCategory").getAsInt() == 1 && !CatalogueOps.str(item, "ItemValue").isEmpty()) {
                    text.append(text.length() == 0 ? "" : "；").append(CatalogueOps.str(item, "ItemName")).append("：").append(CatalogueOps.str(item, "ItemValue"));
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("CartId", String.valueOf(s.store.nextId("goldCart")));
            row.add("accountId", session.account.get("id"));
            row.addProperty("CategoryId", 2);
            for (String f : new String[] {"ChannelId", "Title", "GoodsNo"}) {
                row.add(f, p.get(f));
            }
            row.add("ProductId", p.get("ProductMainId"));
            row.addProperty("CoverPicture", CatalogueOps.str(data, "CoverPicture"));
            row.addProperty("Quantity", 1);
            row.addProperty("ParameterString", text.toString());
            row.addProperty("GoodsSalePrice", price);
            row.addProperty("ErrorMsg", "");
            row.add("ParameterCustom", params);
            s.store.list("goldCart").add(row);
            return BackendServer.svcOk(null, 0);
        });

        s.svc("OrderService/GDPreordainCartList", (session, data) -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : owned(s, session, data)) {
                JsonObject copy = row.deepCopy();
                copy.remove("accountId");
                copy.remove("CategoryId");
                rows.add(copy);
            }
            return BackendServer.svcOk(rows, rows.size());
        });

        s.svc("OrderService/EditCart", (session, data) -> {
            List<JsonObject> rows = owned(s, session, data);
            if (rows.isEmpty() || !data.has("CartIds") || data.getAsJsonArray("CartIds").size() == 0) {
                return BackendServer.svcFail(1, "购物车商品不存在");
            }
            if (data.has("DeleteMark") && data.get("DeleteMark").getAsInt() == 1) {
                rows.forEach(s.store.list("goldCart")::remove);
            }
            return BackendServer.svcOk(null, rows.size());
        });

        s.svc("OrderService/GDPreordainOrderAdd", (session, data) -> {
            JsonObject head = data.has("OrderHead") ? data.getAsJsonObject("OrderHead") : new JsonObject();
            if (CatalogueOps.str(head, "OrderPerson").isEmpty()) {
                return BackendServer.svcFail(1, "下单人不能为空");
            }
            List<JsonObject> rows = owned(s, session, data);
            if (rows.isEmpty() || !data.has("CartIds") || data.getAsJsonArray("CartIds").size() == 0) {
                return BackendServer.svcFail(1, "购物车商品不存在");
            }
            int id = s.store.nextId("goldOrder");
            JsonObject order = new JsonObject();
            order.addProperty("OrderId", String.valueOf(id));
            order.addProperty("OrderNo", "GD" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + id);
            order.addProperty("TotalQuantity", rows.size());
            order.add("accountId", session.account.get("id"));
            order.add("OrderPerson", head.get("OrderPerson"));
            order.addProperty("Message", CatalogueOps.str(head, "Message"));
            JsonArray goods = new JsonArray();
            rows.forEach(goods::add);
            order.add("goods", goods);
            s.store.list("goldOrders").add(order);
            rows.forEach(s.store.list("goldCart")::remove);
            JsonObject answer = new JsonObject();
            for (String f : new String[] {"OrderId", "OrderNo", "TotalQuantity"}) {
                answer.add(f, order.get(f));
            }
            return BackendServer.svcOk(answer, 1);
        });
    }

    /** The product asked by productMainId, or by productGoodsNo when the id is empty. */
    private static JsonObject product(BackendServer s, JsonObject data) {
        String id = CatalogueOps.str(data, "productMainId");
        return id.isEmpty() ? s.store.find("goldProducts", "GoodsNo", CatalogueOps.str(data, "productGoodsNo"))
                : s.store.find("goldProducts", "ProductMainId", id);
    }

    /** The caller's gold-cart rows, only those named in CartIds when it lists any (of CategoryId when asked). */
    private static List<JsonObject> owned(BackendServer s, BackendServer.Session session, JsonObject data) {
        JsonArray ids = data.has("CartIds") && data.get("CartIds").isJsonArray() ? data.getAsJsonArray("CartIds") : new JsonArray();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.store.list("goldCart")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("accountId").equals(session.account.get("id")) && (ids.size() == 0 || ids.contains(row.get("CartId")))
                    && (!data.has("CategoryId") || row.get("CategoryId").equals(data.get("CategoryId")))) {
                rows.add(row);
            }
        }
        return rows;
    }
}
