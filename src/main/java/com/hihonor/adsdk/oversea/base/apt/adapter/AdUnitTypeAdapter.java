/*
 * Converts AdUnit objects to and from JSON by hand. It reads each known field by name and writes
 * all twelve in a fixed order. Field values go through sub-adapters that the getters fetch from
 * the supplied Gson on first use and keep in fields for later calls; the rich media one is the
 * exception and is built directly. Lists of strings, integers and position tags use Gson's list
 * adapters, whose element adapters also come from that same Gson instance.
 */
package com.hihonor.adsdk.oversea.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.oversea.base.net.request.AdUnit;
import com.hihonor.adsdk.oversea.base.net.request.PositionTag;
import com.hihonor.adsdk.oversea.base.net.request.RichMediaInfo;

import java.io.IOException;
import java.util.List;

/**
 * Gson Adapter of adUnit object.
 *
 */
public class AdUnitTypeAdapter extends TypeAdapter<AdUnit> {
    /**
     * Gson instance the getters ask for sub-adapters on first use; the rich media adapter is also
     * constructed with it.
     */
    private Gson gson;
    private TypeAdapter<Integer> integerAdapter;

    public AdUnitTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public AdUnit read(JsonReader jsonReader) throws IOException {
        // Keys absent from the JSON leave the matching fields as a new AdUnit has them.
        AdUnit dataBean = new AdUnit();
        jsonReader.beginObject();
        // Keys may arrive in any order, and a key repeated in the input overwrites its earlier
        // value. For {"adUnitId":"u1","foo":[1],"width":320} the loop sets adUnitId to u1, skips
        // the whole foo array, then sets width to 320.
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                // A JSON null for a list key sets the list to null, not to an empty list.
                case "excludeIds":
                    List<String> excludeIds = getStringListAdapter().read(jsonReader);
                    dataBean.setExcludeIds(excludeIds);
                    break;
                case "exTemplateIds":
                    List<Integer> exTemplateIds = getIntegerListAdapter().read(jsonReader);
                    dataBean.setExTemplateIds(exTemplateIds);
                    break;
                case "adUnitCtx":
                    String adUnitCtx = getStringAdapter().read(jsonReader);
                    dataBean.setAdUnitCtx(adUnitCtx);
                    break;
                case "positionTags":
                    List<PositionTag> positionTags = getPositionTagListAdapter().read(jsonReader);
                    dataBean.setPositionTags(positionTags);
                    break;
                // Gson's Integer adapter reads JSON null as null and rejects a non-integral number
                // such as 1.5 with a JsonSyntaxException.
                case "adType":
                    Integer adType = getIntegerAdapter().read(jsonReader);
                    dataBean.setAdType(adType);
                    break;
                case "adUnitId":
                    String adUnitId = getStringAdapter().read(jsonReader);
                    dataBean.setAdUnitId(adUnitId);
                    break;
                case "industryIds":
                    List<String> industryIds = getStringListAdapter().read(jsonReader);
                    dataBean.setIndustryIds(industryIds);
                    break;
                case "richMediaInfo":
                    RichMediaInfo richMediaInfo = getRichMediaInfoAdapter().read(jsonReader);
                    dataBean.setRichMediaInfo(richMediaInfo);
                    break;
                case "width":
                    Integer width = getIntegerAdapter().read(jsonReader);
                    dataBean.setWidth(width);
                    break;
                case "priority":
                    String priority = getStringAdapter().read(jsonReader);
                    dataBean.setPriority(priority);
                    break;
                case "renderMode":
                    Integer renderMode = getIntegerAdapter().read(jsonReader);
                    dataBean.setRenderMode(renderMode);
                    break;
                case "height":
                    Integer height = getIntegerAdapter().read(jsonReader);
                    dataBean.setHeight(height);
                    break;
                default:
                    // The unknown value must be consumed, otherwise the next nextName call would
                    // find a value instead of a name and throw.
                    jsonReader.skipValue();
                    break;
            }
        }
        // Consuming the closing brace leaves the reader just past this object for the caller.
        jsonReader.endObject();
        return dataBean;
    }

    @Override
    public void write(JsonWriter jsonWriter, AdUnit dataBean) throws IOException {
        // A null AdUnit becomes JSON null rather than an empty object.
        if (dataBean == null) {
            jsonWriter.nullValue();
            return;
        }
        // All twelve names are written in this fixed order, whatever order they were read in. A
        // null field value is passed on as JSON null, and the writer's serializeNulls setting
        // decides whether that name and its null are kept.
        jsonWriter.beginObject();
        jsonWriter.name("adUnitId");
        getStringAdapter().write(jsonWriter, dataBean.getAdUnitId());
        jsonWriter.name("adType");
        getIntegerAdapter().write(jsonWriter, dataBean.getAdType());
        jsonWriter.name("excludeIds");
        getStringListAdapter().write(jsonWriter, dataBean.getExcludeIds());
        jsonWriter.name("width");
        getIntegerAdapter().write(jsonWriter, dataBean.getWidth());
        jsonWriter.name("height");
        getIntegerAdapter().write(jsonWriter, dataBean.getHeight());
        jsonWriter.name("renderMode");
        getIntegerAdapter().write(jsonWriter, dataBean.getRenderMode());
        jsonWriter.name("industryIds");
        getStringListAdapter().write(jsonWriter, dataBean.getIndustryIds());
        jsonWriter.name("adUnitCtx");
        getStringAdapter().write(jsonWriter, dataBean.getAdUnitCtx());
        jsonWriter.name("priority");
        getStringAdapter().write(jsonWriter, dataBean.getPriority());
        jsonWriter.name("positionTags");
        getPositionTagListAdapter().write(jsonWriter, dataBean.getPositionTags());
        jsonWriter.name("exTemplateIds");
        getIntegerListAdapter().write(jsonWriter, dataBean.getExTemplateIds());
        jsonWriter.name("richMediaInfo");
        getRichMediaInfoAdapter().write(jsonWriter, dataBean.getRichMediaInfo());
        jsonWriter.endObject();
    }

    /**
     * Fetches the Integer adapter from gson on the first call and returns the cached instance
     * afterwards; the other getters follow the same pattern.
     */
    public TypeAdapter<Integer> getIntegerAdapter() {
        if (integerAdapter == null) {
            integerAdapter = this.gson.getAdapter(TypeToken.get(Integer.class));
        }
        return integerAdapter;
    }

    private TypeAdapter<String> stringAdapter;

    public TypeAdapter<String> getStringAdapter() {
        if (stringAdapter == null) {
            stringAdapter = this.gson.getAdapter(TypeToken.get(String.class));
        }
        return stringAdapter;
    }

    private TypeAdapter<List<Integer>> integerListAdapter;

    public TypeAdapter<List<Integer>> getIntegerListAdapter() {
        if (integerListAdapter == null) {
            // TypeToken.getParameterized builds the List<Integer> type at runtime and returns a
            // wildcard token, hence the cast.
            integerListAdapter = this.gson.getAdapter((TypeToken<List<Integer>>) TypeToken.getParameterized(List.class,
                    Integer.class));
        }
        return integerListAdapter;
    }

    private TypeAdapter<List<PositionTag>> positionTagListAdapter;

    public TypeAdapter<List<PositionTag>> getPositionTagListAdapter() {
        if (positionTagListAdapter == null) {
            positionTagListAdapter = this.gson.getAdapter((TypeToken<List<PositionTag>>) TypeToken.getParameterized(List.class,
                    PositionTag.class));
        }
        return positionTagListAdapter;
    }

    private TypeAdapter<List<String>> stringListAdapter;

    public TypeAdapter<List<String>> getStringListAdapter() {
        if (stringListAdapter == null) {
            stringListAdapter = this.gson.getAdapter((TypeToken<List<String>>) TypeToken.getParameterized(List.class,
                    String.class));
        }
        return stringListAdapter;
    }

    private TypeAdapter<RichMediaInfo> richMediaInfoAdapter;

    /**
     * Built with its constructor rather than gson.getAdapter, so this one does not go through
     * gson's factory lookup.
     */
    public TypeAdapter<RichMediaInfo> getRichMediaInfoAdapter() {
        if (richMediaInfoAdapter == null) {
            richMediaInfoAdapter = new RichMediaInfoAdapter(gson);
        }
        return richMediaInfoAdapter;
    }
}
