/*
 * Classifies whether a video decoder can handle a given size and frame rate, using Android's
 * reported performance points. It returns 0 when there is no usable answer, 1 when no point covers
 * the request, and 2 when one does. A result of 1 triggers a one-time device check, cached in
 * PerformancePointCache.ignorePoints, that uses probeAvcLevel to test an AVC decoder against
 * 1280x720 at 60 fps. If that check sets the flag, the call returns 0 instead of 1. coversPoint
 * does the matching for both the request and the probe.
 */
package unnamed;

import android.media.MediaCodecInfo.VideoCapabilities;
import android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.google.android.gms.internal.ads.kd0;
import com.google.android.gms.internal.ads.zzvg;

import java.util.List;

@RequiresApi(29)
final class PerformancePointChecker {

  public static int resolveDecoderLevel(VideoCapabilities videoCapabilities, int width, int height, double frameRate) {
    List<PerformancePoint> pointsList = videoCapabilities.getSupportedPerformancePoints();
    // A null or empty point list returns 0 and never reaches the probe.
    if (pointsList != null && !pointsList.isEmpty()) {
      // The frame rate is truncated, so 59.94 fps builds PerformancePoint(width, height, 59).
      PerformancePoint myPoint = new PerformancePoint(width, height, (int) frameRate);
      int coverage = coversPoint(pointsList, myPoint);
      // Returns 0 or 2 at once. It also returns 1 unchanged once an earlier call has set the flag,
      // so the probe runs only while the flag is still null.
      if (coverage != 1 || PerformancePointCache.ignorePoints != null) {
        return coverage;
      }

      // Decided once: whether the reported performance points are ignored, based on how an AVC
      // decoder covers 1280x720 at 60 fps on this SDK level.
      boolean isForced = true;
      int sdkInt = Build.VERSION.SDK_INT;
      // Below SDK 37 the flag stays true unless the probe disagrees. On SDK 35 and 36, one probe
      // result other than 1 clears it. Below 35, the second probe must return 2 and the first must
      // not be 1. Example: on SDK 34 with both probes at 2 the flag is cleared and 1 is returned;
      // on SDK 36 with a probe of 1 the flag is kept and 0 is returned.
      if (sdkInt < 37) {
        int avcLevel = probeAvcLevel(true);
        if (sdkInt >= 35 ? avcLevel != 1 : probeAvcLevel(false) == 2 && avcLevel != 1) {
          isForced = false;
        }
      } else {
        isForced = false;
      }

      PerformancePointCache.ignorePoints = isForced;
      return PerformancePointCache.ignorePoints ? 0 : coverage;
    }
    return 0;
  }

  /**
   * Looks up AVC decoders through kd0.zzc for a format whose container MIME type is video/avc. It
   * returns the coverage of 1280x720 at 60 fps from the first decoder that reports video
   * capabilities with a non-empty point list. It returns 0 when the built format has no
   * maxInputSize, when no decoder qualifies, or when the lookup throws zzvg, which is swallowed.
   */
  private static int probeAvcLevel(boolean handcheck) {
    try {
      FormatBuilder builder = new FormatBuilder();
      builder.setContainerMimeType("video/avc");
      Format2 format = builder.build();
      if (format.maxInputSize != null) {
        List<CodecEntry> list = kd0.zzc(ListLookup.DEFAULT, format, handcheck, false);
        for (int i = 0; i < list.size(); i++) {
          if (list.get(i).codecInfo != null) {
            VideoCapabilities capabilities = list.get(i).codecInfo.getVideoCapabilities();
            if (capabilities != null) {
              List<PerformancePoint> points = capabilities.getSupportedPerformancePoints();
              if (points == null || points.isEmpty()) {
                continue;
              }
              // Only the first qualifying decoder is consulted; later entries are not checked.
              return coversPoint(points, new PerformancePoint(1280, 720, 60));
            }
          }
        }
      }
    } catch (zzvg e) {

    }
    return 0;
  }

  /**
   * Returns 2 as soon as any point covers the target and 1 otherwise, including for an empty list.
   * Both callers screen out empty lists first.
   */
  private static int coversPoint(List<PerformancePoint> list, PerformancePoint point) {
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).covers(point)) {
        return 2;
      }
    }
    return 1;
  }
}
