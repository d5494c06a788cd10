// Stand-in for the app's backend server (used by the tests and the start command): the writer's novel pages of the newer API.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static standin.Router.Access.MEMBER;
import static standin.Store.b;
import static standin.Store.i;
import static standin.Store.s;

/**
 * The writer's own novel pages under /api/v1.5 (chapter list, drafts, daily views, notifications)
 * and the list of the writer's novels under /api/v2.0, in the shapes of NovelChapterDao,
 * DraftListItem, NovelViewsDao and MyNovelResponseDao. A chapter's id is its number in the novel.
 */
public class NovelRoutes implements Routes {

    static final String V15 = "/api/v1.5", V20 = "/api/v2.0";

    private Store db;
    private WriterRoutes writer;

    @Override
    public void register(Router router) {
        db = router.store;
        writer = WriterRoutes.on(db);
        router.add("GET", V15 + "/me/writer/notification", MEMBER, writer::notifications);
        router.add("GET", V15 + "/novel/{sid}/chapter", MEMBER, this::chapters);
        router.add("GET", V15 + "/novel/{sid}/draft", MEMBER, this::drafts);
        router.add("GET", V15 + "/novel/{sid}/stat/view", MEMBER, this::views);
        router.add("GET", V20 + "/me/novel", MEMBER, this::myNovels);
    }

    private static JsonObject flags(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < pairs.length; k += 2) {
            Object v = pairs[k + 1];
            if (v instanceof Boolean) o.addProperty((String) pairs[k], (Boolean) v);
            else if (v instanceof Number) o.addProperty((String) pairs[k], (Number) v);
            else o.addProperty((String) pairs[k], String.valueOf(v));
        }
        return o;
    }

    /** A novel as dao.Story reads it. */
    JsonObject story(JsonObject n) {
        int id = i(n, "id");
        JsonObject writerUser = db.byId("users", i(n, "user_id")), o = new JsonObject();
        List<JsonObject> chapters = db.where("chapters", c -> i(c, "story_id") == id);
        List<JsonObject> comments = WriterRoutes.comments(db, id, -1);
        for (String k : new String[] {"id", "title", "description", "type", "thumb", "tags", "category_main", "category_main_title", "category_sub", "category_sub_title"}) o.add(k, n.get(k));
        o.addProperty("cover_image", s(n, "thumb"));
        o.addProperty("total_chapter", chapters.stream().filter(c -> b(c, "published")).count());
        o.addProperty("created_at", s(n, "submit_date"));
        o.addProperty("updated_at", s(n, "last_update"));
        o.addProperty("favorite_count", n.has("favorites") ? n.getAsJsonArray("favorites").size() : 0);
        o.add("comment_count", flags("overall", comments.size(), "main", comments.stream().filter(c -> i(c, "secondary_index") == 0).count()));
        o.add("view_count", flags("overall", i(n, "view_all"), "month", i(n, "view_month"), "today", i(n, "view_day"), "realtime", i(n, "view_day")));
        o.add("settings", flags("hidden", b(n, "hidden"), "allow_comment", b(n, "allow_comment"), "is_end", b(n, "is_end"), "show_on_application", !b(n, "hidden")));
        boolean chapterBanned = chapters.stream().anyMatch(c -> b(c, "isban"));
        o.add("state", flags("published", b(n, "published"), "banned", b(n, "isban"), "permanently_banned", b(n, "isban_forever"),
                "temporary_banned", b(n, "isban") && !b(n, "isban_forever"), "has_banned_chapter", chapterBanned, "updated_at", s(n, "last_update")));
        o.add("commerce", flags("selling_pack_count", WriterRoutes.packsOnSale(db, id).size()));
        o.addProperty("writer_id", i(writerUser, "id"));
        o.addProperty("writer_name", s(writerUser, "aliasname"));
        o.addProperty("writer_username", s(writerUser, "username"));
        return o;
    }

    /** The pack on sale or waiting that holds the chapter, as dao.PackItemDao reads it; null if none. */
    private JsonObject pack(JsonObject c) {
        JsonObject p = WriterRoutes.packOf(db, c, false);
        if (p == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("accessibility", !p.getAsJsonArray("chapter_free").contains(c.get("chapter")));
        o.addProperty("accessibility_mode", "pack");
        o.addProperty("allow_download", false);
        o.add("campaigns", new JsonArray());
        o.add("chapter_ids", p.get("chapter_list"));
        o.addProperty("description", s(p, "tagline"));
        o.add("paper", flags("size", "A4", "total_character", i(p, "character_total"), "total_page", i(p, "page_a4")));
        o.add("price", flags("amount", i(p, "price"), "coin", i(p, "price"), "currency", "THB"));
        o.addProperty("product_id", i(p, "pack_id"));
        o.addProperty("product_type", 1);
        o.addProperty("sold_count", WriterRoutes.salesOf(db, p).size());
        o.add("state", flags("selling", b(p, "selling")));
        o.addProperty("title", s(p, "name"));
        o.addProperty("total_chapter", i(p, "chapter_total"));
        return o;
    }

    /** A chapter as dao.ChapterListItem reads it; the owner also sees its unpublished draft. */
    private JsonObject chapter(JsonObject c) {
        JsonObject o = new JsonObject(), d = WriterRoutes.draftOf(c);
        int cno = i(c, "chapter");
        List<JsonObject> comments = WriterRoutes.comments(db, i(c, "story_id"), cno);
        o.addProperty("id", cno);
        o.addProperty("title", s(c, "title"));
        o.addProperty("updated_at", s(c, "last_update"));
        o.add("settings", flags("hidden", b(c, "hidden"), "allow_comment", true));
        o.add("state", flags("published", b(c, "published"), "banned", b(c, "isban"), "updated_at", s(c, "last_update")));
        o.add("engagements", flags("view", i(c, "views"), "vote", i(c, "votes"), "comment", comments.size(),
                "comment_main", comments.stream().filter(x -> i(x, "secondary_index") == 0).count()));
        if (d != null) {
            JsonObject item = new JsonObject();
            item.addProperty("id", cno);
            item.addProperty("title", s(d, "title"));
            item.addProperty("last_update", s(d, "last_update"));
            JsonArray drafts = new JsonArray();
            drafts.add(item);
            o.add("draft", drafts);
        }
        JsonObject commerce = new JsonObject(), pack = pack(c);
        commerce.addProperty("access_type", pack == null ? "free" : "pack");
        commerce.add("pack", pack);
        o.add("commerce", commerce);
        return o;
    }

    /**
     * The published chapters a page at a time (page, limit, sort asc or desc); status=draft lists
     * every chapter, unpublished ones too (order asc or desc), on one page when no page is asked.
     */
    private Reply chapters(Req req) {
        JsonObject n = writer.own(req);
        boolean all = "draft".equals(req.param("status"));
        String direction = req.param("sort", req.param("order", "asc"));
        List<JsonObject> list = WriterRoutes.sorted(db.where("chapters", c -> i(c, "story_id") == i(n, "id") && (all || b(c, "published"))), "chapter", "desc".equals(direction));
        List<JsonObject> page = req.has("page") ? Store.page(list, req.intParam("page", 1), req.intParam("limit", db.setting("page_size"))) : list;
        JsonArray chapters = new JsonArray();
        for (JsonObject c : page) chapters.add(chapter(c));
        JsonObject data = new JsonObject();
        // The chapter numbers up to the last one listed, the preface (0) counted: the app's chapter
        // index knows its last page by the chapter numbered total - 1.
        data.addProperty("total", list.stream().mapToInt(c -> i(c, "chapter")).max().orElse(0) + 1);
        data.add("chapter_list", chapters);
        data.addProperty("is_story_short", "story_short".equals(s(n, "type")));
        data.add("story", story(n));
        return Reply.ok(data);
    }

    /** The drafts (unpublished chapters and unpublished edits) as DraftListItem reads them. */
    private Reply drafts(Req req) {
        JsonObject n = writer.own(req), data = new JsonObject();
        JsonArray list = new JsonArray();
        int page = req.intParam("page", 1), limit = req.intParam("limit", db.setting("page_size"));
        List<JsonObject> chapters = WriterRoutes.sorted(db.where("chapters", c -> i(c, "story_id") == i(n, "id") && WriterRoutes.draftOf(c) != null),
                "chapter", !"asc".equals(req.param("sort")));
        for (JsonObject c : Store.page(chapters, page, limit)) {
            JsonObject d = WriterRoutes.draftOf(c), o = new JsonObject();
            String text = s(d, "body").replaceAll("<[^>]*>", "").trim();
            o.addProperty("id", i(c, "chapter"));
            o.addProperty("title", s(d, "title"));
            o.addProperty("last_character", text.substring(Math.max(0, text.length() - 50)));
            o.addProperty("updated_at", s(d, "last_update"));
            o.addProperty("latest_update_content_length", text.length());
            list.add(o);
        }
        data.add("draft_list", list);
        data.add("story", story(n));
        return Reply.ok(data);
    }

    /** The views of each of the last "last" days, today first; total is their sum. */
    private Reply views(Req req) {
        JsonObject n = writer.own(req);
        int last = Math.max(1, req.intParam("last", 30));
        long day = 24 * 3600_000L, today = Store.millis(Store.now().substring(0, 10) + "T00:00:00+0700");
        JsonArray views = new JsonArray();
        int total = 0;
        for (int k = 0; k < last; k++) {
            String date = Store.date(today - k * day);
            int view = db.where("daily_views", v -> i(v, "story_id") == i(n, "id") && date.startsWith(s(v, "date"))).stream().mapToInt(v -> i(v, "view")).sum();
            total += view;
            views.add(flags("view", view, "time", date));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", total);
        data.add("views", views);
        return Reply.ok(data);
    }

    /** The writer's novels a page at a time, each with its number of packs on sale. */
    private Reply myNovels(Req req) {
        List<JsonObject> list = WriterRoutes.sorted(db.where("novels", n -> i(n, "user_id") == req.userId() && !b(n, "deleted")), "last_update", true);
        JsonArray data = new JsonArray();
        for (JsonObject n : Store.page(list, req.intParam("page", 1), db.setting("page_size"))) {
            data.add(flags("id", i(n, "id"), "title", s(n, "title"), "totalSellingPack", WriterRoutes.packsOnSale(db, i(n, "id")).size()));
        }
        return Reply.ok(data);
    }
}
