// Stand-in for the app's backend server (used by the tests and the start command): sign-in and the member's own info.
package standin;

import com.google.gson.JsonObject;

import static standin.Router.Access.MEMBER;
import static standin.Router.Access.NONE;
import static standin.Router.Access.PUBLIC;
import static standin.Store.i;
import static standin.Store.obj;
import static standin.Store.s;

/**
 * POST /api/v1.4/oauth2/access_token (grants password, refresh_token, client_credentials and
 * social_credentials; a bad grant is 400, never 401), GET /api/v1.4/me and /me/info, and
 * GET /api/v2.0/ip: the caller's IP address and its place (data.json "ip_locations").
 */
public class AuthRoutes implements Routes {

    static final String V14 = "/api/v1.4";

    @Override
    public void register(Router router) {
        Store db = router.store;
        router.add("POST", V14 + "/oauth2/access_token", NONE, req -> token(db, req));
        router.add("GET", V14 + "/me", MEMBER, req -> me(db, req));
        router.add("GET", V14 + "/me/info", MEMBER, req -> me(db, req));
        // Twitter's sign-in page: nobody has a Twitter account here, so it never calls back.
        router.add("GET", "/twitter/authorize", NONE, req ->
                Reply.html("<html><body><p>ไม่มีบัญชี Twitter ที่เข้าสู่ระบบได้</p></body></html>"));
        router.add("GET", NovelRoutes.V20 + "/ip", PUBLIC, req -> {
            JsonObject data = new JsonObject(), place = db.first("ip_locations", l -> req.ip.startsWith(s(l, "prefix")));
            data.addProperty("ip", req.ip);
            data.addProperty("location", place == null ? "" : s(place, "location"));
            return Reply.ok(data);
        });
    }

    private Reply token(Store db, Req req) {
        JsonObject client = db.root.getAsJsonObject("client");
        if (!s(client, "client_id").equals(req.param("client_id")) || !s(client, "client_secret").equals(req.param("client_secret"))) {
            throw new Reply.Fail(400, "invalid_client", "Unknown client_id or client_secret");
        }
        String grant = req.param("grant_type", "");
        JsonObject user = null;
        String refresh = null;
        switch (grant) {
            case "client_credentials":
                break;
            case "password":
                String name = req.param("username", "").trim(), pass = req.param("password", "");
                if (name.isEmpty() || pass.isEmpty()) throw new Reply.Fail(400, "invalid_request", "กรุณากรอก \"username\" และ \"รหัสผ่าน\"");
                user = db.first("users", u -> s(u, "username").equalsIgnoreCase(name) && s(u, "password").equals(pass));
                if (user == null) throw new Reply.Fail(400, "invalid_grant", "ชื่อผู้ใช้หรือรหัสผ่านไม่ถูกต้อง");
                break;
            case "refresh_token":
                refresh = req.param("refresh_token", "");
                Integer owner = db.refresh.get(refresh);
                if (owner == null) throw new Reply.Fail(400, "invalid_grant", "The refresh token is unknown");
                user = db.byId("users", owner);
                break;
            case "social_credentials":
                user = social(db, req);
                break;
            default:
                throw new Reply.Fail(400, "unsupported_grant_type", "Unknown grant_type \"" + grant + "\"");
        }
        Integer userId = user == null ? null : i(user, "id");
        if (user != null && refresh == null) {
            refresh = db.newToken();
            db.refresh.put(refresh, userId);
        }
        JsonObject o = new JsonObject();
        o.addProperty("access_token", db.issue(userId));
        o.addProperty("expires_in", db.setting("token_ttl_seconds"));
        o.addProperty("token_type", "bearer");
        o.addProperty("scope", "");
        if (refresh != null) o.addProperty("refresh_token", refresh);
        o.addProperty("status", true);
        o.addProperty("code", 200);
        return Reply.json(200, o);
    }

    /** The member whose data links the given Facebook, Twitter or Google token. */
    private JsonObject social(Store db, Req req) {
        String social = req.param("social", "");
        String token = req.param(social + "_token", "");
        String secret = req.param("twitter_token_secret", "");
        JsonObject user = token.isEmpty() ? null : db.first("users", u -> {
            JsonObject links = obj(u, "social");
            if (links == null || !links.has(social)) return false;
            if (!social.equals("twitter")) return s(links, social).equals(token);
            JsonObject tw = obj(links, "twitter");
            return s(tw, "token").equals(token) && s(tw, "secret").equals(secret);
        });
        if (user == null) throw new Reply.Fail(400, "invalid_grant", "บัญชี " + social + " นี้ยังไม่ได้เชื่อมกับสมาชิก");
        return user;
    }

    private Reply me(Store db, Req req) {
        JsonObject data = new JsonObject();
        data.add("user_info", userInfo(db, req.user));
        return Reply.ok(data);
    }

    /** user_info as UserInfoDao reads it, with the writer's counts worked out from the data. */
    static JsonObject userInfo(Store db, JsonObject user) {
        int id = i(user, "id");
        JsonObject o = new JsonObject();
        o.addProperty("user_id", id);
        o.addProperty("username", s(user, "username"));
        o.addProperty("aliasname", s(user, "aliasname"));
        o.addProperty("thumb", s(user, "thumb"));
        JsonObject w = obj(user, "writer").deepCopy();
        int views = 0, comments = 0, stories = 0;
        for (JsonObject n : db.where("novels", n -> i(n, "user_id") == id && !Store.b(n, "deleted"))) {
            stories++;
            views += i(n, "view_all");
            comments += WriterRoutes.comments(db, i(n, "id"), -1).size();
        }
        w.addProperty("story", stories);
        w.addProperty("view", views);
        w.addProperty("comment", comments);
        o.add("writer", w);
        return o;
    }
}
