/*
 * Converts an AdsValidRequestBody to and from a JSON object whose only handled key is adUnitIds.
 * That key holds an array, and each element is decoded by the adapter Gson resolves for
 * AdUnitValidData. The list adapter is created on first use from the shared Gson and then reused.
 */
package com.hihonor.adsdk.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.base.net.request.AdUnitValidData;
import com.hihonor.adsdk.base.net.request.AdsValidRequestBody;

import java.io.IOException;
import java.util.List;

/**
 * this class is adsValidRequestBody type adapter.
 *
 */
public class AdsValidRequestBodyTypeAdapter extends TypeAdapter<AdsValidRequestBody> {

    private Gson gson;

    private TypeAdapter<String> stringAdapter;

    private TypeAdapter<List<AdUnitValidData>> adUnitValidDataListAdapter;

    public AdsValidRequestBodyTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    /**
     * The reader must be at an object start. Every key other than adUnitIds is skipped.
     */
    @Override
    public AdsValidRequestBody read(JsonReader reader) throws IOException {
        // If adUnitIds is absent, the body keeps the list value set by its no-argument
        // constructor.
        AdsValidRequestBody adsValidRequestBody = new AdsValidRequestBody();
        reader.beginObject();
        String propertyName;
        while (reader.hasNext()) {
            propertyName = reader.nextName();
            switch (propertyName) {
                case "adUnitIds":
                    adsValidRequestBody.setAdUnitIds(adUnitValidDataListAdapter().read(reader));
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return adsValidRequestBody;
    }

    /**
     * A null body becomes a JSON null. Otherwise the object has the single key adUnitIds, whose
     * presence for a null list depends on serializeNulls.
     */
    @Override
    public void write(JsonWriter writer, AdsValidRequestBody object) throws IOException {
        if (object == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("adUnitIds");
        adUnitValidDataListAdapter().write(writer, object.getAdUnitIds());
        writer.endObject();
    }

    public TypeAdapter<String> stringAdapter() {
        if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(TypeToken.get(String.class));
        }
        return stringAdapter;
    }

    /**
     * Gson builds a collection adapter for List<AdUnitValidData>. Its element adapter is the one
     * Gson resolves for AdUnitValidData.
     */
    public TypeAdapter<List<AdUnitValidData>> adUnitValidDataListAdapter() {
        if (adUnitValidDataListAdapter == null) {
            adUnitValidDataListAdapter = (TypeAdapter<List<AdUnitValidData>>) gson.getAdapter(
                    TypeToken.getParameterized(List.class, AdUnitValidData.class));
        }
        return adUnitValidDataListAdapter;
    }
}
