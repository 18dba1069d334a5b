/*
 * Holds one health-metrics snapshot read from a JSON string. readFromJson parses the object and
 * copies steps, distance, calories, heart rate and resting heart rate into public fields,
 * reporting success as a boolean.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public class HealthData2 implements JsonReadable {
    public long stepsValue;

    public long distanceValue;

    public long caloriesValue;

    public int heartRate;

    public int restingHeartRate;

    @Override // unnamed.JsonReadable
    public boolean readFromJson(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject jSONObject = new JSONObject(json);
                // optLong and optInt yield 0 for missing or unconvertible keys, so an absent
                // metric reads as zero instead of failing.
                this.stepsValue = jSONObject.optLong("steps_value");
                this.distanceValue = jSONObject.optLong("distance_value");
                this.caloriesValue = jSONObject.optLong("calories_value");
                this.heartRate = jSONObject.optInt("heart_rate_value");
                this.restingHeartRate = jSONObject.optInt("resting_heart_rate_value");
                return true;
            }
            // Null or empty input returns false and leaves every field unchanged.
            return false;
        } catch (Throwable th) {
            MiscHelper.logError(th, new StringBuilder("readFromJson error: "), AbstractLogger.getInstance(), "HealthData");
            return false;
        }
    }
}
