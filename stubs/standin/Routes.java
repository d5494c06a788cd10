// Stand-in for the app's backend server (used by the tests and the start command): one area of routes.
package standin;

/**
 * One area of the server (sign-in, writer, comments, files ...). Each area adds its routes to the
 * router, and StandInServer.routes() lists the areas.
 */
public interface Routes {
    void register(Router router);
}
