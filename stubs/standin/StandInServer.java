// Stand-in for the app's backend server (used by the tests and the start command): the HTTP server.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * A small working replacement of the app's backend on this machine. It keeps its data in memory
 * (loaded from standin/data.json at every start) and answers the paths the app calls under
 * url() + "/api/v1.4/...", "/api/v1.5/..." and "/api/v2.0/...". Tests start it on a free port and set the system property
 * "writer.server" to url().
 */
public class StandInServer {

    /** The route classes, one per area. A new area is one more entry here. */
    static Routes[] routes() {
        return new Routes[] {new AuthRoutes(), new WriterRoutes(), new CommentRoutes(), new FileRoutes(), new NovelRoutes(), new SalesRoutes(), new GalleryRoutes(), new PixabayRoutes(), new EditorRoutes()};
    }

    private final HttpServer http;
    private final Router router;

    private StandInServer(HttpServer http) throws IOException {
        this.http = http;
        this.router = new Router(new Store(url()));
        for (Routes r : routes()) r.register(router);
        http.createContext("/", this::serve);
    }

    /** Starts the server on 127.0.0.1 at the port (0: a free one). */
    public static StandInServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http);
        http.start();
        return server;
    }

    /** The base, such as http://127.0.0.1:8080 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The data the server holds now, for a test to look at. */
    public Store store() {
        return router.store;
    }

    /**
     * Expires every access token issued so far (client and member). Refresh tokens stay valid, so
     * the app's next call gets 401 and has to go through its refresh path.
     */
    public void expireAccessTokens() {
        synchronized (router) {
            router.store.access.clear();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        synchronized (router) {
            try {
                Req req = new Req(ex);
                Router.Route route = router.find(req);
                if (route == null) throw Reply.notFound("Path " + req.path);
                authorize(req, route.access);
                reply = route.handler.handle(req);
            } catch (Reply.Fail f) {
                reply = f.reply();
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.error(500, "server_error", String.valueOf(e));
            }
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        // The data changes at any time: a client may keep a reply, but asks again before reusing it.
        ex.getResponseHeaders().set("Cache-Control", "private");
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Public reads need a client or member token, member routes a member token: else 401. */
    private void authorize(Req req, Router.Access access) {
        Store.Token t = router.store.live(req.token);
        if (t != null && t.userId != null) req.user = router.store.byId("users", t.userId);
        if (access == Router.Access.NONE) return;
        if (t == null) throw new Reply.Fail(401, "invalid_token", "The access token is missing, unknown or expired");
        if (access == Router.Access.MEMBER && req.user == null) throw new Reply.Fail(401, "invalid_token", "This needs a signed-in member's token");
    }
}
