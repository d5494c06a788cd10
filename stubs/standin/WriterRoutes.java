// Stand-in for the app's backend server (used by the tests and the start command): novels, chapters, quota, push.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;

import static standin.AuthRoutes.V14;
import static standin.Router.Access.MEMBER;
import static standin.Router.Access.PUBLIC;
import static standin.Store.b;
import static standin.Store.i;
import static standin.Store.obj;
import static standin.Store.s;

/**
 * The writer endpoints of the old stack (WriterApi) under /api/v1.4. A chapter is addressed by its
 * number within the novel; number 0 is the novel's preface. A chapter holds its published title
 * and body (or, while "published" is false, its unpublished text) and a "draft" with edits not yet
 * published.
 */
public class WriterRoutes implements Routes {

    Store db;

    @Override
    public void register(Router router) {
        db = router.store;
        router.add("GET", V14 + "/user/{uid}/novel", PUBLIC, this::userNovels);
        router.add("POST", V14 + "/novel/create", MEMBER, this::createNovel);
        router.add("POST", V14 + "/novel/create/validate", PUBLIC, req -> Reply.ack(titleFree(req.param("title", ""), 0)));
        router.add("GET", V14 + "/novel/{sid}", PUBLIC, req -> {
            JsonObject n = novel(db, req), member = new JsonObject();
            JsonArray fans = n.getAsJsonArray("favorites");
            member.addProperty("is_favorite", fans != null && req.user != null && fans.contains(req.user.get("id")));
            JsonObject data = new JsonObject();
            data.add("header", story(n));
            data.add("member", member);
            return Reply.ok(data);
        });
        router.add("PUT", V14 + "/novel/{sid}", MEMBER, this::editNovel);
        router.add("GET", V14 + "/novel/{sid}/preface", PUBLIC, this::preface);
        router.add("GET", V14 + "/novel/{sid}/chapter", PUBLIC, this::chapterList);
        router.add("POST", V14 + "/novel/{sid}/chapter/create", MEMBER, this::createChapter);
        router.add("GET", V14 + "/novel/{sid}/chapter/{cno}", PUBLIC, this::chapter);
        router.add("POST", V14 + "/novel/{sid}/chapter/{cno}/update", MEMBER, this::updateChapter);
        router.add("PUT", V14 + "/novel/{sid}/chapter/{cno}/hide", MEMBER, req -> flag(ownChapter(req), "hidden", true));
        router.add("PUT", V14 + "/novel/{sid}/chapter/{cno}/show", MEMBER, req -> flag(ownChapter(req), "hidden", false));
        router.add("DELETE", V14 + "/novel/{sid}/chapter/{cno}", MEMBER, this::deleteChapter);
        router.add("POST", V14 + "/novel/{sid}/quota/check", MEMBER, req -> Reply.ok(quota(own(req), req.intParam("chapter", 0))));
        router.add("PUT", V14 + "/novel/{sid}/quota", MEMBER, this::useQuota);
        router.add("PUT", V14 + "/push", PUBLIC, this::push);
    }

    /** The writer routes' handlers and shapes over the data, for the other areas. */
    static WriterRoutes on(Store db) {
        WriterRoutes w = new WriterRoutes();
        w.db = db;
        return w;
    }

    // ---- lookups ----

    /** The novel of {sid}, if the caller may see it (hidden ones only for the owner). */
    static JsonObject novel(Store db, Req req) {
        JsonObject n = db.byId("novels", req.var("sid"));
        if (n == null || b(n, "deleted") || (b(n, "hidden") && i(n, "user_id") != req.userId())) throw Reply.notFound("Novel");
        return n;
    }

    JsonObject own(Req req) {
        JsonObject n = db.byId("novels", req.var("sid"));
        if (n == null || b(n, "deleted")) throw Reply.notFound("Novel");
        if (i(n, "user_id") != req.userId()) throw Reply.forbidden();
        return n;
    }

    static JsonObject chapterOf(Store db, JsonObject novel, int cno) {
        JsonObject c = db.first("chapters", x -> i(x, "story_id") == i(novel, "id") && i(x, "chapter") == cno);
        if (c == null) throw Reply.notFound("Chapter");
        return c;
    }

    /** The comments (not deleted) of a novel's chapter, or with cno -1 of the whole novel. */
    static List<JsonObject> comments(Store db, int sid, int cno) {
        return db.where("comments", c -> i(c, "story_id") == sid && (cno < 0 || i(c, "chapter") == cno) && !b(c, "deleted"));
    }

    /** The pack (not deleted, and with selling on sale) that holds the chapter, or null. */
    static JsonObject packOf(Store db, JsonObject c, boolean selling) {
        return db.first("packs", p -> i(p, "story_id") == i(c, "story_id") && !b(p, "pack_delete") && (!selling || b(p, "selling")) && p.getAsJsonArray("chapter_list").contains(c.get("chapter")));
    }

    static List<JsonObject> salesOf(Store db, JsonObject pack) {
        return db.where("sales", x -> i(x, "pack_id") == i(pack, "pack_id"));
    }

    static List<JsonObject> packsOnSale(Store db, int sid) {
        return db.where("packs", p -> i(p, "story_id") == sid && b(p, "selling") && !b(p, "pack_delete"));
    }

    /** A draft row's text: the chapter's unpublished edits, else the chapter while unpublished; null for none. */
    static JsonObject draftOf(JsonObject c) {
        return obj(c, "draft") != null ? obj(c, "draft") : b(c, "published") ? null : c;
    }

    private JsonObject ownChapter(Req req) {
        return chapterOf(db, own(req), req.var("cno"));
    }

    static boolean isOwner(JsonObject novel, Req req) {
        return i(novel, "user_id") == req.userId();
    }

    /** Readers see published, shown chapters; the owner sees all. */
    static JsonObject readable(Store db, Req req, JsonObject novel, int cno) {
        JsonObject c = chapterOf(db, novel, cno);
        if (!isOwner(novel, req) && (!b(c, "published") || b(c, "hidden"))) throw Reply.notFound("Chapter");
        return c;
    }

    static List<JsonObject> sorted(List<JsonObject> list, String key, boolean desc) {
        Comparator<JsonObject> by = key.equals("last_update") || key.endsWith("_at") ? Comparator.comparingLong(o -> Store.millis(s(o, key))) : Comparator.comparingInt(o -> i(o, key));
        list.sort(desc ? by.reversed() : by);
        return list;
    }

    private Reply flag(JsonObject o, String key, boolean value) {
        o.addProperty(key, value);
        return Reply.ack(true);
    }

    // ---- JSON shapes ----

    /** A novel as NovelCoverHeaderDao's header and NovelDao's story read it. */
    JsonObject story(JsonObject n) {
        JsonObject o = n.deepCopy(), writer = db.byId("users", i(n, "user_id"));
        for (String internal : new String[] {"preface", "quota", "favorites"}) o.remove(internal);
        List<JsonObject> chapters = db.where("chapters", c -> i(c, "story_id") == i(n, "id")), comments = comments(db, i(n, "id"), -1);
        o.addProperty("writer", s(writer, "aliasname"));
        o.addProperty("username", s(writer, "username"));
        o.addProperty("thumb_full", s(n, "thumb"));
        o.addProperty("chapter", chapters.stream().filter(c -> b(c, "published")).count());
        o.addProperty("isBan", b(n, "isban"));
        o.addProperty("isban_in_chapter", chapters.stream().anyMatch(c -> b(c, "isban")));
        o.addProperty("comment", comments.stream().filter(c -> i(c, "secondary_index") == 0).count());
        o.addProperty("comment_all", comments.size());
        o.addProperty("favorite", n.has("favorites") ? n.getAsJsonArray("favorites").size() : 0);
        return o;
    }

    /** {"novel": [{id, title, type, chapter, thumb, ...}], "total": n} as MeNovelDao reads it. */
    JsonObject novelList(List<JsonObject> novels, int total) {
        JsonArray list = new JsonArray();
        for (JsonObject n : novels) {
            JsonObject st = story(n), o = new JsonObject();
            for (String k : new String[] {"id", "title", "type", "chapter", "thumb", "last_update", "hidden", "category_main_title"}) o.add(k, st.get(k));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("novel", list);
        data.addProperty("total", total);
        return data;
    }

    /**
     * A chapter as ChapterUrlDao, NovelEditDetailItemDao and NovelDao's chapter list read it. With
     * "role" the title and body are the editable text (the draft when there is one), otherwise the
     * published text.
     */
    JsonObject chapterJson(JsonObject c, boolean role) {
        JsonObject o = new JsonObject(), draft = obj(c, "draft");
        boolean published = b(c, "published");
        o.addProperty("chapter", i(c, "chapter"));
        o.addProperty("title", role && draft != null ? s(draft, "title") : s(c, "title"));
        o.addProperty("body", role && draft != null ? s(draft, "body") : s(c, "body"));
        o.addProperty("title_publish", published ? s(c, "title") : "");
        o.addProperty("mode", published && draft == null ? "publish" : "draft");
        o.addProperty("is_voted", false);
        o.addProperty("warning_text", b(c, "isban") ? "ตอนนี้ถูกระงับการเผยแพร่" : "");
        o.addProperty("last_update", role && draft != null ? s(draft, "last_update") : s(c, "last_update"));
        o.addProperty("isban", b(c, "isban"));
        o.addProperty("isclose", b(c, "hidden"));
        o.addProperty("hidden", b(c, "hidden"));
        o.addProperty("published", published);
        o.addProperty("comments", comments(db, i(c, "story_id"), i(c, "chapter")).size());
        o.addProperty("votes", i(c, "votes"));
        o.addProperty("visitors", i(c, "views"));
        return o;
    }

    /** The novel's packs as MyPackDao reads them. */
    JsonObject packSet(JsonObject n) {
        JsonArray set = new JsonArray(), selected = new JsonArray();
        for (JsonObject p : db.where("packs", p -> i(p, "story_id") == i(n, "id") && !b(p, "pack_delete"))) {
            JsonObject o = p.deepCopy();
            o.addProperty("sell_count", salesOf(db, p).size());
            set.add(o);
            for (JsonElement ch : p.getAsJsonArray("chapter_list")) if (!selected.contains(ch)) selected.add(ch);
        }
        JsonObject data = new JsonObject();
        data.add("selected_chapter", selected);
        data.add("pack_set", set);
        return data;
    }

    static String html(String title, String body) {
        String t = title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + t + "</title></head><body><h1>" + t + "</h1>" + body + "</body></html>";
    }

    // ---- handlers ----

    Reply notifications(Req req) {
        List<JsonObject> list = sorted(db.where("comments", c -> {
            JsonObject n = db.byId("novels", i(c, "story_id"));
            return i(n, "user_id") == req.userId() && i(c, "user_id") != req.userId() && !b(c, "deleted");
        }), "created_at", true);
        JsonArray events = new JsonArray();
        for (JsonObject c : Store.page(list, req.intParam("page", 1), req.intParam("limit", db.setting("page_size")))) {
            JsonObject u = db.byId("users", i(c, "user_id")), who = new JsonObject(), note = new JsonObject(), e = new JsonObject();
            who.addProperty("user_id", i(u, "id"));
            who.addProperty("username", s(u, "username"));
            who.addProperty("aliasname", s(u, "aliasname"));
            who.addProperty("thumbnail", s(u, "thumb"));
            who.addProperty("last_update", s(c, "created_at"));
            boolean sub = i(c, "secondary_index") > 0;
            // The novel the comment is on, whose comments the app then opens
            note.addProperty("id", i(c, "story_id"));
            note.addProperty("type", sub ? "subcomment" : "comment");
            note.addProperty("chapter", i(c, "chapter"));
            note.addProperty("title", s(db.byId("novels", i(c, "story_id")), "title"));
            note.addProperty("message", s(c, "message"));
            note.addProperty("main_comment_id", i(c, "primary_index"));
            note.addProperty("sub_comment_id", i(c, "secondary_index"));
            note.add("sticker", CommentRoutes.sticker(db, c));
            JsonArray participants = new JsonArray();
            participants.add(who);
            e.add("participant", participants);
            e.add("notification", note);
            e.addProperty("last_update", s(c, "created_at"));
            events.add(e);
        }
        JsonObject data = new JsonObject();
        data.add("events", events);
        return Reply.ok(data);
    }

    private Reply userNovels(Req req) {
        int uid = req.var("uid");
        if (db.byId("users", uid) == null) throw Reply.notFound("User");
        List<JsonObject> list = sorted(db.where("novels", n -> i(n, "user_id") == uid && !b(n, "deleted") && (!b(n, "hidden") || uid == req.userId())), "last_update", true);
        if (list.isEmpty()) throw new Reply.Fail(404, "not_found", "ไม่พบนิยาย");
        return Reply.ok(novelList(Store.page(list, req.intParam("page", 1), req.intParam("limit", db.setting("page_size"))), list.size()));
    }

    boolean titleFree(String title, int exceptId) {
        String t = title.trim();
        return !t.isEmpty() && db.first("novels", n -> !b(n, "deleted") && i(n, "id") != exceptId && s(n, "title").trim().equalsIgnoreCase(t)) == null;
    }

    private static JsonArray tags(String text) {
        JsonArray a = new JsonArray();
        for (String t : text.split(",")) if (!t.trim().isEmpty()) a.add(t.trim());
        return a;
    }

    private Reply createNovel(Req req) {
        String title = req.param("title", "").trim();
        if (!titleFree(title, 0)) throw new Reply.Fail(400, "invalid_title", "ชื่อนิยายว่างหรือซ้ำกับเรื่องอื่น");
        JsonObject n = new JsonObject();
        n.addProperty("user_id", req.userId());
        n.addProperty("title", title);
        n.addProperty("description", req.param("abstract", ""));
        n.addProperty("type", req.intParam("type", 2) == 1 ? "story_short" : "story_long");
        n.addProperty("category_main", req.intParam("main_group", 0));
        n.addProperty("category_sub", req.intParam("groupa", 0));
        JsonObject category = db.byId("categories", i(n, "category_main"));
        JsonArray subs = category == null ? new JsonArray() : category.getAsJsonArray("sub");
        n.addProperty("category_main_title", s(category, "title"));
        n.addProperty("category_sub_title", i(n, "category_sub") >= 0 && i(n, "category_sub") < subs.size() ? subs.get(i(n, "category_sub")).getAsString() : "");
        n.addProperty("story_info", req.param("story_info", ""));
        n.add("tags", tags(req.param("tags", "")));
        n.addProperty("thumb", db.settingText("default_novel_thumb"));
        n.addProperty("allow_comment", true);
        n.addProperty("published", true);
        n.addProperty("submit_date", Store.now());
        n.addProperty("last_update", Store.now());
        JsonObject preface = new JsonObject(), quota = new JsonObject();
        preface.addProperty("body", "");
        preface.addProperty("last_update", Store.now());
        quota.addProperty("max", db.setting("default_quota"));
        quota.addProperty("period_hours", 24);
        quota.add("used", new JsonArray());
        n.add("preface", preface);
        n.add("quota", quota);
        db.insert("novels", n);
        JsonObject data = new JsonObject();
        data.addProperty("acknowledged", true);
        data.addProperty("id", i(n, "id"));
        return Reply.ok(data);
    }

    private Reply editNovel(Req req) {
        JsonObject n = own(req);
        String title = req.param("title", s(n, "title")).trim();
        if (!titleFree(title, i(n, "id"))) throw new Reply.Fail(400, "invalid_title", "ชื่อนิยายว่างหรือซ้ำกับเรื่องอื่น");
        n.addProperty("title", title);
        n.addProperty("description", req.param("description", s(n, "description")));
        if (req.has("tags")) n.add("tags", tags(req.param("tags")));
        if (req.has("icon_id")) {
            // The cover is one of the member's images (or a shared one, user 0).
            JsonObject icon = db.byId("files", req.intParam("icon_id", 0));
            if (icon == null || (i(icon, "user_id") != req.userId() && i(icon, "user_id") != 0)) throw new Reply.Fail(400, "invalid_icon", "ไม่พบรูปปก");
            n.addProperty("icon_id", i(icon, "id"));
            n.addProperty("thumb", s(icon, "url"));
        }
        n.addProperty("last_update", Store.now());
        return Reply.ack(true);
    }

    private Reply preface(Req req) {
        JsonObject n = novel(db, req), p = obj(n, "preface");
        if (req.has("render_html")) return Reply.html(html(s(n, "title"), s(p, "body")));
        JsonObject data = new JsonObject();
        data.add("preface", p);
        data.addProperty("title", "ข้อมูลเบื้องต้น");
        data.addProperty("last_update", s(p, "last_update"));
        data.addProperty("isban", false);
        return Reply.ok(data);
    }

    /** NovelDao's data: the story and its chapters (paged, "order" asc or desc). */
    private Reply chapterList(Req req) {
        JsonObject n = novel(db, req), data = new JsonObject();
        boolean owner = isOwner(n, req);
        List<JsonObject> list = sorted(db.where("chapters", c -> i(c, "story_id") == i(n, "id") && b(c, "published") && (owner || !b(c, "hidden"))), "chapter", "desc".equals(req.param("order")));
        JsonArray chapters = new JsonArray();
        for (JsonObject c : Store.page(list, req.intParam("page", 1), req.intParam("limit", 50))) {
            JsonObject o = chapterJson(c, false);
            o.remove("body");
            JsonObject pack = packOf(db, c, false);
            if (pack != null) {
                JsonObject selling = new JsonObject();
                selling.add("pack_id", pack.get("pack_id"));
                selling.add("title", pack.get("name"));
                selling.add("description", pack.get("tagline"));
                selling.add("state", pack.get("state"));
                selling.addProperty("accessibility", !pack.getAsJsonArray("chapter_free").contains(c.get("chapter")));
                selling.addProperty("accessibility_mode", "pack");
                o.add("selling", selling);
            }
            chapters.add(o);
        }
        data.add("story", story(n));
        data.add("chapter_list", chapters);
        data.addProperty("total", list.size());
        data.addProperty("is_story_short", "story_short".equals(s(n, "type")));
        return Reply.ok(data);
    }

    private Reply chapter(Req req) {
        JsonObject n = novel(db, req);
        int cno = req.var("cno");
        boolean role = "role".equals(req.param("with"));
        if (cno == 0) {
            JsonObject p = obj(n, "preface"), o = new JsonObject();
            if (req.has("render_html")) return Reply.html(html(s(n, "title"), s(p, "body")));
            o.addProperty("chapter", 0);
            o.addProperty("mode", "publish");
            o.addProperty("title", "");
            o.addProperty("title_publish", "");
            o.addProperty("body", s(p, "body"));
            o.addProperty("last_update", s(p, "last_update"));
            o.addProperty("isban", false);
            return Reply.ok(o);
        }
        JsonObject c = readable(db, req, n, cno), o = chapterJson(c, role && isOwner(n, req));
        if (req.has("render_html")) return Reply.html(html(s(o, "title"), s(o, "body")));
        return Reply.ok(o);
    }

    /** A refusal the editors show: status true, acknowledged false and error_info. */
    private static Reply refuse(String title, String message) {
        JsonObject data = new JsonObject(), info = new JsonObject();
        info.addProperty("title", title);
        info.addProperty("message", message);
        data.addProperty("acknowledged", false);
        data.add("error_info", info);
        return Reply.ok(data);
    }

    private static Reply checkText(String title, String body) {
        if (title.trim().isEmpty()) return refuse("บันทึกไม่สำเร็จ", "กรุณาใส่ชื่อตอน");
        if (body.trim().isEmpty()) return refuse("บันทึกไม่สำเร็จ", "กรุณาใส่เนื้อหาของตอน");
        return null;
    }

    private static boolean publishing(Req req) {
        return req.has("isPublish") && !req.param("isPublish").equals("false") && !req.param("isPublish").equals("0");
    }

    private Reply createChapter(Req req) {
        JsonObject n = own(req);
        String title = req.param("title", ""), body = req.param("body", "");
        Reply refusal = checkText(title, body);
        if (refusal != null) return refusal;
        if (b(n, "islock") || b(n, "isban_forever")) return refuse("บันทึกไม่สำเร็จ", "นิยายเรื่องนี้ถูกระงับ ไม่สามารถเพิ่มตอนได้");
        JsonObject c = new JsonObject();
        c.addProperty("story_id", i(n, "id"));
        c.addProperty("chapter", db.where("chapters", x -> i(x, "story_id") == i(n, "id")).stream().mapToInt(x -> i(x, "chapter")).max().orElse(0) + 1);
        c.addProperty("title", title.trim());
        c.addProperty("body", body);
        c.addProperty("published", publishing(req));
        c.addProperty("hidden", false);
        c.addProperty("isban", false);
        c.addProperty("views", 0);
        c.addProperty("votes", 0);
        c.addProperty("last_update", Store.now());
        db.all("chapters").add(c);
        if (publishing(req)) n.addProperty("last_update", Store.now());
        JsonObject data = new JsonObject();
        data.addProperty("acknowledged", true);
        data.addProperty("chapter", i(c, "chapter"));
        return Reply.ok(data);
    }

    private Reply updateChapter(Req req) {
        JsonObject n = own(req);
        String title = req.param("title", ""), body = req.param("body", "");
        if (req.var("cno") == 0) {
            JsonObject p = obj(n, "preface");
            p.addProperty("body", body);
            p.addProperty("last_update", Store.now());
            return Reply.ack(true);
        }
        JsonObject c = chapterOf(db, n, req.var("cno"));
        Reply refusal = checkText(title, body);
        if (refusal != null) return refusal;
        if (publishing(req) && b(c, "isban")) return refuse("เผยแพร่ไม่สำเร็จ", "ตอนนี้ถูกระงับ ไม่สามารถเผยแพร่ได้");
        if (publishing(req) || !b(c, "published")) {
            c.addProperty("title", title.trim());
            c.addProperty("body", body);
            c.addProperty("last_update", Store.now());
            c.remove("draft");
            if (publishing(req)) {
                c.addProperty("published", true);
                n.addProperty("last_update", Store.now());
            }
        } else {
            JsonObject d = new JsonObject();
            d.addProperty("title", title.trim());
            d.addProperty("body", body);
            d.addProperty("last_update", Store.now());
            c.add("draft", d);
        }
        JsonObject data = new JsonObject();
        data.addProperty("acknowledged", true);
        data.addProperty("chapter", i(c, "chapter"));
        return Reply.ok(data);
    }

    /** Deletes a chapter; a chapter in a pack on sale stays. */
    private Reply deleteChapter(Req req) {
        JsonObject c = chapterOf(db, own(req), req.var("cno")), data = new JsonObject();
        if (packOf(db, c, true) != null) {
            data.addProperty("acknowledged", false);
            data.addProperty("msg", "ไม่สามารถลบตอนที่อยู่ในแพ็กที่กำลังวางขายได้");
            return Reply.ok(data);
        }
        db.remove("chapters", c);
        data.addProperty("acknowledged", true);
        return Reply.ok(data);
    }

    /**
     * The notification quota of a novel: "max" uses in any "period_hours"; remain_quota counts the
     * uses inside the last period, and refill_quota_datetime is when the oldest of them runs out.
     * granted tells whether the chapter may still be announced (published, shown, not yet used).
     */
    JsonObject quota(JsonObject n, int cno) {
        JsonObject q = obj(n, "quota"), data = new JsonObject();
        long period = i(q, "period_hours") * 3600_000L, now = System.currentTimeMillis(), oldest = Long.MAX_VALUE;
        int used = 0;
        boolean announced = false;
        for (JsonElement e : q.getAsJsonArray("used")) {
            long at = Store.millis(s(e.getAsJsonObject(), "at"));
            announced |= i(e.getAsJsonObject(), "chapter") == cno;
            if (at > now - period) {
                used++;
                oldest = Math.min(oldest, at);
            }
        }
        JsonObject c = db.first("chapters", x -> i(x, "story_id") == i(n, "id") && i(x, "chapter") == cno);
        data.addProperty("remain_quota", Math.max(0, i(q, "max") - used));
        data.addProperty("max_quota", i(q, "max"));
        data.addProperty("granted", c != null && b(c, "published") && !b(c, "hidden") && !b(c, "isban") && !announced);
        data.addProperty("refill_quota_datetime", Store.date(used == 0 ? now : oldest + period));
        return data;
    }

    private Reply useQuota(Req req) {
        JsonObject n = own(req);
        int cno = req.intParam("chapter", 0);
        JsonObject state = quota(n, cno);
        if (i(state, "remain_quota") <= 0 || (req.has("chapter") && !b(state, "granted"))) return Reply.ack(false);
        JsonObject use = new JsonObject();
        use.addProperty("chapter", cno);
        use.addProperty("at", Store.now());
        obj(n, "quota").getAsJsonArray("used").add(use);
        return Reply.ack(true);
    }

    /** Archives a device token registered for push; an unknown one is not acknowledged. */
    private Reply push(Req req) {
        String token = req.param("deviceToken", "");
        if (token.isEmpty()) throw new Reply.Fail(400, "invalid_request", "deviceToken is missing");
        JsonObject d = db.first("devices", x -> s(x, "device_token").equals(token));
        if (d == null) return Reply.ack(false);
        d.addProperty("state", "archived");
        d.addProperty("updated_at", Store.now());
        return Reply.ack(true);
    }
}
