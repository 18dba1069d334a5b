/*
 * Converts RichMediaInfo objects to and from a JSON object with four integer fields and one
 * boolean field, using an Integer and a Boolean adapter from the supplied Gson. read maps each
 * known key to its setter in whatever order the keys arrive and skips any other key with its
 * value. write turns a null object into JSON null and otherwise emits all five keys in a fixed
 * order, taking the boolean from isControl. Both adapters are looked up lazily and cached in
 * fields.
 */
package com.hihonor.adsdk.oversea.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.oversea.base.net.request.RichMediaInfo;

import java.io.IOException;

/**
 * Rich media information adapter.
 *
 */
public class RichMediaInfoAdapter extends TypeAdapter<RichMediaInfo> {
    private Gson gson;

    private TypeAdapter<Integer> integerAdapter;

    /**
     * Cached separately from the integer adapter because Gson resolves an adapter per type.
     */
    private TypeAdapter<Boolean> booleanAdapter;

    public RichMediaInfoAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public RichMediaInfo read(JsonReader jsonReader) throws IOException {
        RichMediaInfo object = new RichMediaInfo();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            // A key absent from the input leaves the value a new RichMediaInfo starts with. A
            // duplicate key calls its setter again, so the last occurrence wins.
            switch (name) {
                case "mrSize":
                    object.setMrSize(getIntegerAdapter().read(jsonReader));
                    break;
                case "interval":
                    object.setInterval(getIntegerAdapter().read(jsonReader));
                    break;
                case "fstImpNum":
                    object.setFstImpNum(getIntegerAdapter().read(jsonReader));
                    break;
                case "source":
                    object.setSource(getIntegerAdapter().read(jsonReader));
                    break;
                case "control":
                    object.setControl(getBooleanAdapter().read(jsonReader));
                    break;
                default:
                    // Skipping the value, not just the name, keeps the reader aligned for the next
                    // hasNext and nextName.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return object;
    }

    @Override
    public void write(JsonWriter jsonWriter, RichMediaInfo object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        // Integer fields are written first and the boolean last, independent of input order.
        jsonWriter.beginObject();
        jsonWriter.name("mrSize");
        getIntegerAdapter().write(jsonWriter, object.getMrSize());
        jsonWriter.name("interval");
        getIntegerAdapter().write(jsonWriter, object.getInterval());
        jsonWriter.name("fstImpNum");
        getIntegerAdapter().write(jsonWriter, object.getFstImpNum());
        jsonWriter.name("source");
        getIntegerAdapter().write(jsonWriter, object.getSource());
        jsonWriter.name("control");
        // For example, control true with mrSize 2 and the other integers 0 produces
        // {"mrSize":2,"interval":0,"fstImpNum":0,"source":0,"control":true}.
        getBooleanAdapter().write(jsonWriter, object.isControl());
        jsonWriter.endObject();
    }

    public TypeAdapter<Integer> getIntegerAdapter() {
        if (integerAdapter == null) {
            integerAdapter = gson.getAdapter(TypeToken.get(Integer.class));
        }
        return integerAdapter;
    }

    /**
     * Resolved on first use, like getIntegerAdapter. write always reaches it, but read only does
     * when a "control" key appears.
     */
    public TypeAdapter<Boolean> getBooleanAdapter() {
        if (booleanAdapter == null) {
            booleanAdapter = gson.getAdapter(TypeToken.get(Boolean.class));
        }
        return booleanAdapter;
    }
}
