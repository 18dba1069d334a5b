/*
 * Converts PositionTag objects to and from a JSON object holding two integer fields, position and
 * tag. Both fields use the Integer adapter of the supplied Gson. read accepts the keys in any
 * order and skips any other key along with its value. write turns a null object into JSON null and
 * otherwise writes both keys.
 */
package com.hihonor.adsdk.oversea.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.oversea.base.net.request.PositionTag;

import java.io.IOException;

/**
 * Position tag adapter.
 *
 */
public class PositionTagAdapter extends TypeAdapter<PositionTag> {
    private Gson gson;

    private TypeAdapter<Integer> integerAdapter;

    public PositionTagAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public PositionTag read(JsonReader jsonReader) throws IOException {
        PositionTag object = new PositionTag();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            // Only the exact keys "position" and "tag" are mapped. An absent key keeps the value a
            // new PositionTag starts with, and a repeated key overwrites the earlier value.
            switch (name) {
                case "position":
                    object.setPosition(getIntegerAdapter().read(jsonReader));
                    break;
                case "tag":
                    object.setTag(getIntegerAdapter().read(jsonReader));
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return object;
    }

    @Override
    public void write(JsonWriter jsonWriter, PositionTag object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("position");
        // For example, an object with position 3 and tag 1 is written as {"position":3,"tag":1}.
        getIntegerAdapter().write(jsonWriter, object.getPosition());
        jsonWriter.name("tag");
        getIntegerAdapter().write(jsonWriter, object.getTag());
        jsonWriter.endObject();
    }

    /**
     * Resolved from Gson on the first call, then shared by both fields for the life of this
     * adapter.
     */
    public TypeAdapter<Integer> getIntegerAdapter() {
        if (integerAdapter == null) {
            integerAdapter = gson.getAdapter(TypeToken.get(Integer.class));
        }
        return integerAdapter;
    }

}
