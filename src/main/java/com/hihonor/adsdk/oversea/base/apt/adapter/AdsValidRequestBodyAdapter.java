/*
 * Converts an AdsValidRequestBody to and from a JSON object whose only recognised key, adUnitIds,
 * holds an array of AdUnitValidData. The list adapter comes from gson, so each element is handled
 * by the adapter gson resolves for AdUnitValidData.
 */
package com.hihonor.adsdk.oversea.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.oversea.base.net.request.AdUnitValidData;
import com.hihonor.adsdk.oversea.base.net.request.AdsValidRequestBody;

import java.io.IOException;
import java.util.List;

/**
 * Gson Adapter of AdValid RequestBody object.
 *
 */
public class AdsValidRequestBodyAdapter extends TypeAdapter<AdsValidRequestBody> {
    private Gson gson;

    public AdsValidRequestBodyAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public AdsValidRequestBody read(JsonReader jsonReader) throws IOException {
        // Unknown keys are skipped, so {"adUnitIds":[],"x":1} yields a body with an empty list;
        // without the key the list stays as the new object has it.
        AdsValidRequestBody dataBean = new AdsValidRequestBody();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                case "adUnitIds":
                    List<AdUnitValidData> adUnitValidListBean = getAdUnitValidListAdapter().read(jsonReader);
                    dataBean.setAdUnitIds(adUnitValidListBean);
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return dataBean;
    }

    @Override
    public void write(JsonWriter jsonWriter, AdsValidRequestBody dataBean) throws IOException {
        // A null body writes JSON null.
        if (dataBean == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("adUnitIds");
        // A null list is written as JSON null, which a writer that does not serialize nulls drops
        // together with the adUnitIds name.
        getAdUnitValidListAdapter().write(jsonWriter, dataBean.getAdUnitIds());
        jsonWriter.endObject();
    }

    private TypeAdapter<String> stringAdapter;

    public TypeAdapter<String> getStringAdapter() {
        if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(TypeToken.get(String.class));
        }
        return stringAdapter;
    }

    private TypeAdapter<List<AdUnitValidData>> adUnitValidListAdapter;

    public TypeAdapter<List<AdUnitValidData>> getAdUnitValidListAdapter() {
        if (adUnitValidListAdapter == null) {
            // Built once from the runtime List<AdUnitValidData> type and reused on later calls.
            adUnitValidListAdapter = this.gson.getAdapter((TypeToken<List<AdUnitValidData>>) TypeToken.getParameterized(List.class,
                    AdUnitValidData.class));
        }
        return adUnitValidListAdapter;
    }
}
