/*
 * Reads health figures as JSON from a content provider and reports them to engines as named
 * variables. queryInfo fetches the JSON through getHealthInfo, parses it into a new HealthData2
 * kept in the shared healthData field, then calls postToEngine. sendInfoToEngine reads healthData
 * and sends each non-negative figure as a string under its VAR_ name. refreshData runs queryInfo
 * again for each registered descriptor whose key equals CommonConstants.HEALTH_URI.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.quadetia.constants.CommonConstants;

public class HealthDataModel extends ProviderModel {
    /**
     * Bundle key under which the provider's reply carries the health JSON string.
     */
    public static final String KEY_WEATHER_DATA = "key_health_data";
    public HealthData2 healthData;
    public static final String VAR_CALORIES_VALUE = "calories_value";
    public static final String VAR_DISTANCE_VALUE = "distance_value";
    public static final String VAR_HEART_RATE_VALUE = "heart_rate_value";
    public static final String VAR_RESTING_HEART_RATE_VALUE = "resting_heart_rate_value";
    public static final String VAR_STEPS_VALUE = "steps_value";

    public HealthDataModel() {
        this.providerModel = true;
        // Poll period passed to the base model, set together with the providerModel flag.
        this.refreshInterval = 5000L;
    }

    /**
     * Returns null when there is no context, the provider returns no bundle, or the call throws.
     * The arg argument goes through as the provider call's arg.
     */
    private String getHealthInfo(String arg) {
        if (this.context == null) {
            return null;
        }
        try {
            Bundle bundle = new Bundle();
            // The extras carry the current epoch time in milliseconds under "date".
            bundle.putLong("date", System.currentTimeMillis());
            AbstractLogger.getInstance().debug("HealtyModel", "call provider method =  query_health_data");
            // Standard ContentResolver.call order: authority, method name, arg, extras.
            Bundle call = this.context.getContentResolver()
                    .call("com.hihonor.android.thememanager.ThemeDataContentProvider", "query_health_data", arg, bundle);
            AbstractLogger.getInstance().debug("HealtyModel", "call health provider method result------- = " + call);
            if (call != null) {
                String string = call.getString(KEY_WEATHER_DATA);
                AbstractLogger.getInstance().debug("HealtyModel", "health json------- = " + string);
                return string;
            }
        } catch (Throwable th) {
            // Any Throwable from the call or the logging is logged here, and the method then
            // returns null.
            AbstractLogger abstractLogger = AbstractLogger.getInstance();
            AbstractLogger.logError(th, new StringBuilder("health query err------- = "), abstractLogger, "HealtyModel");
        }
        return null;
    }

    @Override
    protected final void queryInfo(QueryDescriptor queryDescriptor) {
        String healthInfo = getHealthInfo(null);
        // A null or empty reply returns early, so the previous healthData stays in place and
        // nothing is posted.
        if (TextUtils.isEmpty(healthInfo)) {
            return;
        }
        // A fresh object is made for each reply, so figures from an earlier reply never mix with
        // this one.
        HealthData2 healthData = new HealthData2();
        this.healthData = healthData;
        healthData.readFromJson(healthInfo);
        postToEngine(queryDescriptor);
    }

    @Override
    protected final void sendInfoToEngine(QueryDescriptor queryDescriptor) {
        // Only descriptors registered in infoMap receive values.
        if (!this.infoMap.containsKey(queryDescriptor)) {
            return;
        }
        // Negative figures are skipped, so no change is sent for that variable. For example,
        // stepsValue -1 sends nothing, while 0 sends steps_value.
        if (this.healthData.stepsValue >= 0L) {
            queryDescriptor.engine.onVariableValueChange(VAR_STEPS_VALUE,
                    StringHelper.concat(this.healthData.stepsValue, "", new StringBuilder()));
        }
        if (this.healthData.distanceValue >= 0L) {
            queryDescriptor.engine.onVariableValueChange(VAR_DISTANCE_VALUE,
                    StringHelper.concat(this.healthData.distanceValue, "", new StringBuilder()));
        }
        if (this.healthData.caloriesValue >= 0L) {
            queryDescriptor.engine.onVariableValueChange(VAR_CALORIES_VALUE,
                    StringHelper.concat(this.healthData.caloriesValue, "", new StringBuilder()));
        }
        // The two heart-rate figures are ints and are turned into strings by plain concatenation.
        if (this.healthData.heartRate >= 0) {
            queryDescriptor.engine.onVariableValueChange(VAR_HEART_RATE_VALUE, this.healthData.heartRate + "");
        }
        if (this.healthData.restingHeartRate >= 0) {
            queryDescriptor.engine.onVariableValueChange(VAR_RESTING_HEART_RATE_VALUE, this.healthData.restingHeartRate + "");
        }
    }

    @Override
    public void refreshData() {
        // Each matching descriptor triggers its own provider call.
        for (Object key : this.infoMap.keySet()) {
            QueryDescriptor queryDescriptor = (QueryDescriptor) key;
            if (CommonConstants.HEALTH_URI.equals(queryDescriptor.key)) {
                queryInfo(queryDescriptor);
            }
        }
    }
}
