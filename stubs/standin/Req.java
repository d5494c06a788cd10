// Stand-in for the app's backend server (used by the tests and the start command): one parsed request.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A request with its parameters from the query string and from the body (form-urlencoded or
 * multipart/form-data text parts); body values win. A key without "=" (as in "/me?dologin") has
 * the value "".
 */
public class Req {

    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final Map<String, String> form = new HashMap<>();
    Map<String, String> vars = new HashMap<>();
    /** The signed-in user of a member token; null for a client token or none. */
    public JsonObject user;
    /** The access token sent with the request, or null. */
    public String token;
    /** The caller's IP address, as the server sees it. */
    public final String ip;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod().toUpperCase();
        path = ex.getRequestURI().getPath();
        ip = ex.getRemoteAddress().getAddress().getHostAddress();
        query = parse(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (type.startsWith("multipart/form-data")) multipart(body, type);
        else if (body.length > 0) form.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.trim().contains(" ")) token = auth.trim().substring(auth.trim().indexOf(' ') + 1).trim();
        else if (param("access_token") != null && !param("access_token").isEmpty()) token = param("access_token");
    }

    /** A parameter from the body, else from the query string; null when absent. */
    public String param(String name) {
        return form.containsKey(name) ? form.get(name) : query.get(name);
    }

    public String param(String name, String fallback) {
        String v = param(name);
        return v == null ? fallback : v;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public boolean has(String name) {
        return param(name) != null;
    }

    /** A path variable as a number; a non-number answers 404. */
    public int var(String name) {
        try {
            return Integer.parseInt(vars.get(name));
        } catch (RuntimeException e) {
            throw Reply.notFound(name);
        }
    }

    public String varText(String name) {
        return vars.get(name);
    }

    public int userId() {
        return user == null ? 0 : user.get("id").getAsInt();
    }

    static Map<String, String> parse(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private void multipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so the values can be turned back into UTF-8 bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!m.find()) continue;
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            form.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
