package unnamed;

import android.text.TextUtils;

import java.util.Map;

/**
 * A basic listener for updating topics configuration changes.
 *
 */
final class TopicsConsentListener implements MapCallback {

    /**
     * Indicates the key of the topics consent
     */
    private static final String TOPICS_AD_PERSONALIZATION_ALLOWED_CONSENT_KEY = "is_topics_ad_personalization_allowed";


    /**
     * Updates the topics ad personalization setting from the given consent values.
     *
     * @param sdkCoreConsentUpdate consent values keyed by name
     */
    @Override
    public final void onConsentUpdate(Map sdkCoreConsentUpdate) {
        ConfigKey key = ConfigKeys.topicsPersonalizationKey;
        // Acts only when the stored flag is true and the update is non-empty. A null flag would
        // throw on unboxing.
        if ((Boolean) ServiceRegistry.getThirdStore().get(key) && !sdkCoreConsentUpdate.isEmpty()) {

            String isAllowed =
                    (String) sdkCoreConsentUpdate.get(TOPICS_AD_PERSONALIZATION_ALLOWED_CONSENT_KEY);
            // A missing or empty value leaves the setting unchanged. parseBoolean returns false
            // for anything except "true", ignoring case.
            if (!TextUtils.isEmpty(isAllowed)) {
                boolean isTopicsAdPersonalizationAllowed = Boolean.parseBoolean(isAllowed);
                ServiceLocator4.getMeasurementBridge().getPathResolver()
                        .setTopicsAdPersonalizationAllowed(isTopicsAdPersonalizationAllowed);
            }
        }
    }

    public TopicsConsentListener() {}
}
