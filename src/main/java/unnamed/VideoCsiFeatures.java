/*
 * Declares one Feature named additional_video_csi with version 1, and a one-element array holding
 * it.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class VideoCsiFeatures {
    public static final Feature videoCsiFeature = new Feature("additional_video_csi", 1, true);
    public static final Feature[] videoCsiFeatures = new Feature[]{videoCsiFeature};
}
