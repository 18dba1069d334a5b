/*
 * Converts a RichMediaInfo to and from a JSON object with four integer members ("mrSize",
 * "interval", "fstImpNum", "source") and one boolean member, "control". read dispatches each name
 * to a setter through a switch and skips unknown names. write emits null for a null model, else
 * all five members in a fixed order. The Integer and Boolean adapters come from the constructor's
 * Gson, each resolved lazily on first use and cached in its own field.
 */
package com.hihonor.adsdk.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.base.net.request.RichMediaInfo;

import java.io.IOException;

public class RichMediaInfoAdapter extends TypeAdapter<RichMediaInfo> {

    private TypeAdapter<Integer> integerAdapter;
    private TypeAdapter<Boolean> booleanAdapter;
    private Gson gson;

    @Override
    public RichMediaInfo read(JsonReader in) throws IOException {
        RichMediaInfo model = new RichMediaInfo();
        in.beginObject();
        // Names are matched exactly and case-sensitively; for example "MrSize" falls to the
        // default branch and is skipped.
        while (in.hasNext()) {
            String jsonFieldName = in.nextName();
            switch (jsonFieldName) {
                case "mrSize" :
                    model.setMrSize(getIntegerAdapter().read(in));
                    break;
                case "interval" :
                    model.setInterval(getIntegerAdapter().read(in));
                    break;
                case "fstImpNum" :
                    model.setFstImpNum(getIntegerAdapter().read(in));
                    break;
                case "source" :
                    model.setSource(getIntegerAdapter().read(in));
                    break;
                case "control" :
                    // Only "control" goes through the Boolean adapter; all other known members
                    // share the Integer adapter.
                    model.setControl(getBooleanAdapter().read(in));
                    break;
                default :
                    // Skipping the unknown value keeps the reader aligned on the next name.
                    in.skipValue();
                    break;
            }
        }
        in.endObject();
        return model;
    }

    @Override
    public void write(JsonWriter out, RichMediaInfo model) throws IOException {
        // A null model writes the JSON literal null instead of an object.
        if (model == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("mrSize");
        getIntegerAdapter().write(out, model.getMrSize());
        out.name("interval");
        getIntegerAdapter().write(out, model.getInterval());
        out.name("fstImpNum");
        getIntegerAdapter().write(out, model.getFstImpNum());
        out.name("source");
        getIntegerAdapter().write(out, model.getSource());
        out.name("control");
        // The getter for the boolean member is isControl, not getControl, so renaming it must keep
        // this call in step.
        getBooleanAdapter().write(out, model.isControl());
        out.endObject();
    }

    public RichMediaInfoAdapter(Gson gson) {
        this.gson = gson;
    }

    public TypeAdapter<Integer> getIntegerAdapter() {
        if (integerAdapter == null) {
            integerAdapter = gson.getAdapter(TypeToken.get(Integer.class));
        }
        return integerAdapter;
    }

    /**
     * Resolved independently of the Integer adapter, so a payload without "control" never looks it
     * up during read.
     */
    public TypeAdapter<Boolean> getBooleanAdapter() {
        if (booleanAdapter == null) {
            booleanAdapter = gson.getAdapter(TypeToken.get(Boolean.class));
        }
        return booleanAdapter;
    }
}
