// Stand-in for the app's backend server (used by the tests and the start command): the route table.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps a method and a path pattern such as "/api/v1.4/novel/{sid}/chapter/{cno}" to a handler.
 * Trailing slashes don't count; no two routes match the same method and path.
 */
public class Router {

    /** Who may call a route: anyone, any valid token (client or member), or a member token only. */
    public enum Access { NONE, PUBLIC, MEMBER }

    public interface Handler {
        Reply handle(Req req) throws Exception;
    }

    static class Route {
        final String method;
        final String[] parts;
        final Access access;
        final Handler handler;

        Route(String method, String pattern, Access access, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.access = access;
            this.handler = handler;
        }

        Map<String, String> match(String[] path) {
            if (path.length != parts.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                else if (!parts[i].equals(path[i])) return null;
            }
            return vars;
        }
    }

    /** The data every route works on. */
    public final Store store;
    private final List<Route> routes = new ArrayList<>();

    public Router(Store store) {
        this.store = store;
    }

    public Router add(String method, String pattern, Access access, Handler handler) {
        routes.add(new Route(method, pattern, access, handler));
        return this;
    }

    /** The route for the request, with its path variables put into req; null if none. */
    Route find(Req req) {
        String[] path = split(req.path);
        for (Route r : routes) {
            Map<String, String> vars = r.method.equals(req.method) ? r.match(path) : null;
            if (vars != null) {
                req.vars = vars;
                return r;
            }
        }
        return null;
    }

    static String[] split(String path) {
        String p = path.replaceAll("^/+|/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }
}
