/*
 * Converts a Geo to and from a JSON object with the coordinate keys lat and lng, reading both
 * through Gson's Double adapter. The Double adapter is resolved once from the shared Gson and
 * kept. Reading skips unknown keys, and writing emits both keys in the order lat then lng.
 */
package com.hihonor.adsdk.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.base.bean.Geo;

import java.io.IOException;

/**
 * this class is geo data type adapter.
 *
 */
public class GeoTypeAdapter extends TypeAdapter<Geo> {
    private Gson gson;

    private TypeAdapter<Double> doubleAdapter;

    public GeoTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Geo read(JsonReader reader) throws IOException {
        Geo bean = new Geo();
        reader.beginObject();
        String propertyName;
        while (reader.hasNext()) {
            propertyName = reader.nextName();
            switch (propertyName) {
                // Both coordinates share one Double adapter. A JSON null gives a null Double, and
                // a missing key leaves the field at its constructor default.
                case "lat":
                    bean.setLat(doubleAdapter().read(reader));
                    break;
                case "lng":
                    bean.setLng(doubleAdapter().read(reader));
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return bean;
    }

    /**
     * A null Geo is written as a JSON null instead of an empty object.
     */
    @Override
    public void write(JsonWriter writer, Geo object) throws IOException {
        if (object == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("lat");
        doubleAdapter().write(writer, object.getLat());
        writer.name("lng");
        doubleAdapter().write(writer, object.getLng());
        writer.endObject();
    }

    /**
     * Resolved on the first call, for example when read meets its first lat or lng key, and then
     * reused.
     */
    public TypeAdapter<Double> doubleAdapter() {
        if (doubleAdapter == null) {
            doubleAdapter = gson.getAdapter(TypeToken.get(Double.class));
        }
        return doubleAdapter;
    }
}
