/*
 * Provider2 that returns the JSON held by an AdResponseHolder after passing it through
 * Preconditions4.checkNotNull.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonSerializer implements Provider2 {
    private final AdResponseHolder source;

    private JsonSerializer(AdResponseHolder adResponseHolder) {
        this.source = adResponseHolder;
    }

    public static JsonSerializer create(AdResponseHolder adResponseHolder) {
        return new JsonSerializer(adResponseHolder);
    }

    public static JSONObject buildJson(AdResponseHolder adResponseHolder) {
        JSONObject json = adResponseHolder.getJson();
        Preconditions4.checkNotNull(json);
        return json;
    }

    /**
     * toJson and get both re-read the holder on every call; nothing is cached.
     */
    public final JSONObject toJson() {
        return buildJson(this.source);
    }

    @Override
    public final Object get() {
        return buildJson(this.source);
    }
}
