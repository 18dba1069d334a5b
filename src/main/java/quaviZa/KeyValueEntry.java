/*
 * Immutable key, value and integer version triple, mapped by Gson to the JSON fields of the same
 * names; the constructor accepts a null key and value and stores them unchanged.
 */
package quaviZa;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public final class KeyValueEntry {
    @SerializedName("key")
    private final String mKey;

    @SerializedName("value")
    private final String mValue;

    @SerializedName("version")
    private final int mVersion;

    public KeyValueEntry(@Nullable String key, @Nullable String value, int version) {
        mKey = key;
        mValue = value;
        mVersion = version;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

    public int getVersion() {
        return mVersion;
    }
}
