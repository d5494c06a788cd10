// Stand-in for the app's backend server (used by the tests and the start command): replies and the envelope.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * One HTTP reply. JSON replies use the envelope the app checks: on success
 * {"status":true,"code":200,"message":"","data":...}; on an error
 * {"status":false,"code":n,"message":"...","error":"...","error_description":"..."} with the same HTTP status.
 */
public class Reply {

    final int status;
    final String type;
    final byte[] body;

    Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    public static Reply ok(JsonElement data) {
        return ok(data, "");
    }

    /** A success with a message for the user. */
    public static Reply ok(JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("code", 200);
        o.addProperty("message", message);
        o.add("data", data == null ? new JsonObject() : data);
        return json(200, o);
    }

    /** A success whose data is {"acknowledged": value}. */
    public static Reply ack(boolean value) {
        JsonObject o = new JsonObject();
        o.addProperty("acknowledged", value);
        return ok(o);
    }

    public static Reply error(int code, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("code", code);
        o.addProperty("message", description);
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return json(code, o);
    }

    public static Reply json(int status, JsonObject body) {
        return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String type, byte[] body) {
        return new Reply(200, type, body);
    }

    /** Thrown by a handler to answer with an error envelope. */
    public static class Fail extends RuntimeException {
        final int code;
        final String error;

        public Fail(int code, String error, String description) {
            super(description);
            this.code = code;
            this.error = error;
        }

        Reply reply() {
            return error(code, error, getMessage());
        }
    }

    public static Fail notFound(String what) {
        return new Fail(404, "not_found", what + " not found");
    }

    public static Fail forbidden() {
        return new Fail(403, "not_owner", "You are not the owner of this item");
    }
}
