package unnamed;

import android.net.Uri;

/**
 * Request params
 */
public class MediaRequestParams {
    /**
     * Fields without an initializer start at Java defaults: false, 0 or null. The explicit
     * initializers below set those same values.
     */
    public String tagText;
    public boolean requiresCharging;
    public boolean allowCellular;
    public boolean allowRoaming;
    public int priority;
    public boolean useCompression = false;
    public int maxRetries;
    public boolean isCached;
    public Uri primaryUri;
    public Uri secondaryUri;
    public Uri fallbackUri = null;
    public boolean isPaused = false;
    public boolean prefetchEnabled;
    public Uri previewUri = null;
    public String sourceId;
    public boolean isLocked = false;
    public boolean verified = false;
    public boolean hidden = false;
    public String titleText;
    public String subtitleText;
    public String footerText;
    public String labelText;
}
