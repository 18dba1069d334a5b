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

    /**
     * What the ringtone setting screens (LocalRingSettingFragment, RingtonePresenter) read and
     * write: the ring and set type asked for, the caller's extras, and per SIM card the current
     * ring, its vibration switch and the chosen vibration pattern.
     */
    public int ringType;
    public int setType;
    public int selectType;
    public String appSubCategory;
    public String defaultString;
    public boolean hasFollowNotification;
    public boolean hasFollowRingtone;
    public boolean followNotification;
    public boolean followRingtone;
    public boolean includeDrm;
    public Uri card1RingUri;
    public Uri card2RingUri;
    public boolean card1VibrationEnabled;
    public boolean card2VibrationEnabled;
    public boolean customVibrationSupported;
    public boolean receivedVibrationEnabled;
    public Uri receivedVibrationPath;
    public boolean sentVibrationEnabled;
    public Uri sentVibrationPath;
    public String messageVibratorCard1;
    public String messageVibratorCard2;
    public String phoneVibratorCard1;
    public String phoneVibratorCard2;
}
