/*
 * Models one remote configuration entry as a Room entity stored in RemoteConfigs, keyed by a
 * non-null key and holding a non-null value plus an optional group name. Companion.fromResponse
 * turns a JSON string into an item through a shared Gson instance that uses the private
 * ConfigValueDeserializer. That deserializer reads the key, value and groupName fields, and it
 * falls back to an item with empty fields whenever the input lacks a usable key and value.
 */
package com.hihonor.hm.remoteconfigcore.db;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

@Entity(tableName = "RemoteConfigs")
@Keep
public class ConfigItem {
    @ColumnInfo(name = "groupName")
    private String groupName;
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "configKey")
    private String key;
    @NonNull
    @ColumnInfo(name = "configValue")
    private String value;

    public ConfigItem() {
        this("", "", "");
    }

    @Ignore
    public ConfigItem(@NonNull String key, @NonNull String value, String groupName) {
        this.key = key;
        this.value = value;
        this.groupName = groupName;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private static class ConfigValueDeserializer implements JsonDeserializer<ConfigItem> {
        private ConfigValueDeserializer() {
        }

        @Override // com.google.gson.JsonDeserializer
        public ConfigItem deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            // Null or JSON-null input gives an item whose three fields are all empty strings.
            if (jsonElement == null || jsonElement.isJsonNull()) {
                return new ConfigItem();
            }
            if (jsonElement.isJsonObject()) {
                // key and value must be present. A missing or JSON null one yields an empty item.
                JsonElement keyElement = jsonElement.getAsJsonObject().getAsJsonObject().get("key");
                JsonElement valueElement = jsonElement.getAsJsonObject().getAsJsonObject().get("value");
                if (keyElement == null || keyElement.isJsonNull() || valueElement == null || valueElement.isJsonNull()) {
                    return new ConfigItem();
                }
                // getAsString also turns numbers and booleans into text, so {"key":1,"value":true}
                // gives the key "1" and the value "true".
                String key = keyElement.getAsString();
                String value = valueElement.getAsString();
                // groupName becomes an empty string, never null, when the field is absent or JSON
                // null.
                String groupName = "";
                if (jsonElement.getAsJsonObject().getAsJsonObject().has("groupName")) {
                    JsonElement groupElement = jsonElement.getAsJsonObject().getAsJsonObject().get("groupName");
                    groupName = !groupElement.isJsonNull() ? groupElement.getAsString() : "";
                }
                return new ConfigItem(key, value, groupName);
            }
            // A top-level array or primitive also gives an empty item.
            return new ConfigItem();
        }
    }

    public static class Companion {
        /**
         * A Gson copy with the custom deserializer registered. It is built once and shared by
         * every fromResponse call.
         */
        private static final Gson gson = new Gson().newBuilder().registerTypeAdapter(ConfigItem.class, new ConfigValueDeserializer()).create();

        public static ConfigItem fromResponse(String json) {
            // Only JsonSyntaxException is caught; it is logged and the empty item is returned. Any
            // other exception reaches the caller.
            ConfigItem configItem = new ConfigItem();
            try {
                return gson.fromJson(json, ConfigItem.class);
            } catch (JsonSyntaxException e) {
                Log.e("ConfigValues", "Json parsing exception", e);
                return configItem;
            }
        }
    }
}
