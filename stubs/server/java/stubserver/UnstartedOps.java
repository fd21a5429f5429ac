/*
 * Part of the backend stand-in: the screens that nothing in the app starts.
 * Old ops 215/216 list and change the caller's favourites; 3102 pages the promotion videos of a
 * category; 3405 counts the caller's orders of a year by month; 3120-3124 are the daily sign-in
 * and points (total, tasks with today's progress, records, a month's sign-in days, completing a
 * task), kept as the list "points" of records.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class UnstartedOps {

    static final String DAILY = "每日签到";

    private UnstartedOps() {
    }

    static void register(BackendServer s) {
        s.old("215", (form, files) -> {
            List<JsonObject> mine = owned(s, "favorites", form);
            return BackendServer.ok(CatalogueOps.page(mine, CatalogueOps.intOf(form, "page", 1), CatalogueOps.intOf(form, "pageCount", 20)), mine.size());
        });
        s.old("216", (form, files) -> {
            String goodsId = form.getOrDefault("goodsId", "");
            JsonArray favorites = s.store.list("favorites");
            for (int i = favorites.size() - 1; i >= 0; i--) {
                JsonObject f = favorites.get(i).getAsJsonObject();
                if (f.get("ageId").getAsString().equals(form.get("ageId")) && f.get("goodsId").getAsString().equals(goodsId)) {
                    favorites.remove(i);
                }
            }
            if ("1".equals(form.get("uType"))) {
                JsonObject goods = s.store.find("spots", "id", goodsId);
                if (goods == null) {
                    return BackendServer.fail(1, "商品不存在");
                }
                JsonObject f = new JsonObject();
                f.addProperty("ageId", form.get("ageId"));
                f.addProperty("goodsId", Integer.parseInt(goodsId));
                f.add("goodsNo", goods.get("goodsNo"));
                f.addProperty("channelId", CatalogueOps.intOf(form, "channelId", 0));
                f.add("title", goods.get("title"));
                f.add("smallImg", goods.get("smallImg"));
                favorites.add(f);
            }
            return BackendServer.ok(null);
        });

        s.old("3102", (form, files) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.store.list("promoteVideos")) {
                String category = form.getOrDefault("Category", "");
                if (category.isEmpty() || e.getAsJsonObject().get("Category").getAsString().equals(category)) {
                    found.add(e.getAsJsonObject());
                }
            }
            if (found.isEmpty()) {
                return BackendServer.fail(1, "暂无数据");
            }
            JsonObject pagination = CatalogueOps.json(form, "Pagination");
            return BackendServer.ok(CatalogueOps.page(found, num(pagination, "Page", 1), num(pagination, "Rows", 10)), found.size());
        });

        s.old("3405", (form, files) -> {
            int days = CatalogueOps.intOf(form, "BrandId", 0);
            String year = form.getOrDefault("Year", "");
            JsonArray months = new JsonArray();
            for (int m = 1; m <= 12; m++) {
                JsonObject month = new JsonObject();
                month.addProperty("Month", m);
                month.addProperty("OrderNums", 0);
                month.addProperty("OrderPrice", 0.0);
                months.add(month);
            }
            for (JsonObject o : owned(s, "orders", form)) {
                String added = o.get("addTime").getAsString();
                if (added.startsWith(year + "-") && (days <= 0 || !LocalDate.parse(added.substring(0, 10)).isBefore(LocalDate.now().minusDays(days)))) {
                    JsonObject month = months.get(Integer.parseInt(added.substring(5, 7)) - 1).getAsJsonObject();
                    month.addProperty("OrderNums", month.get("OrderNums").getAsInt() + 1);
                    month.addProperty("OrderPrice", month.get("OrderPrice").getAsDouble() + o.get("orderAmount").getAsDouble());
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("status", "true");
            o.add("data", months);
            return BackendServer.json(o);
        });

        s.old("3120", (form, files) -> {
            int total = 0;
            for (JsonObject r : owned(s, "points", form)) {
                total += (r.get("PointType").getAsInt() == 1 ? 1 : -1) * r.get("PointValue").getAsInt();
            }
            JsonObject score = new JsonObject();
            score.addProperty("TotalPoint", total);
            return BackendServer.ok(score);
        });
        s.old("3121", (form, files) -> {
            JsonArray tasks = new JsonArray();
            for (JsonElement e : s.store.list("pointTasks")) {
                JsonObject task = e.getAsJsonObject().deepCopy();
                task.addProperty("Nums", doneToday(s, form, task) >= task.get("TotalNums").getAsInt() ? 1 : 0);
                tasks.add(task);
            }
            return BackendServer.ok(tasks, tasks.size());
        });
        s.old("3122", (form, files) -> {
            int type = CatalogueOps.intOf(form, "PointType", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject r : owned(s, "points", form)) {
                if (type == 0 || r.get("PointType").getAsInt() == type) {
                    found.add(r);
                }
            }
            if (found.isEmpty()) {
                return BackendServer.fail(1, "暂无记录");
            }
            JsonObject page = CatalogueOps.json(form, "PageInfo");
            return BackendServer.ok(CatalogueOps.page(found, num(page, "Page", 1), num(page, "Rows", 20)), found.size());
        });
        s.old("3123", (form, files) -> {
            YearMonth month = YearMonth.of(CatalogueOps.intOf(form, "year", 0), CatalogueOps.intOf(form, "month", 0));
            JsonArray days = new JsonArray();
            for (int d = 1; d <= month.lengthOfMonth(); d++) {
                String date = month.atDay(d).toString();
                JsonObject day = new JsonObject();
                day.addProperty("ThisDay", d);
                day.addProperty("Point", 0);
                for (JsonObject r : owned(s, "points", form)) {
                    if (DAILY.equals(r.get("PointName").getAsString()) && r.get("Date").getAsString().equals(date)) {
                        day.addProperty("Point", r.get("PointValue").getAsInt());
                    }
                }
                days.add(day);
            }
            return BackendServer.ok(days, days.size());
        });
        s.old("3124", (form, files) -> {
            JsonObject task = s.store.find("pointTasks", "PointCategoryId", form.getOrDefault("CategoryId", ""));
            if (task == null) {
                return BackendServer.fail(1, "任务不存在");
            }
            if (doneToday(s, form, task) >= task.get("TotalNums").getAsInt()) {
                return BackendServer.fail(1, "今日已完成");
            }
            JsonObject record = new JsonObject();
            record.addProperty("ageId", form.get("ageId"));
            record.add("PointName", task.get("PointCategoryName"));
            record.addProperty("PointValue", task.get("TotalPoint").getAsInt() / task.get("TotalNums").getAsInt());
            record.addProperty("PointType", 1);
            record.addProperty("Date", LocalDate.now().toString());
            s.store.list("points").add(record);
            JsonObject result = new JsonObject();
            result.add("PointName", task.get("PointCategoryName"));
            return BackendServer.ok(result);
        });
    }

    /** The entries of a list that belong to the caller (its ageId). */
    static List<JsonObject> owned(BackendServer s, String list, Map<String, String> form) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : s.store.list(list)) {
            JsonElement owner = e.getAsJsonObject().get("ageId");
            if (owner != null && owner.getAsString().equals(form.get("ageId"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    static int num(JsonObject o, String field, int fallback) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : fallback;
    }

    static int doneToday(BackendServer s, Map<String, String> form, JsonObject task) {
        int n = 0;
        for (JsonObject r : owned(s, "points", form)) {
            n += r.get("PointName").equals(task.get("PointCategoryName")) && r.get("Date").getAsString().equals(LocalDate.now().toString()) ? 1 : 0;
        }
        return n;
    }
}
