/*
 * Reads and writes an AdUnitValidData as a JSON object with an adUnitId string and an adIds array
 * of AdValidData entries. Each array element is converted by the adapter gson resolves for
 * AdValidData, so the element format is whatever gson supplies for that type.
 */
package com.hihonor.adsdk.oversea.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.oversea.base.net.request.AdUnitValidData;
import com.hihonor.adsdk.oversea.base.net.request.AdValidData;

import java.io.IOException;
import java.util.List;

/**
 * Gson Adapter of adUnit valid data object.
 *
 */
public class AdUnitValidDataAdapter extends TypeAdapter<AdUnitValidData> {
    private Gson gson;

    public AdUnitValidDataAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public AdUnitValidData read(JsonReader jsonReader) throws IOException {
        // A missing key leaves the matching field as a fresh AdUnitValidData has it.
        AdUnitValidData dataBean = new AdUnitValidData();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                case "adUnitId":
                    String adUnitId = getStringAdapter().read(jsonReader);
                    dataBean.setAdUnitId(adUnitId);
                    break;
                case "adIds":
                    // Reads the whole adIds array in one call, one AdValidData per element; a JSON
                    // null gives a null list.
                    List<AdValidData> adValidDataListBean = getAdValidListAdapter().read(jsonReader);
                    dataBean.setAdIds(adValidDataListBean);
                    break;
                default:
                    // Skipping keeps the reader in step when a key is not one of the two known
                    // here.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return dataBean;
    }

    @Override
    public void write(JsonWriter jsonWriter, AdUnitValidData dataBean) throws IOException {
        // A null bean is written as JSON null and no object is opened.
        if (dataBean == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("adUnitId");
        getStringAdapter().write(jsonWriter, dataBean.getAdUnitId());
        jsonWriter.name("adIds");
        // The list adapter writes each element through gson's AdValidData adapter, producing a
        // JSON array.
        getAdValidListAdapter().write(jsonWriter, dataBean.getAdIds());
        jsonWriter.endObject();
    }

    private TypeAdapter<String> stringAdapter;

    public TypeAdapter<String> getStringAdapter() {
        if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(TypeToken.get(String.class));
        }
        return stringAdapter;
    }

    private TypeAdapter<List<AdValidData>> adValidListAdapter;

    public TypeAdapter<List<AdValidData>> getAdValidListAdapter() {
        if (adValidListAdapter == null) {
            // Created on first use from a runtime-built List<AdValidData> type and reused on later
            // calls.
            adValidListAdapter = this.gson.getAdapter((TypeToken<List<AdValidData>>) TypeToken.getParameterized(List.class, AdValidData.class));
        }
        return adValidListAdapter;
    }
}
