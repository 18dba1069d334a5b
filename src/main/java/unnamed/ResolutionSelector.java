/*
 * Builds one VideoTrackCandidate for each track in a group. It first derives a pixel-count limit
 * from the viewport, or from the configured maximum width and height. The limit is the smallest
 * track area that still fills the box once the box is fitted to that track's aspect ratio. Each
 * candidate is flagged by whether its track is within that limit. Each candidate also carries the
 * stream type, the config, the stream id, that stream type's rate and that track's entry in the
 * int array.
 */
package unnamed;

import android.graphics.Point;

import com.google.android.gms.internal.ads.zzgvm;

import java.util.List;

final class ResolutionSelector implements TrackCandidateFactory {

    private final TrackSelectionParameters2 config;
    private final String streamId;
    private final int[] rates;
    private final Point viewport;

    ResolutionSelector(TrackSelectionParameters2 trackSelectionParameters, String str, int[] iArr, Point point) {
        this.config = trackSelectionParameters;
        this.streamId = str;
        this.rates = iArr;
        this.viewport = point;
    }

    @Override
    public final List createCandidates(int streamType, FieldDescriptor2 trackGroup, int[] networkTypes) {
        int trackType = TrackSelectionConstants.defaultFlags;
        // rates must have an entry for every stream type passed in, and networkTypes one for every
        // track index.
        int displayRate = this.rates[streamType];
        // A non-null viewport overrides the configured maximum width and height.
        int width = this.viewport != null ? this.viewport.x : this.config.maxWidth;
        int height = this.viewport != null ? this.viewport.y : this.config.maxHeight;

        boolean trackContent = this.config.orientationAware;

        int maxVideoSize = Integer.MAX_VALUE;
        // If either side of the box is unbounded, the limit search is skipped entirely.
        if (width != Integer.MAX_VALUE) {
            if (height == Integer.MAX_VALUE) {
                maxVideoSize = Integer.MAX_VALUE;
            } else {
                int maxVideoSize2 = Integer.MAX_VALUE;
                for (int trackIndex = 0; trackIndex < trackGroup.count; trackIndex++) {
                    Format2 format = trackGroup.getFormat(trackIndex);
                    // Tracks of unknown size are ignored when computing the limit.
                    if (format.width > 0 && format.height > 0) {
                        int maxWidth;
                        int maxHeight;
                        // With orientation awareness, a landscape track in a portrait box, or the
                        // reverse, is fitted with the box's sides swapped.
                        boolean contentSide = trackContent && (format.width > format.height) != (width > height);
                        if (contentSide) {
                            maxWidth = height;
                            maxHeight = width;
                        } else {
                            maxWidth = width;
                            maxHeight = height;
                        }

                        // Cross products compare aspect ratios without dividing. A track
                        // relatively at least as wide as the box is fitted to the box width,
                        // otherwise to its height. The divisions below round up. For example, with
                        // a 1920x1080 box and a 1280x720 track, both products are 1382400, so the
                        // fitted size is 1920x1080.
                        int adComparison = format.width * maxHeight;
                        int contentComparison = format.height * maxWidth;
                        Point affected;
                        if (adComparison >= contentComparison) {
                            String emptyString = ArrayUtil2.emptyString;
                            affected = new Point(maxWidth, (contentComparison + format.width - 1) / format.width);
                        } else {
                            String emptyString = ArrayUtil2.emptyString;
                            affected = new Point((adComparison + format.height - 1) / format.height, maxHeight);
                        }

                        int contentLen = format.width * format.height;
                        // A track counts only if it reaches 98% of the fitted size on both sides,
                        // truncated. For the 1920x1080 fit that means at least 1881x1058. A
                        // 1280x720 track fails, while a 3840x2160 track passes with an area of
                        // 8294400. The smallest passing area wins.
                        if (format.width >= (int) ((float) affected.x * 0.98F) && format.height >= (int) ((float) affected.y * 0.98F) && contentLen < maxVideoSize2) {
                            maxVideoSize2 = contentLen;
                        }
                    }
                }
                // If no track is large enough, the limit stays unbounded.
                maxVideoSize = maxVideoSize2;
            }
        }

        int i = zzgvm.zzd;
        com.google.android.gms.internal.ads.ns builder = new com.google.android.gms.internal.ads.ns();

        for (int trackIdx = 0; trackIdx < trackGroup.count; trackIdx++) {
            Format2 trackFormat = trackGroup.getFormat(trackIdx);
            // -1 marks a track of unknown size.
            int pixelCount = trackFormat.width > 0 && trackFormat.height > 0 ? trackFormat.width * trackFormat.height : -1;
            // A limit of Integer.MAX_VALUE marks every track true. Otherwise a track of unknown
            // size always marks the track false.
            boolean contentSide = maxVideoSize == Integer.MAX_VALUE || (pixelCount != -1 && pixelCount <= maxVideoSize);
            int adSide = networkTypes[trackIdx];
            String adString = this.streamId;

            builder.zzf(new VideoTrackCandidate(streamType, trackGroup, trackIdx, this.config, adSide, adString, displayRate, contentSide));
        }

        return builder.zzi();
    }
}
