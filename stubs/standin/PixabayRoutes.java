// Stand-in for the Pixabay image search (used by the tests and the start command), served by the stand-in server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import static standin.Router.Access.NONE;
import static standin.Store.i;
import static standin.Store.s;

/**
 * GET /pixabay/api/?key=KEY&q=WORDS answers as Pixabay's search does, {"total", "totalHits",
 * "hits"}, over the images of data.json's "pixabay": those whose tags hold every word of q (all of
 * them for no words), with their URLs on this server's /files/. A key not in "pixabay"."keys" gets
 * Pixabay's plain-text 400.
 */
public class PixabayRoutes implements Routes {

    @Override
    public void register(Router router) {
        Store db = router.store;
        router.add("GET", "/pixabay/api", NONE, req -> {
            JsonObject pixabay = db.root.getAsJsonObject("pixabay");
            if (!pixabay.getAsJsonArray("keys").contains(new JsonPrimitive(req.param("key", "")))) {
                return new Reply(400, "text/plain; charset=utf-8", "[ERROR 400] Invalid or missing API key".getBytes(StandardCharsets.UTF_8));
            }
            String[] words = req.param("q", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
            JsonArray hits = new JsonArray();
            for (JsonElement e : pixabay.getAsJsonArray("images")) {
                JsonObject image = e.getAsJsonObject();
                String tags = s(image, "tags").toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String w : words) all &= tags.contains(w);
                if (all) hits.add(hit(db, image));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("total", hits.size());
            reply.addProperty("totalHits", hits.size());
            reply.add("hits", hits);
            return Reply.json(200, reply);
        });
    }

    private static JsonObject hit(Store db, JsonObject image) {
        String url = db.base + "/files/" + s(image, "file");
        JsonObject o = new JsonObject();
        o.addProperty("id", i(image, "id"));
        o.addProperty("tags", s(image, "tags"));
        for (String k : new String[] {"pageURL", "previewURL", "webformatURL", "largeImageURL"}) o.addProperty(k, url);
        return o;
    }
}
