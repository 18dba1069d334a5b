/*
 * Converts an AdUnitValidData to and from a JSON object with exactly two keys, adUnitId and adIds.
 * Each entry of the adIds array is decoded by the adapter Gson resolves for AdValidData. Both
 * field adapters are looked up lazily from the shared Gson and kept for later calls.
 */
package com.hihonor.adsdk.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.base.net.request.AdUnitValidData;
import com.hihonor.adsdk.base.net.request.AdValidData;

import java.io.IOException;
import java.util.List;

/**
 * this class is adUnit valid data type adapter.
 *
 */
public class AdUnitValidDataTypeAdapter extends TypeAdapter<AdUnitValidData> {

    private Gson gson;

    private TypeAdapter<String> stringAdapter;

    /**
     * Resolved as a List adapter, so the JSON value must be an array, or null, whose elements map
     * to AdValidData.
     */
    private TypeAdapter<List<AdValidData>> adValidDataListAdapter;

    public AdUnitValidDataTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    /**
     * Keys can arrive in either order. If a key is missing, the matching setter is never called.
     */
    @Override
    public AdUnitValidData read(JsonReader reader) throws IOException {
        AdUnitValidData adUnitValidData = new AdUnitValidData();
        reader.beginObject();
        String propertyName;
        while (reader.hasNext()) {
            propertyName = reader.nextName();
            switch (propertyName) {
                case "adUnitId":
                    adUnitValidData.setAdUnitId(stringAdapter().read(reader));
                    break;
                case "adIds":
                    adUnitValidData.setAdIds(adValidDataListAdapter().read(reader));
                    break;
                // Any other key is skipped, so extra fields in the JSON do not break parsing.
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return adUnitValidData;
    }

    /**
     * A null object becomes a JSON null. Otherwise both keys are written, and a null field is left
     * to the writer's serializeNulls setting.
     */
    @Override
    public void write(JsonWriter writer, AdUnitValidData object) throws IOException {
        if (object == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("adUnitId");
        stringAdapter().write(writer, object.getAdUnitId());
        writer.name("adIds");
        adValidDataListAdapter().write(writer, object.getAdIds());
        writer.endObject();
    }

    public TypeAdapter<String> stringAdapter() {
        if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(TypeToken.get(String.class));
        }
        return stringAdapter;
    }

    /**
     * The unchecked cast is needed because getParameterized returns a wildcard TypeToken.
     */
    public TypeAdapter<List<AdValidData>> adValidDataListAdapter() {
        if (adValidDataListAdapter == null) {
            adValidDataListAdapter = (TypeAdapter<List<AdValidData>>) gson.getAdapter(
                    TypeToken.getParameterized(List.class, AdValidData.class));
        }
        return adValidDataListAdapter;
    }
}
