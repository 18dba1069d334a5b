/*
 * Immutable record of an ad overlay view. The constructor wraps the view in a ViewReference and
 * captures the view's class name and the format, and the getters only return those captured
 * values.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzfts;

public final class AdOverlayInfo {
  private final ViewReference overlayView;
  private final String description;
  private final String viewClassName;
  private final zzfts overlayFormat;

  public AdOverlayInfo(View view, zzfts format, @Nullable String label) {
    this.overlayView = new ViewReference(view);
    // getCanonicalName returns null for anonymous or local view classes, so this field can be
    // null.
    this.viewClassName = view.getClass().getCanonicalName();
    this.overlayFormat = format;
    // the passed label is ignored; the description is always fixed
    this.description = "Ad overlay";
  }

  public final ViewReference getOverlayView() {
    return this.overlayView;
  }

  public final String getViewClassName() {
    return this.viewClassName;
  }

  public final zzfts getOverlayFormat() {
    return this.overlayFormat;
  }

  public final String getDescription() {
    return this.description;
  }
}
