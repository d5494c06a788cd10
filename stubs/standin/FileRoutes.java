// Stand-in for the app's backend server (used by the tests and the start command): image uploads and the files it serves.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.AuthRoutes.V14;
import static standin.Router.Access.MEMBER;
import static standin.Router.Access.NONE;
import static standin.Store.i;
import static standin.Store.s;

/**
 * POST /api/v1.4/me/file/ stores a base64 image and its thumbnail in the member's files (checked
 * against the size limits and the member's storage in data.json) and GET /files/{id}.{ext} (or
 * {id}_t.{ext} for the thumbnail) serves them back.
 */
public class FileRoutes implements Routes {

    private static final Pattern NAME = Pattern.compile("(\\d+)(_t)?\\.(\\w+)");

    @Override
    public void register(Router router) {
        Store db = router.store;
        router.add("POST", V14 + "/me/file", MEMBER, req -> upload(db, req));
        router.add("GET", "/files/{name}", NONE, req -> {
            Matcher m = NAME.matcher(req.varText("name"));
            JsonObject f = m.matches() ? db.byId("files", Integer.parseInt(m.group(1))) : null;
            if (f == null) throw Reply.notFound("File");
            String data = m.group(2) != null && f.has("thumb_data") ? s(f, "thumb_data") : s(f, "data");
            String ext = m.group(3).toLowerCase();
            return Reply.bytes(ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : "image/jpeg", Base64.getMimeDecoder().decode(data));
        });
    }

    private static byte[] decode(String b64) {
        try {
            byte[] bytes = b64 == null ? null : Base64.getMimeDecoder().decode(b64);
            return bytes == null || bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Refusals keep status true (data.acknowledged false, data.error codes), as the editor reads them. */
    private Reply upload(Store db, Req req) {
        byte[] image = decode(req.param("image")), thumb = decode(req.param("thumbnail"));
        JsonArray errors = new JsonArray();
        if (image == null || thumb == null) errors.add("invalid_image");
        else {
            int used = db.where("files", f -> i(f, "user_id") == req.userId()).stream().mapToInt(f -> i(f, "size")).sum();
            if (image.length > db.setting("image_max_bytes")) errors.add("image_over_size");
            if (thumb.length > db.setting("thumbnail_max_bytes")) errors.add("thumbnail_over_size");
            if (used + image.length + thumb.length > i(req.user, "storage_bytes")) errors.add("not_enough_space");
        }
        JsonObject data = new JsonObject();
        data.addProperty("acknowledged", errors.size() == 0);
        data.add("error", errors);
        if (errors.size() > 0) return Reply.ok(data);

        int id = db.nextId("files", "id");
        String ext = image[0] == (byte) 0x89 ? "png" : image[0] == 'G' ? "gif" : "jpg";
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("user_id", req.userId());
        f.addProperty("folder_id", 0);
        f.addProperty("name", id + "." + ext);
        f.addProperty("description", "");
        f.addProperty("type", "image");
        f.addProperty("category", "image");
        f.addProperty("size", image.length + thumb.length);
        f.addProperty("url", db.base + "/files/" + id + "." + ext);
        f.addProperty("thumbnail", db.base + "/files/" + id + "_t." + ext);
        f.addProperty("created_at", Store.now());
        f.addProperty("data", Base64.getEncoder().encodeToString(image));
        f.addProperty("thumb_data", Base64.getEncoder().encodeToString(thumb));
        db.insert("files", f);
        JsonObject info = new JsonObject();
        for (String k : new String[] {"id", "url", "thumbnail", "size"}) info.add(k, f.get(k));
        data.add("image_info", info);
        return Reply.ok(data);
    }
}
