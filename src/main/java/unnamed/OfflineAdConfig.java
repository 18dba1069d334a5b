/*
 * Immutable value holding two int prerequisites and a notification-flow flag, with equals,
 * hashCode and toString all based on these three fields.
 */
package unnamed;

final class OfflineAdConfig extends AdConfig3 {
    private final int impressionPrerequisite;
    private final int clickPrerequisite;
    private final boolean notificationFlowEnabled;

    OfflineAdConfig(final int impressionPrerequisite, final int clickPrerequisite, final boolean notificationFlowEnabled) {
        this.impressionPrerequisite = impressionPrerequisite;
        this.clickPrerequisite = clickPrerequisite;
        this.notificationFlowEnabled = notificationFlowEnabled;
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        // Compares through the AdConfig3 getters, so any other AdConfig3 subclass with the same
        // three values also counts as equal. Null fails instanceof and gives false.
        if (other instanceof AdConfig3) {
            final AdConfig3 config = (AdConfig3) other;
            final int impression = config.getImpressionPrerequisite();
            if (impressionPrerequisite == impression && clickPrerequisite == config.getClickPrerequisite()) {
                final boolean notificationFlow = config.isNotificationFlowEnabled();
                if (notificationFlowEnabled == notificationFlow) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        final int flagHash = true != notificationFlowEnabled ? 1237 : 1231;
        // 0xF4243 is 1000003, so the hash folds as ((1000003 ^ impression) * 1000003 ^ click) *
        // 1000003 ^ flagHash. The multiplication wraps on int overflow, and equal configs always
        // hash equally.
        final int impressionHash = (impressionPrerequisite ^ 0xF4243) * 1000003;
        return (clickPrerequisite ^ impressionHash) * 1000003 ^ flagHash;
    }

    @Override
    public final String toString() {
        final int impression = impressionPrerequisite;
        final int impressionLen = String.valueOf(impression).length();
        final int click = clickPrerequisite;
        final int clickLen = String.valueOf(click).length();
        final boolean notificationFlow = notificationFlowEnabled;
        // Presizes the builder: 59 is the combined length of the first two literals, 26 the length
        // of the third, and the extra 1 covers the closing brace. The capacity is only a hint, so
        // a miscount just costs a resize.
        final int totalLen = MiscHelper.sumOf(impressionLen, 59, clickLen, 26, String.valueOf(notificationFlow).length());
        final StringBuilder builder = new StringBuilder(1 + totalLen);
        CodeSwitchAdapter.appendPair(impression, click, "OfflineAdConfig{impressionPrerequisite=", ", clickPrerequisite=", builder);
        builder.append(", notificationFlowEnabled=");
        builder.append(notificationFlow);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public final int getImpressionPrerequisite() {
        return impressionPrerequisite;
    }

    @Override
    public final int getClickPrerequisite() {
        return clickPrerequisite;
    }

    @Override
    public final boolean isNotificationFlowEnabled() {
        return notificationFlowEnabled;
    }
}
