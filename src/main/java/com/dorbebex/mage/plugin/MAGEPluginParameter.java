/*
 * Tags a boxed value with a Type chosen by the constructor overload, so a plugin call can pass
 * ints, floats, strings, bitmaps, asset managers and nested lists or maps of further parameters.
 * The static factories create the empty containers, and dump renders a parameter and its children
 * as text.
 */
package com.dorbebex.mage.plugin;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

public class MAGEPluginParameter {

    public enum Type {
        NULL,
        INT,
        LONG,
        FLOAT,
        DOUBLE,
        BOOL,
        STRING,
        LIST,
        MAP,
        ASSET_MANAGER,
        BITMAP,
    }

    /**
     * Each constructor sets type and value together, and nothing else assigns them, so getType
     * tells callers which class getValue holds.
     */
    private Type type;
    private Object value;

    public static ArrayList<MAGEPluginParameter> createList() {
        return new ArrayList<MAGEPluginParameter>();
    }

    public static HashMap<String, MAGEPluginParameter> createMap() {
        return new HashMap<String, MAGEPluginParameter>();
    }

    public MAGEPluginParameter() {
        type = Type.NULL;
        value = null;
    }

    /**
     * Primitives are autoboxed: new MAGEPluginParameter(5) stores Integer 5 with type INT, while
     * 5L selects the long overload.
     */
    public MAGEPluginParameter(int v) {
        type = Type.INT;
        value = v;
    }

    public MAGEPluginParameter(long v) {
        type = Type.LONG;
        value = v;
    }

    public MAGEPluginParameter(float v) {
        type = Type.FLOAT;
        value = v;
    }

    public MAGEPluginParameter(double v) {
        type = Type.DOUBLE;
        value = v;
    }

    public MAGEPluginParameter(boolean v) {
        type = Type.BOOL;
        value = v;
    }

    public MAGEPluginParameter(String v) {
        type = Type.STRING;
        value = v;
    }

    public MAGEPluginParameter(AssetManager v) {
        type = Type.ASSET_MANAGER;
        value = v;
    }

    public MAGEPluginParameter(Bitmap v) {
        type = Type.BITMAP;
        value = v;
    }

    public MAGEPluginParameter(ArrayList<MAGEPluginParameter> v) {
        type = Type.LIST;
        value = v;
    }

    public MAGEPluginParameter(HashMap<String, MAGEPluginParameter> v) {
        type = Type.MAP;
        value = v;
    }

    public Type getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Scalars append their text and a newline: new MAGEPluginParameter(3).dump() gives
     * "[MAGEPluginParameter]INT:3\n". NULL adds nothing after the colon, and ASSET_MANAGER and
     * BITMAP add no newline.
     */
    public String dump() {
        String ret = "[MAGEPluginParameter]" + type.name();
        ret += ":";
        switch (type) {
            case INT:
            case FLOAT:
            case DOUBLE:
            case LONG:
            case BOOL:
            case STRING:
                ret += value.toString();
                ret += "\n";
                break;
            case LIST:
                ArrayList<MAGEPluginParameter> list = (ArrayList<MAGEPluginParameter>) value;
                ret += "list item begin:\n";
                // Nested parameters are dumped recursively, so a list of lists prints the header
                // of each level in turn.
                for (MAGEPluginParameter item : list) {
                    ret += item.dump();
                }
                break;
            case MAP:
                HashMap<String, MAGEPluginParameter> map = (HashMap<String, MAGEPluginParameter>) value;
                ret += "map item begin:\n";
                // Entries appear in HashMap iteration order, which is not insertion order; each is
                // written as the key, a colon, then the value's dump.
                for (String key : map.keySet()) {
                    ret += key + ":";
                    ret += map.get(key).dump();
                }
                break;
            case ASSET_MANAGER:
                ret += value.toString();
                break;
            case BITMAP:
                Bitmap bitmap = (Bitmap) value;
                // A bitmap shows only its size, such as 640*480, not its pixels.
                ret += bitmap.getWidth() + "*" + bitmap.getHeight();
                break;
            default:
                break;
        }
        return ret;
    }
}
