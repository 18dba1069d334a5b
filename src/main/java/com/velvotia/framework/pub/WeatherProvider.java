/*
 * Exposes weather fields kept in a shared-preferences file as a cursor with at most one row, and
 * lets callers overwrite them through update. onCreate opens the file through FrameworkCfg's
 * preferences getter, so that getter and the app tag must be set before the provider is created.
 * Each query builds a fresh cursor that reads the file on every access. insert, delete and getType
 * do nothing.
 */
package com.velvotia.framework.pub;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.net.Uri;

import com.velvotia.framework.cfg.FrameworkCfg;

public class WeatherProvider extends ContentProvider {
    public static final Uri CONTENT_URI = Uri.parse("content://ibimuyuweather/weather");
    /**
     * Stays null until onCreate runs, and every cursor and update reads it.
     */
    private SharedPreferences preferences;
    public static final String WEATHERDATA_FILE = "lockscreen_weather_data";
    public static final String CITY_NAME_KEY = "city_name";
    public static final String TEMPERATURE_KEY = "temperature";
    public static final String WEATHER_TYPE_KEY = "weather_type";
    public static final String TEMPERATURE_RANGE_KEY = "temperature_range";
    public static final String WIND_KEY = "wind";
    public static final String DESCRIPTION_KEY = "description";
    /**
     * Array order fixes the column indexes that getString resolves, for example index 2 is
     * temperature_range.
     */
    static final String[] COLUMN_NAMES = {CITY_NAME_KEY, TEMPERATURE_KEY, TEMPERATURE_RANGE_KEY, DESCRIPTION_KEY, WIND_KEY, WEATHER_TYPE_KEY};
    // Single-row cursor backed by the stored weather preferences
    private AbstractCursor newCursor() {
        return new AbstractCursor() {
        @Override
        public String[] getColumnNames() {
            return WeatherProvider.COLUMN_NAMES;
        }

        @Override
        public int getCount() {
            String weather = WeatherProvider.this.preferences.getString(WeatherProvider.WEATHER_TYPE_KEY, "");
            // The row exists only when a weather type is stored. If the city is set but the
            // weather type is missing or empty, the count is 0 and readers see no data.
            return weather.equals("") ? 0 : 1;
        }

        // Every numeric getter returns zero, so the stored values can be read only as strings.
        @Override
        public double getDouble(int column) {
            return 0.0d;
        }

        @Override
        public float getFloat(int column) {
            return 0.0f;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0L;
        }

        @Override
        public short getShort(int column) {
            return (short) 0;
        }

        @Override
        public String getString(int column) {
            // Resolves the index to its column name and then reads the key of that name. Index 4
            // gives wind, and an index of 6 or more throws ArrayIndexOutOfBoundsException.
            if (WeatherProvider.COLUMN_NAMES[column].equals(WeatherProvider.CITY_NAME_KEY)) {
                return WeatherProvider.this.preferences.getString(WeatherProvider.CITY_NAME_KEY, "");
            }
            if (WeatherProvider.COLUMN_NAMES[column].equals(WeatherProvider.TEMPERATURE_KEY)) {
                return WeatherProvider.this.preferences.getString(WeatherProvider.TEMPERATURE_KEY, "");
            }
            if (WeatherProvider.COLUMN_NAMES[column].equals(WeatherProvider.TEMPERATURE_RANGE_KEY)) {
                return WeatherProvider.this.preferences.getString(WeatherProvider.TEMPERATURE_RANGE_KEY, "");
            }
            if (WeatherProvider.COLUMN_NAMES[column].equals(WeatherProvider.DESCRIPTION_KEY)) {
                return WeatherProvider.this.preferences.getString(WeatherProvider.DESCRIPTION_KEY, "");
            }
            if (WeatherProvider.COLUMN_NAMES[column].equals(WeatherProvider.WIND_KEY)) {
                return WeatherProvider.this.preferences.getString(WeatherProvider.WIND_KEY, "");
            }
            if (WeatherProvider.COLUMN_NAMES[column].equals(WeatherProvider.WEATHER_TYPE_KEY)) {
                return WeatherProvider.this.preferences.getString(WeatherProvider.WEATHER_TYPE_KEY, "");
            }
            return null;
        }

        @Override
        public boolean isNull(int column) {
            return false;
        }
        };
    }

    @Override
    public boolean onCreate() {
        // Mode 0 is MODE_PRIVATE, and the actual file name carries the app tag as a prefix.
        this.preferences = FrameworkCfg.getSharedPreferencesGetter().getSharedPreferences(getContext(), WEATHERDATA_FILE, 0);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // All arguments are ignored. Every caller gets its own cursor instance, which reads
        // preferences afresh on each call.
        return newCursor();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SharedPreferences.Editor editor = this.preferences.edit();
        // Only keys present with a non-null value are written, so absent keys keep their old
        // values and no key can be cleared this way.
        String city = values.getAsString(CITY_NAME_KEY);
        if (city != null) {
            editor.putString(CITY_NAME_KEY, city);
        }
        String temperature = values.getAsString(TEMPERATURE_KEY);
        if (temperature != null) {
            editor.putString(TEMPERATURE_KEY, temperature);
        }
        String range = values.getAsString(TEMPERATURE_RANGE_KEY);
        if (range != null) {
            editor.putString(TEMPERATURE_RANGE_KEY, range);
        }
        String description = values.getAsString(DESCRIPTION_KEY);
        if (description != null) {
            editor.putString(DESCRIPTION_KEY, description);
        }
        String wind = values.getAsString(WIND_KEY);
        if (wind != null) {
            editor.putString(WIND_KEY, wind);
        }
        String weatherType = values.getAsString(WEATHER_TYPE_KEY);
        if (weatherType != null) {
            editor.putString(WEATHER_TYPE_KEY, weatherType);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later query in this process already sees the new values.
        editor.apply();
        // Always reports 0, whatever was written.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
