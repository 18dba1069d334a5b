/*
 * Maps an AdValidData to a JSON object with adId, dataSource and contract, and back. Reading takes
 * keys in any order and skips unknown ones. Writing always emits the three keys in the order adId,
 * dataSource, contract. The three scalar adapters are fetched from gson lazily and cached in this
 * instance.
 */
package com.hihonor.adsdk.oversea.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.oversea.base.net.request.AdValidData;

import java.io.IOException;

/**
 * Gson Adapter of adValid data object.
 *
 */
public class AdValidDataAdapter extends TypeAdapter<AdValidData> {
    private Gson gson;
    private TypeAdapter<Integer> integerAdapter;
    private TypeAdapter<Boolean> booleanAdapter;
    private TypeAdapter<String> stringAdapter;

    public AdValidDataAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public AdValidData read(JsonReader jsonReader) throws IOException {
        AdValidData dataBean = new AdValidData();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                case "contract":
                    // Gson's Boolean adapter accepts a JSON boolean or a string, parsing the
                    // string with Boolean.parseBoolean, so "yes" reads as false.
                    Boolean contract = getBooleanAdapter().read(jsonReader);
                    dataBean.setContract(contract);
                    break;
                case "adId":// 广告ID
                    String adId = getStringAdapter().read(jsonReader);
                    dataBean.setAdId(adId);
                    break;
                case "dataSource":
                    // dataSource must be an integral number or JSON null; a value such as 2.5
                    // makes the read throw.
                    Integer dataSource = getIntegerAdapter().read(jsonReader);
                    dataBean.setDataSource(dataSource);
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
    public void write(JsonWriter jsonWriter, AdValidData dataBean) throws IOException {
        // A null bean is emitted as JSON null.
        if (dataBean == null) {
            jsonWriter.nullValue();
            return;
        }
        // For adId "a1", dataSource 2 and contract true this writes
        // {"adId":"a1","dataSource":2,"contract":true}.
        jsonWriter.beginObject();// 开始写ad的数据
        jsonWriter.name("adId");// 第1个字段
        getStringAdapter().write(jsonWriter, dataBean.getAdId());
        jsonWriter.name("dataSource");// 第2个字段
        getIntegerAdapter().write(jsonWriter, dataBean.getDataSource());
        jsonWriter.name("contract");// 第3个字段
        getBooleanAdapter().write(jsonWriter, dataBean.isContract());
        jsonWriter.endObject();
    }

    /**
     * Each getter asks gson once and keeps the adapter for later reads and writes.
     */
    public TypeAdapter<Boolean> getBooleanAdapter() {
        if (booleanAdapter == null) {
            booleanAdapter = this.gson.getAdapter(TypeToken.get(Boolean.class));
        }
        return booleanAdapter;
    }

    public TypeAdapter<Integer> getIntegerAdapter() {
        if (integerAdapter == null) {
            integerAdapter = this.gson.getAdapter(TypeToken.get(Integer.class));
        }
        return integerAdapter;
    }

    public TypeAdapter<String> getStringAdapter() {
        if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(TypeToken.get(String.class));
        }
        return stringAdapter;
    }
}
