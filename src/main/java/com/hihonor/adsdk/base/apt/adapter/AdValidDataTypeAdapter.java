/*
 * Converts an AdValidData to and from a flat JSON object with the keys adId, dataSource and
 * contract. These use Gson's built-in String, Integer and Boolean adapters, which are fetched on
 * first use and kept. Reading ignores any other key, and writing emits all three keys in a fixed
 * order.
 */
package com.hihonor.adsdk.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.base.net.request.AdValidData;

import java.io.IOException;

/**
 * this class is ad valid type adapter.
 *
 */
public class AdValidDataTypeAdapter extends TypeAdapter<AdValidData> {
    private Gson gson;

    private TypeAdapter<String> stringAdapter;

    private TypeAdapter<Integer> integerAdapter;

    private TypeAdapter<Boolean> booleanAdapter;

    public AdValidDataTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public AdValidData read(JsonReader reader) throws IOException {
        // A field whose key does not appear in the JSON keeps its default from the no-argument
        // constructor.
        AdValidData beean = new AdValidData();
        reader.beginObject();
        String propertyName;
        while (reader.hasNext()) {
            propertyName = reader.nextName();
            switch (propertyName) {
                case "adId":
                    beean.setAdId(stringAdapter().read(reader));
                    break;
                case "dataSource":
                    // Gson's Integer adapter returns null for a JSON null, so null is what the
                    // setter receives in that case.
                    beean.setDataSource(integerAdapter().read(reader));
                    break;
                case "contract":
                    beean.setContract(booleanAdapter().read(reader));
                    break;
                // Unrecognised keys are skipped along with their whole value.
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return beean;
    }

    /**
     * A null object is written as a JSON null. Otherwise adId, dataSource and contract are written
     * in that order.
     */
    @Override
    public void write(JsonWriter writer, AdValidData object) throws IOException {
        if (object == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("adId");
        stringAdapter().write(writer, object.getAdId());
        writer.name("dataSource");
        integerAdapter().write(writer, object.getDataSource());
        writer.name("contract");
        // The value passes through a Boolean adapter, so the getter's result is boxed before it is
        // written.
        booleanAdapter().write(writer, object.isContract());
        writer.endObject();
    }

    public TypeAdapter<String> stringAdapter() {
        if (stringAdapter == null) {
            stringAdapter = gson.getAdapter(TypeToken.get(String.class));
        }
        return stringAdapter;
    }

    public TypeAdapter<Integer> integerAdapter() {
        if (integerAdapter == null) {
            integerAdapter = gson.getAdapter(TypeToken.get(Integer.class));
        }
        return integerAdapter;
    }

    /**
     * Like the other getters, this resolves the adapter once and then returns the stored instance.
     */
    public TypeAdapter<Boolean> booleanAdapter() {
        if (booleanAdapter == null) {
            booleanAdapter = gson.getAdapter(TypeToken.get(Boolean.class));
        }
        return booleanAdapter;
    }
}
