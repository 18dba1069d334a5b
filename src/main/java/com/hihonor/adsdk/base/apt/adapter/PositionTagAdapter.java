/*
 * Converts a PositionTag to and from a JSON object with two integer members, "position" and "tag".
 * read walks the object name by name, passes matching values to the model's setters and skips any
 * other name. write emits JSON null for a null model, otherwise both members in a fixed order.
 * Both directions use one Integer adapter, taken from the Gson given to the constructor on first
 * use and then cached.
 */
package com.hihonor.adsdk.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.base.net.request.PositionTag;

import java.io.IOException;

public class PositionTagAdapter extends TypeAdapter<PositionTag> {

    private TypeAdapter<Integer> integerAdapter;
    private Gson gson;

    @Override
    public PositionTag read(JsonReader in) throws IOException {
        PositionTag model = new PositionTag();
        in.beginObject();
        // Names may arrive in any order; a name missing from the input leaves that field as the
        // freshly constructed model holds it.
        while (in.hasNext()) {
            String jsonFieldName = in.nextName();
            switch (jsonFieldName) {
                case "position" :
                    model.setPosition(getIntegerAdapter().read(in));
                    break;
                case "tag" :
                    model.setTag(getIntegerAdapter().read(in));
                    break;
                default :
                    // Skipping the whole value of an unknown name keeps the reader on the next
                    // name, so extra server fields do not break parsing.
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return model;
    }

    @Override
    public void write(JsonWriter out, PositionTag model) throws IOException {
        // A null model becomes the JSON literal null rather than an empty object, so read cannot
        // be fed it back without a null check by the caller.
        if (model == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("position");
        getIntegerAdapter().write(out, model.getPosition());
        out.name("tag");
        getIntegerAdapter().write(out, model.getTag());
        out.endObject();
    }

    public PositionTagAdapter(Gson gson) {
        this.gson = gson;
    }

    /**
     * The adapter is resolved once per instance and reused by both read and write; gson must be
     * non-null by the first call.
     */
    public TypeAdapter<Integer> getIntegerAdapter() {
        if (integerAdapter == null) {
            integerAdapter = gson.getAdapter(TypeToken.get(Integer.class));
        }
        return integerAdapter;
    }
}
