/*
 * Answers the engine's application metadata queries by passing each boolean, int or string key
 * lookup to a MAGEActivity. The Optional results are returned as received, so an absent value
 * comes back exactly as the activity reports it.
 */
package com.dorbebex.mage;

import java.util.Optional;

public final class ActivityMetaDataCallback implements MAGEEngineApi.MAGEApplicationMetaDataCallback {
    public ActivityMetaDataCallback(MAGEActivity mageActivity) {
        super();
        this.activity = mageActivity;
    }

    @Override
    public final Optional getApplicationMetaBoolean(String key) {
        return this.activity.getApplicationMetaBoolean(key);
    }

    @Override
    public final Optional getApplicationMetaInt(String key) {
        return this.activity.getApplicationMetaInt(key);
    }

    @Override
    public final Optional getApplicationMetaString(String key) {
        return this.activity.getApplicationMetaString(key);
    }

    public final com.dorbebex.mage.MAGEActivity activity;
}
