/*
 * Part of the backend stand-in: its data, in memory, seeded from seed.json (accounts, the stored
 * app release, ...). The later areas of operations read and change it; nothing is written back to
 * the file. The secrets are the app's own placeholders (BaseRequest.key, ReqHeaderParams).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class Store {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String APP_ID = "YOUR_APP_ID";
    static final String APP_SECRET = "YOUR_APP_SECRET";
    static final String SIGNING_KEY = "YOUR_SIGNING_KEY";

    public final JsonObject data;

    Store(JsonObject data) {
        this.data = data;
    }

    /** The areas whose seed-<area>.json adds to seed.json: lists are joined, maps merged. */
    static final String[] AREAS = {"diamonds", "mountings", "cart", "orders", "miniapp", "gold", "promote", "profile", "unstarted"};

    /** A fresh copy of the seed data. */
    public static Store seeded() {
        JsonObject data = read("seed.json");
        for (String area : AREAS) {
            JsonObject more = read("seed-" + area + ".json");
            for (Map.Entry<String, JsonElement> e : more == null ? java.util.Collections.<Map.Entry<String, JsonElement>>emptySet() : more.entrySet()) {
                JsonElement have = data.get(e.getKey());
                if (have != null && have.isJsonArray() && e.getValue().isJsonArray()) {
                    have.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                } else if (have != null && have.isJsonObject() && e.getValue().isJsonObject()) {
                    e.getValue().getAsJsonObject().entrySet().forEach(f -> have.getAsJsonObject().add(f.getKey(), f.getValue()));
                } else {
                    data.add(e.getKey(), e.getValue());
                }
            }
        }
        return new Store(data);
    }

    private static JsonObject read(String name) {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The next free integer for an id counter kept in the data. */
    public synchronized int nextId(String counter) {
        int id = map("counters").has(counter) ? map("counters").get(counter).getAsInt() + 1 : 1;
        map("counters").addProperty(counter, id);
        return id;
    }

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public JsonObject map(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The first element of a list whose field equals the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Lower-case hex MD5 of the UTF-8 bytes, as the app's MD5 helpers compute it. */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
