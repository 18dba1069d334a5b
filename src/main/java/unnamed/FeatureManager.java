package unnamed;

/**
 * What the connected health app supports. HealthServiceBinder stores the health service's version
 * code when it connects, HealthDaemonServiceBinder the daemon service's API level; the fitness
 * calls check them by feature name before they send a command.
 * The tree holds no table of the versions each feature needs: a feature counts as supported once
 * the service has answered with its version (the value is above 0).
 */
public final class FeatureManager {
    private static volatile FeatureManager instance;

    /**
     * The health service's version code; -1 until the service answers.
     */
    public volatile int versionCode = -1;

    /**
     * The daemon (open) service's API level; -1 until it answers.
     */
    public volatile int apiLevel = -1;

    private FeatureManager() {
    }

    public static FeatureManager getInstance() {
        if (instance == null) {
            synchronized (FeatureManager.class) {
                if (instance == null) {
                    instance = new FeatureManager();
                }
            }
        }
        return instance;
    }

    /**
     * Forgets the versions of a former connection.
     */
    public static void init() {
        FeatureManager manager = getInstance();
        manager.versionCode = -1;
        manager.apiLevel = -1;
    }

    /**
     * A feature of the health service (device, monitor and alert commands).
     */
    public boolean isFeatureSupported(String feature) {
        boolean supported = versionCode > 0;
        if (!supported) {
            DebugLog.info("FeatureManager", "feature " + feature + " not supported, versionCode=" + versionCode);
        }
        return supported;
    }

    /**
     * A feature of the daemon service (today's data).
     */
    public boolean isVersionSupported(String feature) {
        boolean supported = apiLevel > 0;
        if (!supported) {
            DebugLog.info("FeatureManager", "feature " + feature + " not supported, apiLevel=" + apiLevel);
        }
        return supported;
    }
}
