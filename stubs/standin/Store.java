// Stand-in for the app's backend server (used by the tests and the start command): its in-memory data and tokens.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

/**
 * The server's data: the collections of stubs/standin/data.json (read from the class path, with
 * "{base}" replaced by the server's URL) kept in memory as JSON objects, plus the issued tokens.
 */
public class Store {

    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    final JsonObject root;
    final String base;
    /** Access token to its owner; a client-credentials token has no user id. */
    final Map<String, Token> access = new HashMap<>();
    /** Refresh token to the user id it was issued to. */
    final Map<String, Integer> refresh = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    static class Token {
        final Integer userId;
        final long expires;

        Token(Integer userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    Store(String base) throws IOException {
        this.base = base;
        try (InputStream in = Store.class.getResourceAsStream("/standin/data.json")) {
            if (in == null) throw new IOException("standin/data.json is not on the class path");
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            root = JsonParser.parseString(text).getAsJsonObject();
        }
    }

    // ---- collections ----

    /** A collection of data.json (created empty when the file has none). */
    public JsonArray all(String collection) {
        if (!root.has(collection)) root.add(collection, new JsonArray());
        return root.getAsJsonArray(collection);
    }

    public List<JsonObject> where(String collection, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : all(collection)) if (test.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        return list;
    }

    public JsonObject first(String collection, Predicate<JsonObject> test) {
        List<JsonObject> list = where(collection, test);
        return list.isEmpty() ? null : list.get(0);
    }

    public JsonObject byId(String collection, int id) {
        return first(collection, o -> i(o, "id") == id);
    }

    /** Adds the object, giving it the next "id" of the collection when it has none. */
    public JsonObject insert(String collection, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", nextId(collection, "id"));
        all(collection).add(o);
        return o;
    }

    public int nextId(String collection, String key) {
        int max = 0;
        for (JsonElement e : all(collection)) max = Math.max(max, i(e.getAsJsonObject(), key));
        return max + 1;
    }

    public void remove(String collection, JsonObject o) {
        all(collection).remove(o);
    }

    /** A setting of data.json's "settings" object. */
    public int setting(String key) {
        return i(root.getAsJsonObject("settings"), key);
    }

    public String settingText(String key) {
        return s(root.getAsJsonObject("settings"), key);
    }

    // ---- tokens ----

    String newToken() {
        byte[] b = new byte[20];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** Issues an access token for the user (null: a client token) and returns it. */
    String issue(Integer userId) {
        String t = newToken();
        access.put(t, new Token(userId, System.currentTimeMillis() + setting("token_ttl_seconds") * 1000L));
        return t;
    }

    /** The live token, or null when it is unknown or expired. */
    Token live(String token) {
        Token t = token == null ? null : access.get(token);
        if (t != null && t.expires <= System.currentTimeMillis()) {
            access.remove(token);
            return null;
        }
        return t;
    }

    // ---- small JSON and time helpers ----

    public static int i(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    public static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static boolean b(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    public static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonObject() ? null : e.getAsJsonObject();
    }

    static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Bangkok"));
        return f;
    }

    public static String date(long millis) {
        return format().format(new java.util.Date(millis));
    }

    public static String now() {
        return date(System.currentTimeMillis());
    }

    public static long millis(String date) {
        try {
            return format().parse(date).getTime();
        } catch (ParseException | RuntimeException e) {
            return 0;
        }
    }

    /** One page (1-based) of a list. */
    public static <T> List<T> page(List<T> list, int page, int limit) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * Math.max(limit, 1));
        return from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + Math.max(limit, 1)));
    }
}
