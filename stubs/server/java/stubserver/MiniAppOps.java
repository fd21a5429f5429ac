/*
 * Part of the backend stand-in: mini-program, multipliers and store decoration.
 * The caller's ClientId (GetCustomer) owns the brands and sub-customers of seed-miniapp.json; a
 * caller that owns none is not a management account. GetSonCustomerList searches and pages the
 * sub-customers, EditSonCustomer / EditBatchSonCustomer store the ring and diamond multipliers of
 * one / all of them. Gold markups: each price item (priceAdds) has defaults, and a brand or client
 * that saved its own (EditBrandPriceAdd, EditSonCustomerPriceAdd, MiniAppGoldSetRate) has a row in
 * priceAddSettings; the lists show the caller's values. GetAddPriceBrandList / GetSkinBrandList
 * answer the brand tree, GetAddPriceClientList / GetSkinClientList a brand's stores, SetRate,
 * SetKFPic and SetRotationPic store the mini-program markups and pictures. WXGenerateUrlLink links
 * the mini-program's start page for a customer's EnCode. GetAliSTSToken issues upload credentials
 * and FileUpload names the OSS object keys that the PUT then stores.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class MiniAppOps {

    private MiniAppOps() {
    }

    static void register(BackendServer s) {
        s.svc("CustomerService/GetSonCustomerList", (session, data) -> {
            String key = CatalogueOps.str(data, "SearchKeyStr");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : subClients(s.store, session, "")) {
                if (CatalogueOps.str(c, "LoginName").contains(key) || CatalogueOps.str(c, "ClientName").contains(key)) {
                    found.add(sonCustomer(s.store, c));
                }
            }
            return CatalogueOps.svcPage(found, data, 30);
        });

        s.svc("CustomerService/EditSonCustomer", (session, data) -> {
            for (JsonObject c : subClients(s.store, session, "")) {
                if (c.get("ClientId").getAsString().equals(CatalogueOps.str(data, "ClientId"))) {
                    setRates(c, data);
                    return BackendServer.svcOk(null, 1);
                }
            }
            return BackendServer.svcFail(1, "子客户不存在");
        });

        s.svc("CustomerService/EditBatchSonCustomer", (session, data) -> {
            List<JsonObject> all = subClients(s.store, session, "");
            all.forEach(c -> setRates(c, data));
            return BackendServer.svcOk(null, all.size());
        });

        s.svc("ProductService/BaseGoldPrice", (session, data) ->
                BackendServer.svcOk(s.store.list("baseGoldPrices"), s.store.list("baseGoldPrices").size()));

        s.svc("CustomerService/GetBrandGoldList", (session, data) -> {
            JsonArray tree = brandTree(s.store, session, "", "BrandGoldList");
            return BackendServer.svcOk(tree, tree.size());
        });

        s.svc("CustomerService/NewGetSonCustomerList", (session, data) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : subClients(s.store, session, CatalogueOps.str(data, "BrandId"))) {
                rows.add(sonCustomer(s.store, c));
            }
            return BackendServer.svcOk(rows, rows.size());
        });

        s.svc("CustomerService/MiniAppGetSonCustomerList", (session, data) -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : subClients(s.store, session, CatalogueOps.str(data, "BrandId"))) {
                rows.add(sonCustomer(s.store, c));
            }
            return rows.size() == 0 ? BackendServer.svcFail(1, "非管理员账号不允许配置！") : BackendServer.svcOk(rows, rows.size());
        });

        s.svc("CustomerService/GetPriceAddList", (session, data) -> priceAddList(s.store, data));
        s.svc("CustomerService/MiniAppGetPriceAddList", (session, data) -> priceAddList(s.store, data));

        s.svc("CustomerService/GetSonCustomerPriceAdd", (session, data) ->
                priceAddDetail(s.store, CatalogueOps.str(data, "ClientId"), CatalogueOps.str(data, "PriceAddId")));
        s.svc("CustomerService/GetBrandPriceAdd", (session, data) ->
                priceAddDetail(s.store, CatalogueOps.str(data, "BrandId"), CatalogueOps.str(data, "PriceAddId")));

        s.svc("CustomerService/EditSonCustomerPriceAdd", (session, data) -> savePriceAdd(s.store, CatalogueOps.str(data, "ClientId"), data));
        s.svc("CustomerService/MiniAppGoldSetRate", (session, data) -> savePriceAdd(s.store, CatalogueOps.str(data, "ClientId"), data));
        s.svc("CustomerService/EditBrandPriceAdd", (session, data) -> savePriceAdd(s.store, CatalogueOps.str(data, "BrandId"), data));

        s.svc("CustomerService/GetAddPriceBrandList", (session, data) -> {
            JsonArray tree = brandTree(s.store, session, "", "Childs");
            return BackendServer.svcOk(tree, tree.size());
        });

        s.svc("CustomerService/GetAddPriceClientList", (session, data) -> clientPage(s.store, session, data,
                "ClientId", "ClientName", "LoginName", "ClientAddPriceMainId", "KTAddPriceValue", "DiamondInterval"));

        s.svc("CustomerService/SetRate", (session, data) -> {
            JsonObject target = owned(s.store, session, "ClientAddPriceMainId", CatalogueOps.str(data, "ClientAddPriceMainId"));
            if (target == null) {
                return BackendServer.svcFail(1, "倍率设置不存在");
            }
            target.add("KTAddPriceValue", data.get("KTAddPriceValue"));
            target.add("DiamondInterval", data.get("DiamondInterval"));
            return BackendServer.svcOk(null, 1);
        });

        s.svc("CustomerService/GetSkinBrandList", (session, data) -> {
            JsonArray tree = brandTree(s.store, session, "", "Childs");
            return BackendServer.svcOk(tree, tree.size());
        });

        s.svc("CustomerService/GetSkinClientList", (session, data) -> clientPage(s.store, session, data,
                "SkinMainId", "ClientId", "ClientName", "LoginName", "RotationPic", "KFPic"));

        s.svc("CustomerService/SetKFPic", (session, data) -> setSkin(s.store, session, data, "KFPic"));
        s.svc("CustomerService/SetRotationPic", (session, data) -> setSkin(s.store, session, data, "RotationPic"));

        s.svc("CommonService/WXGenerateUrlLink", (session, data) -> {
            String enCode = CatalogueOps.str(data, "EnCode");
            for (JsonElement e : s.store.list("accounts")) {
                JsonObject customer = e.getAsJsonObject().getAsJsonObject("customer");
                if (!enCode.isEmpty() && enCode.equals(CatalogueOps.str(customer, "EnCode"))) {
                    // The link is built here without asking WeChat, whose URL Link service answers
                    // with a short wxaurl.cn link that shows neither the page path nor the query.
                    return BackendServer.svcOk("http://wxaurl.example/pages/startSignin/index?ClientEnCode=" + enCode
                            + "&env_version=" + CatalogueOps.str(data, "Env_Version"), 1);
                }
            }
            return BackendServer.svcFail(1, "客户编码不存在");
        });

        s.svc("CommonService/GetAliSTSToken", (session, data) -> {
            JsonObject token = new JsonObject();
            // These three values are MD5 hex strings made from the account id and the clock, not
            // keys issued by Alibaba Cloud STS, so Alibaba Cloud OSS would reject requests signed
            // with them, unlike real STS credentials, which OSS accepts until their Expiration.
            token.addProperty("AccessKeyId", "STS." + Store.md5("id:" + session.account.get("id") + ":" + System.nanoTime()).substring(0, 16));
            token.addProperty("AccessKeySecret", Store.md5("secret:" + System.nanoTime()));
            token.addProperty("SecurityToken", Store.md5("token:" + System.nanoTime()));
            token.addProperty("Expiration", Instant.now().plusSeconds(3600).toString());
            return BackendServer.svcOk(token, 1);
        });

        s.svc("CommonService/FileUpload", (session, data) -> {
            String type = data.has("FileType") ? data.get("FileType").getAsString() : "jpg";
            int nums = data.has("Nums") ? data.get("Nums").getAsInt() : 1;
            JsonArray files = new JsonArray();
            for (int i = 0; i < nums; i++) {
                JsonObject file = new JsonObject();
                String key = "upload/" + LocalDate.now(ZoneOffset.UTC) + "/" + s.store.nextId("ossUpload") + "." + type;
                file.addProperty("FilePath", key);
                file.addProperty("BackUrl", "http://example-bucket.oss.example/" + key);
                files.add(file);
            }
            return files.size() == 0 ? BackendServer.svcFail(1, "上传数量有误") : BackendServer.svcOk(files, files.size());
        });
    }

    private static String clientIdOf(BackendServer.Session session) {
        return CatalogueOps.str(session.account.getAsJsonObject("customer"), "ClientId");
    }

    /** The caller's sub-customers, of one brand unless brandId is empty. */
    private static List<JsonObject> subClients(Store st, BackendServer.Session session, String brandId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st.list("subClients")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ParentId").getAsString().equals(clientIdOf(session))
                    && (brandId.isEmpty() || brandId.equals(c.get("BrandId").getAsString()))) {
                out.add(c);
            }
        }
        return out;
    }

    /** A brand or sub-customer of the caller whose field has this value, or null. */
    private static JsonObject owned(Store st, BackendServer.Session session, String field, String value) {
        for (JsonElement e : st.list("brands")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("Owner").getAsString().equals(clientIdOf(session)) && value.equals(CatalogueOps.str(b, field))) {
                return b;
            }
        }
        for (JsonObject c : subClients(st, session, "")) {
            if (value.equals(CatalogueOps.str(c, field))) {
                return c;
            }
        }
        return null;
    }

    private static void setRates(JsonObject client, JsonObject row) {
        for (String f : new String[] {"RingRate", "SpotRate", "ScpRate", "DiamondRate"}) {
            if (row.has(f)) {
                client.add(f, row.get(f));
            }
        }
    }

    /** A sub-customer as the multiplier lists show it, with its gold markup per price item. */
    private static JsonObject sonCustomer(Store st, JsonObject c) {
        JsonObject row = new JsonObject();
        for (String f : new String[] {"ClientId", "ClientName", "LoginName", "RingRate", "SpotRate", "ScpRate", "DiamondRate"}) {
            row.add(f, c.get(f));
        }
        JsonArray gold = new JsonArray();
        for (JsonElement e : st.list("priceAdds")) {
            JsonObject d = detail(st, c.get("ClientId").getAsString(), e.getAsJsonObject().get("PriceAddId").getAsString());
            JsonObject g = new JsonObject();
            for (String f : new String[] {"PriceAddId", "PriceAddName", "AddPriceModel", "AddPriceCategory", "GoldPriceCategory"}) {
                g.add(f, d.get(f));
            }
            g.addProperty("GoldPriceUnit", unit(d));
            gold.add(g);
        }
        row.add("StockGoldRate", gold);
        return row;
    }

    /** The unit price that the markup mode uses: A for a floating gold price, B for a fixed one. */
    private static float unit(JsonObject d) {
        int category = d.get("GoldPriceCategory").getAsInt();
        return category == 1 ? d.get("GoldPriceUnitA").getAsFloat() : category == 2 ? d.get("GoldPriceUnitB").getAsFloat() : 0;
    }

    /** An owner's (brand or client) saved markup for a price item, else the item's defaults. */
    private static JsonObject detail(Store st, String owner, String priceAddId) {
        for (JsonElement e : st.list("priceAddSettings")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("Owner").getAsString().equals(owner) && p.get("PriceAddId").getAsString().equals(priceAddId)) {
                return p;
            }
        }
        return st.find("priceAdds", "PriceAddId", priceAddId);
    }

    private static BackendServer.Reply priceAddDetail(Store st, String owner, String priceAddId) {
        JsonObject d = detail(st, owner, priceAddId);
        if (d == null) {
            return BackendServer.svcFail(1, "报价单项不存在");
        }
        JsonObject out = d.deepCopy();
        out.remove("Owner");
        out.remove("ConditionId");
        return BackendServer.svcOk(out, 1);
    }

    /** The price items of one condition (all for ""), with the client's own markup. */
    private static BackendServer.Reply priceAddList(Store st, JsonObject data) {
        String condition = CatalogueOps.str(data, "ConditionId");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : st.list("priceAdds")) {
            JsonObject p = e.getAsJsonObject();
            if (condition.isEmpty() || condition.equals(p.get("ConditionId").getAsString())) {
                items.add(p);
            }
        }
        items.sort(Comparator.comparingInt(p -> p.get("SortCode").getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject p : items) {
            JsonObject d = detail(st, CatalogueOps.str(data, "ClientId"), p.get("PriceAddId").getAsString());
            JsonObject row = new JsonObject();
            for (String f : new String[] {"PriceAddId", "PriceAddName", "SortCode", "BatchMark", "GoldPriceMark", "GoldPriceCategory"}) {
                row.add(f, f.equals("PriceAddName") || f.equals("SortCode") || f.equals("BatchMark") ? p.get(f) : d.get(f));
            }
            row.add("DefaultModel", d.get("AddPriceModel"));
            row.add("DefaultCateogry", d.get("AddPriceCategory"));
            row.addProperty("GoldPriceUnit", unit(d));
            list.add(row);
        }
        return list.size() == 0 ? BackendServer.svcFail(1, "暂无报价单项") : BackendServer.svcOk(list, list.size());
    }

    private static BackendServer.Reply savePriceAdd(Store st, String owner, JsonObject data) {
        JsonObject rate = data.get("StockGoldRate") instanceof JsonObject ? data.getAsJsonObject("StockGoldRate") : null;
        if (owner.isEmpty() || rate == null || st.find("priceAdds", "PriceAddId", CatalogueOps.str(rate, "PriceAddId")) == null) {
            return BackendServer.svcFail(1, "请选择要修改的报价单项");
        }
        synchronized (st) {
            JsonObject old = detail(st, owner, rate.get("PriceAddId").getAsString());
            st.list("priceAddSettings").remove(old);
            JsonObject saved = rate.deepCopy();
            saved.addProperty("Owner", owner);
            st.list("priceAddSettings").add(saved);
        }
        return BackendServer.svcOk(null, 1);
    }

    /** The caller's brands under parent, each with its children under childField. */
    private static JsonArray brandTree(Store st, BackendServer.Session session, String parent, String childField) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.list("brands")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("Owner").getAsString().equals(clientIdOf(session)) && b.get("ParentId").getAsString().equals(parent)) {
                JsonObject node = b.deepCopy();
                node.remove("Owner");
                node.addProperty("ClientId", clientIdOf(session));
                node.addProperty("AccountNums", subClients(st, session, b.get("BrandId").getAsString()).size());
                node.add(childField, brandTree(st, session, b.get("BrandId").getAsString(), childField));
                out.add(node);
            }
        }
        return out;
    }

    /** One page of a brand's stores, with the fields named. */
    private static BackendServer.Reply clientPage(Store st, BackendServer.Session session, JsonObject data, String... fields) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : subClients(st, session, CatalogueOps.str(data, "BrandId"))) {
            JsonObject row = new JsonObject();
            for (String f : fields) {
                row.add(f, c.get(f));
            }
            rows.add(row);
        }
        return CatalogueOps.svcPage(rows, data, 30);
    }

    private static BackendServer.Reply setSkin(Store st, BackendServer.Session session, JsonObject data, String field) {
        JsonObject target = owned(st, session, "SkinMainId", CatalogueOps.str(data, "SkinMainId"));
        if (target == null) {
            return BackendServer.svcFail(1, "装修方案不存在");
        }
        target.addProperty(field, CatalogueOps.str(data, field));
        return BackendServer.svcOk(null, 1);
    }
}
