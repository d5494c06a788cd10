// Stand-in for the app's backend server (used by the tests and the start command): comments and sticker packs.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

import static standin.AuthRoutes.V14;
import static standin.Router.Access.MEMBER;
import static standin.Router.Access.PUBLIC;
import static standin.Store.b;
import static standin.Store.i;
import static standin.Store.obj;
import static standin.Store.s;

/**
 * Comments, posted under /api/v1.4: a main comment has a primary_index (counted per novel) and
 * secondary_index 0; a reply has its main comment's primary_index and its own secondary_index
 * (1, 2, ...). Stickers come in packs a member owns until the pack's valid_until. /api/v2.0 gives
 * the comments in the camelCase shapes of MainCommentResponse and SubCommentResponse.
 */
public class CommentRoutes implements Routes {

    private Store db;

    @Override
    public void register(Router router) {
        db = router.store;
        router.add("POST", V14 + "/novel/{sid}/chapter/{cno}/comment", MEMBER, req -> post(req, false));
        router.add("POST", V14 + "/novel/{sid}/chapter/{cno}/subcomment", MEMBER, req -> post(req, true));
        router.add("GET", NovelRoutes.V20 + "/novel/{sid}/chapter/{cno}/comment", PUBLIC, req -> pageV2(req, false));
        router.add("GET", NovelRoutes.V20 + "/novel/{sid}/chapter/{cno}/subcomment", PUBLIC, req -> pageV2(req, true));
        router.add("GET", V14 + "/me/sticker", MEMBER, this::packs);
        router.add("GET", V14 + "/me/sticker/{pid}", MEMBER, this::stickers);
    }

    /** The comment's sticker as {id, name, url, pack_id}, or null. */
    static JsonElement sticker(Store db, JsonObject comment) {
        JsonObject ref = obj(comment, "sticker");
        JsonObject pack = ref == null ? null : db.byId("sticker_packs", i(ref, "pack_id")), sticker = stickerIn(pack, i(ref, "id"));
        if (sticker == null) return JsonNull.INSTANCE;
        JsonObject o = sticker.deepCopy();
        o.addProperty("pack_id", i(pack, "id"));
        return o;
    }

    /** The pack's sticker of that id, or null. */
    static JsonObject stickerIn(JsonObject pack, int id) {
        if (pack != null) for (JsonElement e : pack.getAsJsonArray("stickers")) if (i(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    private List<JsonObject> thread(int sid, int primary) {
        return WriterRoutes.sorted(db.where("comments", c -> i(c, "story_id") == sid && i(c, "primary_index") == primary && i(c, "secondary_index") > 0), "secondary_index", false);
    }

    /** A comment as MainCommentItem (with its first replies) or SubCommentItem reads it. */
    private JsonObject itemV2(JsonObject c, JsonObject novel, boolean main) {
        JsonObject u = db.byId("users", i(c, "user_id")), o = new JsonObject();
        boolean deleted = b(c, "deleted");
        List<JsonObject> replies = thread(i(c, "story_id"), i(c, "primary_index"));
        o.addProperty("userId", i(u, "id"));
        o.addProperty("username", s(u, "username"));
        o.addProperty("aliasname", s(u, "aliasname"));
        o.addProperty("thumbnail", s(u, "thumb"));
        o.addProperty("createdAt", s(c, "created_at"));
        o.addProperty("deleted", deleted);
        o.addProperty("message", deleted ? "" : s(c, "message"));
        o.addProperty("position", i(novel, "user_id") == i(u, "id") ? "writer" : "reader");
        o.addProperty("isCrew", false);
        o.addProperty("chapterId", i(c, "chapter"));
        o.addProperty("chapterIndex", i(c, "chapter"));
        o.addProperty("primaryIndex", i(c, "primary_index"));
        o.addProperty("secondaryIndex", i(c, "secondary_index"));
        o.addProperty("secondaryLastIndex", replies.isEmpty() ? 0 : i(replies.get(replies.size() - 1), "secondary_index"));
        o.add("sticker", sticker(db, c));
        if (main) {
            JsonArray shown = new JsonArray();
            for (JsonObject r : replies.subList(0, Math.min(2, replies.size()))) shown.add(itemV2(r, novel, false));
            o.add("subcomment", shown);
            o.addProperty("hasMore", replies.size() > shown.size());
        }
        return o;
    }

    /** A page of a chapter's main comments, or with sub of the replies to ?primary=. */
    private Reply pageV2(Req req, boolean sub) {
        JsonObject n = WriterRoutes.novel(db, req), ch = WriterRoutes.readable(db, req, n, req.var("cno"));
        List<JsonObject> all = sub ? thread(i(n, "id"), req.intParam("primary", 0))
                : WriterRoutes.sorted(db.where("comments", x -> i(x, "story_id") == i(n, "id") && i(x, "chapter") == i(ch, "chapter") && i(x, "secondary_index") == 0), "primary_index", false);
        int page = Math.max(1, req.intParam("page", 1)), limit = req.intParam("limit", db.setting("page_size"));
        JsonArray list = new JsonArray();
        for (JsonObject c : Store.page(all, page, limit)) list.add(itemV2(c, n, !sub));
        JsonObject data = new JsonObject(), info = new JsonObject();
        info.addProperty("hasNext", page * limit < all.size());
        info.addProperty("page", page);
        info.addProperty("total", all.size());
        data.add("list", list);
        data.add("pageInfo", info);
        return Reply.ok(data);
    }

    private Reply post(Req req, boolean reply) {
        JsonObject n = WriterRoutes.novel(db, req), ch = WriterRoutes.readable(db, req, n, req.var("cno"));
        String message = req.param("message", "").trim();
        if (!b(n, "allow_comment")) throw new Reply.Fail(403, "comment_closed", "นิยายเรื่องนี้ปิดการแสดงความคิดเห็น");
        if (message.isEmpty()) throw new Reply.Fail(400, "invalid_request", "กรุณาพิมพ์ข้อความ");
        JsonObject c = new JsonObject();
        c.addProperty("story_id", i(n, "id"));
        c.addProperty("chapter", i(ch, "chapter"));
        c.addProperty("user_id", req.userId());
        c.addProperty("message", message);
        c.addProperty("created_at", Store.now());
        c.addProperty("deleted", false);
        if (reply) {
            int primary = req.intParam("primary", 0);
            JsonObject main = db.first("comments", x -> i(x, "story_id") == i(n, "id") && i(x, "chapter") == i(ch, "chapter") && i(x, "primary_index") == primary && i(x, "secondary_index") == 0);
            if (main == null || b(main, "deleted")) throw Reply.notFound("Comment");
            List<JsonObject> replies = thread(i(n, "id"), primary);
            c.addProperty("primary_index", primary);
            c.addProperty("secondary_index", replies.isEmpty() ? 1 : i(replies.get(replies.size() - 1), "secondary_index") + 1);
        } else {
            c.addProperty("primary_index", db.where("comments", x -> i(x, "story_id") == i(n, "id")).stream().mapToInt(x -> i(x, "primary_index")).max().orElse(0) + 1);
            c.addProperty("secondary_index", 0);
        }
        if (!req.param("sticker", "").isEmpty()) c.add("sticker", ownedSticker(req));
        db.insert("comments", c);
        JsonObject data = new JsonObject();
        data.addProperty("acknowledged", true);
        data.addProperty("primary_index", i(c, "primary_index"));
        data.addProperty("secondary_index", i(c, "secondary_index"));
        return Reply.ok(data);
    }

    /** "packId:stickerId" of a pack the member owns and that has not run out; else 400. */
    private JsonObject ownedSticker(Req req) {
        String[] parts = req.param("sticker").split(":");
        Reply.Fail bad = new Reply.Fail(400, "invalid_sticker", "ไม่สามารถใช้สติกเกอร์นี้ได้");
        try {
            int packId = Integer.parseInt(parts[0].trim()), id = Integer.parseInt(parts[1].trim());
            JsonObject own = ownership(req, packId), pack = db.byId("sticker_packs", packId);
            if (own == null || stickerIn(pack, id) == null || Store.millis(s(own, "valid_until")) < System.currentTimeMillis()) throw bad;
            JsonObject ref = new JsonObject();
            ref.addProperty("pack_id", packId);
            ref.addProperty("id", id);
            return ref;
        } catch (RuntimeException e) {
            if (e instanceof Reply.Fail) throw e;
        }
        throw bad;
    }

    /** The member's {pack, valid_until} entry for the pack, or null. */
    private JsonObject ownership(Req req, int packId) {
        for (JsonElement e : req.user.getAsJsonArray("stickers")) if (i(e.getAsJsonObject(), "pack") == packId) return e.getAsJsonObject();
        return null;
    }

    private Reply packs(Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : req.user.getAsJsonArray("stickers")) {
            JsonObject pack = db.byId("sticker_packs", i(e.getAsJsonObject(), "pack"));
            if (pack == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", i(pack, "id"));
            o.addProperty("name", s(pack, "name"));
            o.addProperty("logo", s(pack, "logo"));
            o.addProperty("version", s(pack, "version"));
            o.addProperty("valid_until", s(e.getAsJsonObject(), "valid_until"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        data.add("packages", list);
        return Reply.ok(data);
    }

    private Reply stickers(Req req) {
        int packId = req.var("pid");
        JsonObject pack = db.byId("sticker_packs", packId);
        if (pack == null || ownership(req, packId) == null) throw Reply.notFound("Sticker pack");
        JsonObject data = new JsonObject();
        data.add("list", pack.getAsJsonArray("stickers").deepCopy());
        return Reply.ok(data);
    }
}
