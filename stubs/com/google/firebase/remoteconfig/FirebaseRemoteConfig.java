// Stand-in for Firebase Remote Config (its server can't be reached here): the values come from the
// JSON file that the system property "writer.remoteconfig" names.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * The file is one JSON object of parameter names to values, e.g.
 * {"enable_ip_address": true, "app_banner": {"enable": true, "banners": [...]}}: a string value is
 * taken as it is, any other value as its JSON text. fetch() reads the file and succeeds when it is
 * there; the values are readable at once.
 */
public class FirebaseRemoteConfig {

    public static final String SETTING = "writer.remoteconfig";

    private static FirebaseRemoteConfig instance;
    private final Map<String, String> values = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        String path = System.getProperty(SETTING);
        try {
            if (path == null || path.isEmpty()) throw new FileNotFoundException("The " + SETTING + " setting names no file");
            JsonObject file = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
            synchronized (values) {
                values.clear();
                for (Entry<String, JsonElement> e : file.entrySet()) {
                    JsonElement v = e.getValue();
                    values.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
            return Tasks.forResult(null);
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public Task<Boolean> activate() {
        return Tasks.forResult(true);
    }

    /** "" when the parameter is not set. */
    public String getString(String key) {
        synchronized (values) {
            String v = values.get(key);
            return v == null ? "" : v;
        }
    }

    /** True for "true", "1", "yes" or "on"; false otherwise and when not set. */
    public boolean getBoolean(String key) {
        String v = getString(key).trim().toLowerCase();
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on");
    }
}
