/*
 * Part of the backend stand-in: marketing materials, learning and messages.
 * Old ops 3510 (the promotion categories), 3511 (the promotions of one category, by SortCode) and
 * 3512 (one promotion with its video and pictures). CommonService's learning: the category tree
 * with each category's count of courses, the courses of a category filtered by sub-category and
 * title, sorted and paged, one article or file, and AddStudyTime, which adds up the caller's
 * seconds per course (StateMark 1 while under the course's StudyTime, 2 from there on). Messages:
 * the page of messages newest first with the caller's read marks (ReadStatus 4 = read, as the app
 * sets it), one message, and ReadMsgContent, which marks the listed (or all) messages read.
 * The video or file that an answer names is kept as a tiny object that a GET of its address gives.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class PromoteOps {

    private PromoteOps() {
    }

    static void register(BackendServer s) {
        s.old("3510", (form, files) -> BackendServer.ok(sorted(s.store.list("promoteCategories"), "SortCode")));
        s.old("3511", (form, files) -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : sorted(s.store.list("promotes"), "SortCode")) {
                if (CatalogueOps.str(p, "PromoteCategoryId").equals(form.getOrDefault("PromoteCategoryId", ""))) {
                    JsonObject item = p.deepCopy();
                    item.remove("VideoFileUrl");
                    found.add(item);
                }
            }
            return found.isEmpty() ? BackendServer.fail(1, "暂无数据") : BackendServer.ok(found, found.size());
        });
        s.old("3512", (form, files) -> {
            JsonObject p = s.store.find("promotes", "PromoteId", form.getOrDefault("PromoteId", ""));
            return p == null ? BackendServer.fail(1, "推广素材不存在") : BackendServer.ok(keepFile(s, p, "VideoFileUrl"));
        });

        s.svc("CommonService/GetLearningCategotys", (session, data) -> {
            JsonArray tree = new JsonArray();
            for (JsonElement e : s.store.list("learningCategories")) {
                JsonObject c = category(s.store, e.getAsJsonObject(), "CategoryId");
                if (!"0".equals(CatalogueOps.str(c, "ParentId"))) {
                    continue;
                }
                JsonArray children = new JsonArray();
                for (JsonElement f : s.store.list("learningCategories")) {
                    if (CatalogueOps.str(f.getAsJsonObject(), "ParentId").equals(CatalogueOps.str(c, "CategoryId"))) {
                        children.add(category(s.store, f.getAsJsonObject(), "SonCategoryId"));
                    }
                }
                c.add("Children", children);
                tree.add(c);
            }
            return BackendServer.svcOk(tree, tree.size());
        });
        s.svc("CommonService/GetLearningList", (session, data) -> {
            String son = CatalogueOps.str(data, "SonCategoryId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.store.list("learnings")) {
                JsonObject l = e.getAsJsonObject();
                if (CatalogueOps.str(l, "CategoryId").equals(CatalogueOps.str(data, "CategoryId"))
                        && (son.isEmpty() || son.equals(CatalogueOps.str(l, "SonCategoryId")))
                        && CatalogueOps.str(l, "Title").contains(CatalogueOps.str(data, "Search"))) {
                    JsonObject item = l.deepCopy();
                    item.addProperty("StateMark", stateMark(s.store, session, l));
                    found.add(item);
                }
            }
            JsonObject pagination = data.has("Pagination") ? data.getAsJsonObject("Pagination") : new JsonObject();
            String sidx = CatalogueOps.str(pagination, "sidx");
            if (!sidx.isEmpty()) {
                Comparator<JsonObject> by = found.isEmpty() || !found.get(0).get(sidx).getAsJsonPrimitive().isNumber()
                        ? Comparator.comparing(l -> CatalogueOps.str(l, sidx)) : Comparator.comparingDouble(l -> l.get(sidx).getAsDouble());
                found.sort("DESC".equalsIgnoreCase(CatalogueOps.str(pagination, "sord")) ? by.reversed() : by);
            }
            int rows = pagination.has("rows") ? pagination.get("rows").getAsInt() : 30;
            int page = pagination.has("page") ? pagination.get("page").getAsInt() : 1;
            return BackendServer.svcOk(CatalogueOps.page(found, page, rows), found.size());
        });
        s.svc("CommonService/GetLearningContent", (session, data) -> learning(s, session, data));
        s.svc("CommonService/GetLearningFile", (session, data) -> learning(s, session, data));
        s.svc("CommonService/AddStudyTime", (session, data) -> {
            JsonObject l = s.store.find("learnings", "SchoolMainId", CatalogueOps.str(data, "SchoolMainId"));
            if (l == null) {
                return BackendServer.svcFail(1, "课程不存在");
            }
            String key = session.account.get("id").getAsString() + ":" + CatalogueOps.str(l, "SchoolMainId");
            JsonObject times = s.store.map("studyTimes");
            times.addProperty(key, (times.has(key) ? times.get(key).getAsLong() : 0) + data.get("StudyTime").getAsLong());
            return BackendServer.svcOk(null, 0);
        });

        s.svc("CommonService/GetMsgContentList", (session, data) -> {
            JsonObject pagination = data.has("Pagination") ? data.getAsJsonObject("Pagination") : new JsonObject();
            List<JsonObject> all = sorted(s.store.list("messages"), CatalogueOps.str(pagination, "sidx"));
            if ("DESC".equalsIgnoreCase(CatalogueOps.str(pagination, "sord"))) {
                Collections.reverse(all);
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : all) {
                JsonObject item = m.deepCopy();
                item.remove("readBy");
                item.addProperty("ReadStatus", m.getAsJsonArray("readBy").contains(session.account.get("id")) ? 4 : 0);
                found.add(item);
            }
            int rows = pagination.has("rows") ? pagination.get("rows").getAsInt() : 100;
            int page = pagination.has("page") ? pagination.get("page").getAsInt() : 1;
            JsonObject o = new JsonObject();
            o.addProperty("Code", 0);
            o.add("Data", CatalogueOps.page(found, page, rows));
            o.addProperty("RecordCount", found.size());
            o.addProperty("NoReadNum", CommonOps.unread(s.store, session.account));
            return BackendServer.json(o);
        });
        s.svc("CommonService/GetMsgContent", (session, data) -> {
            JsonObject m = s.store.find("messages", "ContentId", CatalogueOps.str(data, "ContentId"));
            if (m == null) {
                return BackendServer.svcFail(1, "消息不存在");
            }
            JsonObject item = m.deepCopy();
            item.remove("readBy");
            return BackendServer.svcOk(item, 1);
        });
        s.svc("CommonService/ReadMsgContent", (session, data) -> {
            boolean all = data.has("AllReadMark") && data.get("AllReadMark").getAsInt() == 1;
            JsonArray ids = data.has("ContentIds") ? data.getAsJsonArray("ContentIds") : new JsonArray();
            for (JsonElement e : s.store.list("messages")) {
                JsonArray readBy = e.getAsJsonObject().getAsJsonArray("readBy");
                if ((all || ids.contains(e.getAsJsonObject().get("ContentId"))) && !readBy.contains(session.account.get("id"))) {
                    readBy.add(session.account.get("id"));
                }
            }
            return BackendServer.svcOk(null, 0);
        });
    }

    /** The objects of a list ordered by a field, numbers by value and others as text. */
    static List<JsonObject> sorted(JsonArray list, String field) {
        List<JsonObject> out = new ArrayList<>();
        list.forEach(e -> out.add(e.getAsJsonObject()));
        out.sort(Comparator.comparing(o -> CatalogueOps.str(o, field), Comparator.comparing((String v) -> v.length()).thenComparing(v -> v)));
        return out;
    }

    /** A learning category with Total, the number of courses filed under it in the given field. */
    static JsonObject category(Store store, JsonObject c, String field) {
        JsonObject out = c.deepCopy();
        int total = 0;
        for (JsonElement e : store.list("learnings")) {
            total += CatalogueOps.str(e.getAsJsonObject(), field).equals(CatalogueOps.str(c, "CategoryId")) ? 1 : 0;
        }
        out.addProperty("Total", total);
        return out;
    }

    /** 0 not started, 1 studied for less than the course's StudyTime, 2 studied for that long. */
    static int stateMark(Store store, BackendServer.Session session, JsonObject l) {
        JsonElement t = store.map("studyTimes").get(session.account.get("id").getAsString() + ":" + CatalogueOps.str(l, "SchoolMainId"));
        return t == null ? 0 : t.getAsLong() < l.get("StudyTime").getAsLong() ? 1 : 2;
    }

    static BackendServer.Reply learning(BackendServer s, BackendServer.Session session, JsonObject data) {
        JsonObject l = s.store.find("learnings", "SchoolMainId", CatalogueOps.str(data, "SchoolMainId"));
        if (l == null) {
            return BackendServer.svcFail(1, "课程不存在");
        }
        JsonObject item = keepFile(s, l, "FileUrl").deepCopy();
        item.addProperty("StateMark", stateMark(s.store, session, l));
        return BackendServer.svcOk(item, 1);
    }

    /** Keeps the (tiny) file that an answer names, so that a GET of its address gives it. */
    static JsonObject keepFile(BackendServer s, JsonObject item, String field) {
        String url = CatalogueOps.str(item, field);
        if (!url.isEmpty()) {
            String key = url.replaceFirst("^https?://[^/]+/", "");
            s.putObject(key, ("stand-in " + key).getBytes(StandardCharsets.UTF_8));
        }
        return item;
    }
}
