/*
 * Converts AggSdkPlatform objects to and from a JSON object with four string fields. Each field's
 * value goes through the String adapter of the supplied Gson. read accepts the keys in any order
 * and calls the matching setter. write emits the same four keys in a fixed order, and the String
 * adapter is fetched once on first use and then reused.
 */
package com.hihonor.adsdk.oversea.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.oversea.base.agg.bean.AggSdkPlatform;

import java.io.IOException;

/**
 * Agg sdk platform adapter.
 *
 */
public class AggSdkPlatformAdapter extends TypeAdapter<AggSdkPlatform> {

    /**
     * Supplies the field adapters and is only consulted from getStringAdapter, so the constructor
     * must have set it before read or write runs.
     */
    private Gson gson;

    private TypeAdapter<String> stringAdapter;

    public AggSdkPlatformAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public AggSdkPlatform read(JsonReader jsonReader) throws IOException {
        AggSdkPlatform object = new AggSdkPlatform();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            // Keys are matched exactly and case-sensitively. A key missing from the input leaves
            // that property as a new AggSdkPlatform has it, and a repeated key calls its setter
            // again, so the last value wins.
            switch (name) {
                case "thirdPlatformId":
                    object.setThirdPlatformId(getStringAdapter().read(jsonReader));
                    break;
                case "thirdAdUnitId":
                    object.setThirdAdUnitId(getStringAdapter().read(jsonReader));
                    break;
                case "sdkToken":
                    object.setSdkToken(getStringAdapter().read(jsonReader));
                    break;
                case "thirdSdkVersion":
                    object.setThirdSdkVersion(getStringAdapter().read(jsonReader));
                    break;
                default:
                    // An unknown key has its whole value, nested objects or arrays included,
                    // consumed so the reader sits at the next name or at the end of the object.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return object;
    }

    @Override
    public void write(JsonWriter jsonWriter, AggSdkPlatform object) throws IOException {
        // A null object is written as JSON null rather than as an empty object.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        // Keys come out in this fixed order whatever order read met them in.
        jsonWriter.beginObject();
        jsonWriter.name("thirdPlatformId");
        getStringAdapter().write(jsonWriter, object.getThirdPlatformId());
        jsonWriter.name("thirdAdUnitId");
        getStringAdapter().write(jsonWriter, object.getThirdAdUnitId());
        jsonWriter.name("sdkToken");
        getStringAdapter().write(jsonWriter, object.getSdkToken());
        jsonWriter.name("thirdSdkVersion");
        getStringAdapter().write(jsonWriter, object.getThirdSdkVersion());
        jsonWriter.endObject();
    }

    /**
     * Caches the adapter Gson resolves for String, so the lookup runs once per adapter instance
     * rather than once per field.
     */
    public TypeAdapter<String> getStringAdapter() {
        if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(TypeToken.get(String.class));
        }
        return stringAdapter;
    }
}
