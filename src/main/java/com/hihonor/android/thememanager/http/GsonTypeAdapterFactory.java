/*
 * Wraps each adapter Gson picks so that a value which fails to parse becomes null and the reader
 * moves past it, instead of the error ending the whole parse. create asks Gson for the adapter
 * that would apply after this factory and returns an anonymous adapter that delegates to it. read
 * catches any Throwable from the delegate, skips the pending value with consumeAll and returns
 * null. write passes values through and only logs a ConcurrentModificationException.
 */
package com.hihonor.android.thememanager.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ConcurrentModificationException;

import unnamed.LogUtil2;

public class GsonTypeAdapterFactory implements TypeAdapterFactory {
    public static final String TAG = "GsonTypeAdapterFactory";

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the wrapper delegates to the next matching
        // adapter instead of wrapping itself again.
        TypeAdapter<T> delegateAdapter = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {

            // Skips the next pending token (and any nested content) after a failed read
            private void consumeAll(JsonReader reader) throws IOException {
                // When hasNext is false the reader is at the end of the enclosing array or object,
                // so nothing is consumed.
                if (reader.hasNext()) {
                    JsonToken token = reader.peek();
                    if (token == JsonToken.STRING) {
                        reader.nextString();
                    } else if (token == JsonToken.BEGIN_ARRAY) {
                        reader.beginArray();
                        while (reader.hasNext()) consumeAll(reader);
                        reader.endArray();
                    } else if (token == JsonToken.BEGIN_OBJECT) {
                        reader.beginObject();
                        while (reader.hasNext()) consumeAll(reader);
                        reader.endObject();
                    } else if (token == JsonToken.END_ARRAY) {
                        reader.endArray();
                    } else if (token == JsonToken.END_OBJECT) {
                        reader.endObject();
                    } else if (token == JsonToken.NUMBER) {
                        // Numbers are read as strings, so any numeric value, however large, is
                        // consumed without conversion.
                        reader.nextString();
                    } else if (token == JsonToken.BOOLEAN) {
                        reader.nextBoolean();
                    } else if (token == JsonToken.NAME) {
                        reader.nextName();
                        // A name is always followed by its value, so that value is skipped too; at
                        // "a": [1, 2] both the name and the whole array are consumed.
                        consumeAll(reader);
                    } else if (token == JsonToken.NULL) {
                        reader.nextNull();
                    }
                }
            }

            @Override
            public T read(JsonReader reader) throws IOException {
                try {
                    return delegateAdapter.read(reader);
                } catch (Throwable e) {
                    // Catching Throwable also covers Errors thrown by the delegate; the skip
                    // starts wherever the delegate stopped reading.
                    consumeAll(reader);
                }
                return null;
            }

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                try {
                    delegateAdapter.write(out, value);
                } catch (ConcurrentModificationException e) {
                    // The exception is logged and dropped, so whatever the delegate already wrote
                    // stays in out and serialization goes on.
                    LogUtil2.error(TAG, TAG + " ConcurrentModificationException");
                }
            }
        };
    }
}
