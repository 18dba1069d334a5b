/*
 * Creates three feature flags in its static initializer and keeps only the server endpoint flag,
 * in CSI_REPORTER.
 */
package unnamed;

public final class CsiConfig {
    public static final FeatureFlag CSI_REPORTER;

    static {
        FeatureFlag.createDouble("gads:csi_reporting_ratio", 0.05);
        CSI_REPORTER = new FeatureFlag(4, "https://csi.gstatic.com/csi", "gads:sdk_csi_server");
        FeatureFlag.createBoolean("gads:enabled_sdk_csi", false);
    }
}
