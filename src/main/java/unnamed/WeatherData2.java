package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One day of the home city's weather as the lock screen engine shows it (WeatherContentProvider),
 * read from the weather provider's JSON: its "weather" list holds one entry per day, picked by
 * "day_index" (1 today, 2 tomorrow), with the fields the desktop's WeatherInfo also reads.
 */
public class WeatherData2 implements JsonReadable {
    private int dayIndex = 1;

    public int weatherIcon;

    public String iconDescription;

    public String aqiText;

    public int currentTemp;

    public int maxTemp;

    public int minTemp;

    public String humidity;

    public String windDirection;

    public long sunRiseTime;

    public long sunSetTime;

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    @Override // unnamed.JsonReadable
    public boolean readFromJson(String json) {
        try {
            // Null or empty input, or no entry for this day, returns false and leaves the fields.
            if (TextUtils.isEmpty(json)) {
                return false;
            }
            JSONArray days = new JSONObject(json).optJSONArray("weather");
            if (days == null) {
                return false;
            }
            for (int i = 0; i < days.length(); i++) {
                JSONObject day = days.optJSONObject(i);
                if (day == null || day.optInt("day_index") != dayIndex) {
                    continue;
                }
                this.weatherIcon = day.optInt("weather_icon");
                this.iconDescription = day.optString("weather_native_des", "");
                this.aqiText = day.optString("air_status_desc", "");
                this.currentTemp = day.optInt("current_temperature");
                this.maxTemp = day.optInt("curr_hightemp");
                this.minTemp = day.optInt("curr_lowtemp");
                this.humidity = day.optString("humidity", "");
                this.windDirection = day.optString("wind_direction", "");
                this.sunRiseTime = day.optLong("sunrise_time");
                this.sunSetTime = day.optLong("sunset_time");
                return true;
            }
            return false;
        } catch (Throwable th) {
            MiscHelper.logError(th, new StringBuilder("readFromJson error: "), AbstractLogger.getInstance(), "WeatherData");
            return false;
        }
    }
}
