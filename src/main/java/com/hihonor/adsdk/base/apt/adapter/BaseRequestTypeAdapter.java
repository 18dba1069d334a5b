/*
 * Converts a BaseRequest to and from a JSON object that nests device, media, ad unit and rtData
 * objects. Reading dispatches on each key to a nested adapter. Writing emits all seven keys in a
 * fixed order. The nested DeviceData, MediaData, RtData and single AdUnit adapters are built
 * directly by this class. The string, integer and AdUnit list adapters are resolved through Gson.
 * Every adapter is created on first use and then reused.
 */
package com.hihonor.adsdk.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.base.net.request.AdUnit;
import com.hihonor.adsdk.base.net.request.BaseRequest;
import com.hihonor.adsdk.base.net.request.DeviceData;
import com.hihonor.adsdk.base.net.request.MediaData;
import com.hihonor.adsdk.base.net.request.RtData;

import java.io.IOException;
import java.util.List;

/**
 * this class is base request type adapter.
 *
 */
public class BaseRequestTypeAdapter extends TypeAdapter<BaseRequest> {
    private Gson gson;

    private TypeAdapter<String> stringAdapter;

    private TypeAdapter<Integer> integerAdapter;

    /**
     * Built directly as a DeviceDataTypeAdapter on first use.
     */
    private TypeAdapter<DeviceData> deviceDataAdapter;

    private TypeAdapter<RtData> rtDataAdapter;

    private TypeAdapter<MediaData> mediaDataAdapter;

    /**
     * For adUnits each element is handled by the adapter Gson resolves for AdUnit. The single
     * adUnit field below uses an AdUnitTypeAdapter this class constructs itself.
     */
    private TypeAdapter<List<AdUnit>> adUnitListAdapter;

    private TypeAdapter<AdUnit> adUnitAdapter;

    public BaseRequestTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public BaseRequest read(JsonReader reader) throws IOException {
        // Keys may arrive in any order. A missing key leaves that part of the request at its
        // constructor default.
        BaseRequest baseRequest = new BaseRequest();
        reader.beginObject();
        String propertyName;
        while (reader.hasNext()) {
            propertyName = reader.nextName();
            switch (propertyName) {
                // The JSON keys device and media map onto the setters setDeviceData and
                // setMediaData, so the key names differ from the property names.
                case "device":
                    baseRequest.setDeviceData(deviceDataAdapter().read(reader));
                    break;
                case "media":
                    baseRequest.setMediaData(mediaDataAdapter().read(reader));
                    break;
                // adUnit holds one object and adUnits holds an array. Both are read independently,
                // so a request can carry either one or both.
                case "adUnit":
                    baseRequest.setAdUnit(adUnitAdapter().read(reader));
                    break;
                case "adUnits":
                    baseRequest.setAdUnits(adUnitListAdapter().read(reader));
                    break;
                case "adContext":
                    baseRequest.setAdContext(stringAdapter().read(reader));
                    break;
                case "reqType":
                    baseRequest.setReqType(integerAdapter().read(reader));
                    break;
                case "rtData":
                    baseRequest.setRtData(rtDataAdapter().read(reader));
                    break;
                // Unknown keys are skipped with their full nested value, so an unrecognised
                // sub-object does not stop the parse.
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return baseRequest;
    }

    /**
     * A null request becomes a JSON null. Otherwise the keys are written in the same order as the
     * cases in read. Each nested adapter handles a null value itself, by writing nullValue when it
     * is given null.
     */
    @Override
    public void write(JsonWriter writer, BaseRequest object) throws IOException {
        if (object == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("device");
        deviceDataAdapter().write(writer, object.getDeviceData());
        writer.name("media");
        mediaDataAdapter().write(writer, object.getMediaData());
        writer.name("adUnit");
        adUnitAdapter().write(writer, object.getAdUnit());
        writer.name("adUnits");
        adUnitListAdapter().write(writer, object.getAdUnits());
        writer.name("adContext");
        stringAdapter().write(writer, object.getAdContext());
        writer.name("reqType");
        integerAdapter().write(writer, object.getReqType());
        writer.name("rtData");
        rtDataAdapter().write(writer, object.getRtData());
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
     * Created directly instead of through gson.getAdapter, so this lookup does not go through
     * Gson's cache or other factories.
     */
    public TypeAdapter<DeviceData> deviceDataAdapter() {
        if (deviceDataAdapter == null) {
            deviceDataAdapter = new DeviceDataTypeAdapter(gson);
        }
        return deviceDataAdapter;
    }

    public TypeAdapter<RtData> rtDataAdapter() {
        if (rtDataAdapter == null) {
            rtDataAdapter = new RtDataAdapter(gson);
        }
        return rtDataAdapter;
    }

    public TypeAdapter<MediaData> mediaDataAdapter() {
        if (mediaDataAdapter == null) {
            mediaDataAdapter = new MediaDataTypeAdapter(gson);
        }
        return mediaDataAdapter;
    }

    /**
     * An unchecked cast from the wildcard TypeToken is needed to give the list adapter its element
     * type.
     */
    public TypeAdapter<List<AdUnit>> adUnitListAdapter() {
        if (adUnitListAdapter == null) {
            adUnitListAdapter = (TypeAdapter<List<AdUnit>>) gson.getAdapter(
                    TypeToken.getParameterized(List.class, AdUnit.class));
        }
        return adUnitListAdapter;
    }

    /**
     * A single instance is created on first use and is used for both reading and writing the
     * adUnit key.
     */
    public TypeAdapter<AdUnit> adUnitAdapter() {
        if (adUnitAdapter == null) {
            adUnitAdapter = new AdUnitTypeAdapter(gson);
        }
        return adUnitAdapter;
    }
}
