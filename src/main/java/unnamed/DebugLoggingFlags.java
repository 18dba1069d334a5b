/*
 * Defines two boolean feature flags under the gads:debug_logging_feature prefix, each defined with
 * true as its second argument.
 */
package unnamed;

public final class DebugLoggingFlags {
    public static final FeatureFlag debugLoggingEnabled =
            FeatureFlag.define("gads:debug_logging_feature:enable", true);
    public static final FeatureFlag debugInterceptWebView =
            FeatureFlag.define("gads:debug_logging_feature:intercept_web_view", true);
}
