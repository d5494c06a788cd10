// Stand-in for the app's backend server (used by the tests and the start command): the member's image folders.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.AuthRoutes.V14;
import static standin.Router.Access.MEMBER;
import static standin.Store.i;
import static standin.Store.s;

/**
 * The member's images under /api/v1.4/me/file, as the gallery browses them. GET me/file?folder=ID&page=N
 * lists one page of a folder (without a folder: of the top level); DELETE me/file/{id}?folder=ID
 * deletes one of the member's images. The top level holds folder 0, the images uploaded into no
 * folder (POST me/file), and the member's folders of "folders" whose parent_id is 0. A folder's
 * "directory" is the path of its ids, as "/folder/1/2", under the top level "/"; its
 * "parentDirectory" is its parent's (null at the top level). A page lists subfolders, then images,
 * newest first.
 */
public class GalleryRoutes implements Routes {

    /** The name of folder 0. */
    static final String UPLOADS = "รูปที่อัปโหลด";

    private Store db;

    @Override
    public void register(Router router) {
        db = router.store;
        router.add("GET", V14 + "/me/file", MEMBER, this::list);
        router.add("DELETE", V14 + "/me/file/{id}", MEMBER, this::delete);
    }

    private Reply list(Req req) {
        int uid = req.userId();
        List<JsonObject> entries = new ArrayList<>();
        JsonObject data = new JsonObject();
        if (req.param("folder", "").isEmpty()) {
            data.add("parentDirectory", JsonNull.INSTANCE);
            data.addProperty("directory", "/");
            data.add("name", JsonNull.INSTANCE);
            data.addProperty("category", "root");
            entries.add(directory(0, UPLOADS));
            for (JsonObject f : folders(uid, 0)) entries.add(directory(i(f, "id"), s(f, "name")));
        } else {
            int id = req.intParam("folder", -1);
            JsonObject folder = id == 0 ? null : folder(uid, id);
            data.addProperty("parentDirectory", folder == null || i(folder, "parent_id") == 0 ? "/" : path(folder(uid, i(folder, "parent_id"))));
            data.addProperty("directory", id == 0 ? "/folder/0" : path(folder));
            data.addProperty("name", id == 0 ? UPLOADS : s(folder, "name"));
            data.addProperty("category", "user");
            if (id != 0) for (JsonObject f : folders(uid, id)) entries.add(directory(i(f, "id"), s(f, "name")));
            List<JsonObject> images = db.where("files", f -> i(f, "user_id") == uid && i(f, "folder_id") == id && s(f, "type").equals("image"));
            for (JsonObject f : WriterRoutes.sorted(images, "id", true)) entries.add(image(f));
        }
        data.addProperty("uploadPermission", true);
        JsonArray list = new JsonArray();
        for (JsonObject o : Store.page(entries, req.intParam("page", 1), db.setting("page_size"))) list.add(o);
        data.add("list", list);
        return Reply.ok(data);
    }

    private Reply delete(Req req) {
        JsonObject f = db.byId("files", req.var("id"));
        if (f == null || !s(f, "type").equals("image")) throw Reply.notFound("Image");
        if (i(f, "user_id") != req.userId()) throw Reply.forbidden();
        if (req.has("folder") && req.intParam("folder", -1) != i(f, "folder_id")) throw Reply.notFound("Image in this folder");
        db.remove("files", f);
        return Reply.ack(true);
    }

    private List<JsonObject> folders(int uid, int parent) {
        return WriterRoutes.sorted(db.where("folders", f -> i(f, "user_id") == uid && i(f, "parent_id") == parent), "id", false);
    }

    /** The member's folder; 404 for another's or none. */
    private JsonObject folder(int uid, int id) {
        JsonObject f = db.byId("folders", id);
        if (f == null || i(f, "user_id") != uid) throw Reply.notFound("Folder");
        return f;
    }

    private String path(JsonObject folder) {
        String path = "";
        for (JsonObject f = folder; f != null; f = db.byId("folders", i(f, "parent_id"))) path = "/" + i(f, "id") + path;
        return "/folder" + path;
    }

    private static JsonObject directory(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("id", id);
        o.addProperty("type", "directory");
        o.addProperty("category", "user");
        return o;
    }

    private static JsonObject image(JsonObject f) {
        JsonObject o = new JsonObject();
        for (String k : new String[] {"name", "description", "id", "type", "category", "url", "thumbnail"}) o.add(k, f.get(k));
        o.addProperty("size", String.valueOf(i(f, "size")));
        return o;
    }
}
