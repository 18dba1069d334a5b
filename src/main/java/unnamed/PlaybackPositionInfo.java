/*
 * Immutable value describing a playback position: media item and period, two positions, and
 * optional ad group and ad indexes. equals and hashCode use the same nine fields, so instances
 * built from equal arguments behave alike as map keys. The text form shows only the item, period
 * and position, plus the content position and ad indexes when an ad group is set. It leaves out
 * mediaId, manifest and periodUid.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class PlaybackPositionInfo {
    /**
     * A value of -1 makes toString leave out the content position and both ad indexes.
     */
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    public final long contentPositionUs;
    @Nullable
    public final Object mediaId;
    public final int mediaItemIndex;
    @Nullable
    public final MediaSourceHolder manifest;
    @Nullable
    public final Object periodUid;
    public final int periodIndex;
    public final long positionUs;

    static {
        String str = ArrayUtil2.emptyString;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
        Integer.toString(4, 36);
        Integer.toString(5, 36);
        Integer.toString(6, 36);
    }

    public PlaybackPositionInfo(
            @Nullable Object mediaId,
            int mediaItemIndex,
            @Nullable MediaSourceHolder manifest,
            @Nullable Object periodUid,
            int periodIndex,
            long positionUs,
            long contentPositionUs,
            int adGroupIndex,
            int adIndexInAdGroup) {
        // Both indexes must be non-negative, checked through Assertions.checkArgument. Positions
        // and ad indexes are stored unchecked, so adGroupIndex may be -1.
        Assertions.checkArgument(mediaItemIndex >= 0);
        Assertions.checkArgument(periodIndex >= 0);
        this.mediaId = mediaId;
        this.mediaItemIndex = mediaItemIndex;
        this.manifest = manifest;
        this.periodUid = periodUid;
        this.periodIndex = periodIndex;
        this.positionUs = positionUs;
        this.contentPositionUs = contentPositionUs;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so an instance never equals an object of any other class.
        if (obj != null && PlaybackPositionInfo.class == obj.getClass()) {
            PlaybackPositionInfo playbackPositionInfo = (PlaybackPositionInfo) obj;
            // The six primitive fields are compared first. The three nullable references use
            // Objects.equals, which treats two nulls as equal.
            if (this.mediaItemIndex == playbackPositionInfo.mediaItemIndex &&
                    this.periodIndex == playbackPositionInfo.periodIndex &&
                    this.positionUs == playbackPositionInfo.positionUs &&
                    this.contentPositionUs == playbackPositionInfo.contentPositionUs &&
                    this.adGroupIndex == playbackPositionInfo.adGroupIndex &&
                    this.adIndexInAdGroup == playbackPositionInfo.adIndexInAdGroup &&
                    Objects.equals(this.manifest, playbackPositionInfo.manifest) &&
                    Objects.equals(this.mediaId, playbackPositionInfo.mediaId) &&
                    Objects.equals(this.periodUid, playbackPositionInfo.periodUid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same nine fields that equals compares, so equal instances always get equal
        // hash codes.
        return Objects.hash(
                this.mediaId,
                Integer.valueOf(this.mediaItemIndex),
                this.manifest,
                this.periodUid,
                Integer.valueOf(this.periodIndex),
                Long.valueOf(this.positionUs),
                Long.valueOf(this.contentPositionUs),
                Integer.valueOf(this.adGroupIndex),
                Integer.valueOf(this.adIndexInAdGroup));
    }

    @Override
    public final String toString() {
        int mediaItemIndex = this.mediaItemIndex;
        int length = String.valueOf(mediaItemIndex).length();
        int periodIndex = this.periodIndex;
        int length2 = String.valueOf(periodIndex).length();
        long positionUs = this.positionUs;
        int length3 = String.valueOf(positionUs).length();
        // Capacity covers the digits plus the literals "mediaItem=" and ", period=" (19 characters
        // together) and ", pos=" (6). For item 2, period 0 and position 1500, it is 1 + 19 + 1 + 6
        // + 4 = 31.
        StringBuilder builder = new StringBuilder(length + 19 + length2 + 6 + length3);
        CodeSwitchAdapter.appendPair(mediaItemIndex, periodIndex, "mediaItem=", ", period=", builder);
        String result = TypedDispatcher.appendLongToBuilder(positionUs, ", pos=", builder);
        int adGroupIndex = this.adGroupIndex;
        // -1 means no ad group, and then the string ends after the position.
        if (adGroupIndex != -1) {
            int length4 = result.length();
            long contentPositionUs = this.contentPositionUs;
            int length5 = String.valueOf(contentPositionUs).length();
            int length6 = String.valueOf(adGroupIndex).length();
            int adIndexInAdGroup = this.adIndexInAdGroup;
            int length7 = String.valueOf(adIndexInAdGroup).length();
            // Sized for the earlier text plus ", contentPos=" (13), ", adGroup=" (10) and ", ad="
            // (5), each followed by its number's digits.
            StringBuilder adBuilder = new StringBuilder(length4 + 13 + length5 + 10 + length6 + 5 + length7);
            adBuilder.append(result);
            adBuilder.append(", contentPos=");
            adBuilder.append(contentPositionUs);
            // result is replaced by the longer text only inside this branch.
            result = ComponentAdapter.appendTwoInts(adGroupIndex, adIndexInAdGroup, ", adGroup=", ", ad=", adBuilder);
        }
        return result;
    }
}
