/*
 * Part of the stand-in for the app's backend server (see BackendServer): its in-memory data,
 * loaded from a seed file such as stubs/backend/seed.json. The seed is one JSON object; its arrays
 * ("users", "courses", "feedback", ...) hold plain objects that the endpoints read and change in
 * place, so a change shows in every later answer until the seed is loaded again.
 *
 * "today" in the seed fixes the date the stand-in works with (sign-in, this week's questions,
 * isToday); without it the machine's date is used.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class BackendState {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");

    final JsonObject root;
    private final LocalDate today;
    private int sequence;

    private BackendState(JsonObject root) {
        this.root = root;
        this.today = root.has("today") ? LocalDate.parse(root.get("today").getAsString()) : LocalDate.now();
    }

    static BackendState load(Path seed) throws IOException {
        String text = new String(Files.readAllBytes(seed), StandardCharsets.UTF_8);
        return new BackendState(JsonParser.parseString(text).getAsJsonObject());
    }

    static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    LocalDate today() {
        return today;
    }

    /** The current moment as "yyyy-MM-dd HH:mm:ss", on the stand-in's date. */
    String now() {
        return today + " " + LocalTime.now().format(TIME);
    }

    /** A fresh number for ids made here (orders, groups, photos...). */
    int next() {
        return ++sequence;
    }

    // ---- seed values ------------------------------------------------------------------------

    JsonArray array(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The objects of a top-level array, in seed order. */
    List<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The objects of a top-level array whose key holds the given text. */
    List<JsonObject> where(String name, String key, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(name)) {
            if (value.equals(str(o, key))) {
                list.add(o);
            }
        }
        return list;
    }

    JsonObject first(String name, String key, String value) {
        List<JsonObject> found = where(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    void remove(String name, JsonObject item) {
        JsonArray array = array(name);
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) == item) {
                array.remove(i);
                return;
            }
        }
    }

    String setting(String key) {
        return str(root, key);
    }

    int settingInt(String key) {
        return integer(root, key);
    }

    JsonObject user(String userId) {
        return first("users", "userId", userId);
    }

    /** A user by id, or else by phone number. */
    JsonObject userByIdOrPhone(String account) {
        JsonObject user = user(account);
        return user != null ? user : first("users", "phone", account);
    }

    // ---- reading plain objects ----------------------------------------------------------------

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int integer(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static double decimal(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonArray list(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** A copy of the listed keys of an object; keys it lacks are left out. */
    static JsonObject pick(JsonObject source, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (source.has(key)) {
                copy.add(key, source.get(key).deepCopy());
            }
        }
        return copy;
    }
}
