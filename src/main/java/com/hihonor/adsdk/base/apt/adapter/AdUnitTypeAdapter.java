/*
 * Converts an AdUnit to and from a JSON object using Gson's streaming reader and writer. Reading
 * matches each key by name and hands its value to the adapter for that field. Writing emits the
 * fields in a fixed order. Each field adapter is looked up from the shared Gson on first use and
 * kept, so one instance of this class reuses the same adapters across calls. RichMediaInfo is
 * handled by a RichMediaInfoAdapter built directly by this class, not looked up through Gson.
 */
package com.hihonor.adsdk.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.base.net.request.AdUnit;
import com.hihonor.adsdk.base.net.request.PositionTag;
import com.hihonor.adsdk.base.net.request.RichMediaInfo;

import java.io.IOException;
import java.util.List;

/**
 * This is a class for AdUnit type adapter.
 *
 */
public class AdUnitTypeAdapter extends TypeAdapter<AdUnit> {

    /**
     * The Gson passed in by the factory. Every lazy getter below resolves its adapter from it.
     */
    private Gson gson;

    private TypeAdapter<String> stringAdapter;

    private TypeAdapter<Integer> integerAdapter;

    private TypeAdapter<List<String>> stringListAdapter;

    /**
     * The cached adapters stay null until their getter is first called.
     */
    private TypeAdapter<List<Integer>> intListAdapter;

    private TypeAdapter<List<PositionTag>> positionTagListAdapter;

    private TypeAdapter<RichMediaInfo> richMediaInfoAdapter;

    public AdUnitTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    /**
     * The reader must be positioned at the start of an object. Keys may come in any order, because
     * each one is matched by name.
     */
    @Override
    public AdUnit read(JsonReader reader) throws IOException {
        // A key that is absent leaves its field at whatever the no-argument constructor set. A key
        // that appears twice calls its setter twice, so the later value wins.
        AdUnit adUnit = new AdUnit();
        reader.beginObject();
        String propertyName;
        while (reader.hasNext()) {
            propertyName = reader.nextName();
            switch (propertyName) {
                case "adUnitId":
                    adUnit.setAdUnitId(stringAdapter().read(reader));
                    break;
                case "adUnitCtx":
                    adUnit.setAdUnitCtx(stringAdapter().read(reader));
                    break;
                case "adType":
                    adUnit.setAdType(integerAdapter().read(reader));
                    break;
                case "excludeIds":
                    adUnit.setExcludeIds(stringListAdapter().read(reader));
                    break;
                case "width":
                    adUnit.setWidth(integerAdapter().read(reader));
                    break;
                case "height":
                    adUnit.setHeight(integerAdapter().read(reader));
                    break;
                case "renderMode":
                    adUnit.setRenderMode(integerAdapter().read(reader));
                    break;
                case "industryIds":
                    adUnit.setIndustryIds(stringListAdapter().read(reader));
                    break;
                case "priority":
                    adUnit.setPriority(stringAdapter().read(reader));
                    break;
                case "positionTags":
                    adUnit.setPositionTags(positionTagListAdapter().read(reader));
                    break;
                case "exTemplateIds":
                    adUnit.setExTemplateIds(intListAdapter().read(reader));
                    break;
                case "richMediaInfo":
                    adUnit.setRichMediaInfo(richMediaInfoAdapter().read(reader));
                    break;
                // Unknown keys are skipped together with their whole value, nested arrays and
                // objects included. For example, {"adUnitId":"a1","width":320,"foo":[1,2]} yields
                // adUnitId "a1" and width 320, and the reader moves past [1,2].
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return adUnit;
    }

    /**
     * A null AdUnit is written as a JSON null instead of an object.
     */
    @Override
    public void write(JsonWriter writer, AdUnit object) throws IOException {
        if (object == null) {
            writer.nullValue();
            return;
        }
        // The key order here differs from the order of the cases in read, for example adUnitCtx
        // comes after industryIds. This is harmless because read dispatches on names. A null field
        // reaches its adapter's nullValue, so whether its key appears depends on the writer's
        // serializeNulls setting.
        writer.beginObject();
        writer.name("adUnitId");
        stringAdapter().write(writer, object.getAdUnitId());
        writer.name("adType");
        integerAdapter().write(writer, object.getAdType());
        writer.name("excludeIds");
        stringListAdapter().write(writer, object.getExcludeIds());
        writer.name("width");
        integerAdapter().write(writer, object.getWidth());
        writer.name("height");
        integerAdapter().write(writer, object.getHeight());
        writer.name("renderMode");
        integerAdapter().write(writer, object.getRenderMode());
        writer.name("industryIds");
        stringListAdapter().write(writer, object.getIndustryIds());
        writer.name("adUnitCtx");
        stringAdapter().write(writer, object.getAdUnitCtx());
        writer.name("priority");
        stringAdapter().write(writer, object.getPriority());
        writer.name("positionTags");
        positionTagListAdapter().write(writer, object.getPositionTags());
        writer.name("exTemplateIds");
        intListAdapter().write(writer, object.getExTemplateIds());
        writer.name("richMediaInfo");
        richMediaInfoAdapter().write(writer, object.getRichMediaInfo());
        writer.endObject();
    }

    /**
     * Looked up from gson on the first call and stored, so each later call returns the same
     * instance.
     */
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
     * getParameterized returns a TypeToken of unknown type, so the result needs this unchecked
     * cast. Gson builds a collection adapter whose element adapter is whatever it resolves for the
     * element type.
     */
    public TypeAdapter<List<String>> stringListAdapter() {
        if (stringListAdapter == null) {
            stringListAdapter = (TypeAdapter<List<String>>) gson.getAdapter(
                    TypeToken.getParameterized(List.class, String.class));
        }
        return stringListAdapter;
    }

    public TypeAdapter<List<Integer>> intListAdapter() {
        if (intListAdapter == null) {
            intListAdapter = (TypeAdapter<List<Integer>>) gson.getAdapter(
                    TypeToken.getParameterized(List.class, Integer.class));
        }
        return intListAdapter;
    }

    public TypeAdapter<List<PositionTag>> positionTagListAdapter() {
        if (positionTagListAdapter == null) {
            positionTagListAdapter = (TypeAdapter<List<PositionTag>>) gson.getAdapter(
                    TypeToken.getParameterized(List.class, PositionTag.class));
        }
        return positionTagListAdapter;
    }

    /**
     * This adapter is built directly instead of through gson.getAdapter, so it does not go through
     * Gson's adapter cache.
     */
    public TypeAdapter<RichMediaInfo> richMediaInfoAdapter() {
        if (richMediaInfoAdapter == null) {
            richMediaInfoAdapter = new RichMediaInfoAdapter(gson);
        }
        return richMediaInfoAdapter;
    }
}
