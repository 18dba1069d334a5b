/*
 * Converts an RtData to and from a JSON object holding a single string member, "cmpcFeature". read
 * copies that member through the String adapter and skips every other name. write emits null for a
 * null model, otherwise an object with just that member. The String adapter is taken from the
 * constructor's Gson on first use and then cached.
 */
package com.hihonor.adsdk.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.base.net.request.RtData;

import java.io.IOException;

public class RtDataAdapter extends TypeAdapter<RtData> {

    private TypeAdapter<String> stringAdapter;
    private Gson gson;

    @Override
    public RtData read(JsonReader in) throws IOException {
        RtData model = new RtData();
        in.beginObject();
        // An empty object yields a model whose cmpcFeature was never set.
        while (in.hasNext()) {
            String jsonFieldName = in.nextName();
            switch (jsonFieldName) {
                case "cmpcFeature" :
                    model.setCmpcFeature(getStringAdapter().read(in));
                    break;
                default :
                    // Unknown names are consumed whole so the loop stays on name boundaries.
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return model;
    }

    @Override
    public void write(JsonWriter out, RtData model) throws IOException {
        // A null model becomes JSON null, not an empty object.
        if (model == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("cmpcFeature");
        getStringAdapter().write(out, model.getCmpcFeature());
        out.endObject();
    }

    public RtDataAdapter(Gson gson) {
        this.gson = gson;
    }

    /**
     * Lazy lookup means the Gson instance is consulted at most once per adapter while the cached
     * field stays set.
     */
    public TypeAdapter<String> getStringAdapter() {
        if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(TypeToken.get(String.class));
        }
        return stringAdapter;
    }
}
