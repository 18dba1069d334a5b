/*
 * Settings for one ad request: a unit id, an optional deprecated format, an AdRequest and a buffer
 * size, held in final fields. Callers create a Builder with the unit id, optionally set the
 * request and buffer size, then call build. The package-private constructor copies the Builder's
 * values once, so later Builder changes don't reach an AdConfig already built.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public final class AdConfig {
  private final String adUnitId;
  @Deprecated
  @Nullable
  private final AdFormat adFormat;
  private final AdRequest adRequest;
  private final int bufferSize;

  AdConfig(Builder builder) {
    this.adUnitId = builder.getAdUnitId2();
    this.adFormat = builder.getAdFormat2();
    this.adRequest = builder.getAdRequest2();
    this.bufferSize = builder.getBufferSize2();
  }

  @NonNull
  @Deprecated
  public AdFormat getAdFormat() {
    AdFormat adFormat = this.adFormat;
    // A config built with the one-argument Builder constructor has no format and reports
    // INTERSTITIAL instead of null, which keeps the NonNull contract.
    return adFormat == null ? AdFormat.INTERSTITIAL : adFormat;
  }

  @NonNull
  public AdRequest getAdRequest() {
    return this.adRequest;
  }

  @NonNull
  public String getAdUnitId() {
    return this.adUnitId;
  }

  public int getBufferSize() {
    return this.bufferSize;
  }

  public static class Builder {
    /**
     * Defaults to an AdRequest built with no options, so build yields a request even when
     * setAdRequest is never called.
     */
    private AdRequest adRequest = new AdRequest.Builder().build();
    private final String adUnitId;
    private AdFormat adFormat;
    private int bufferSize;

    public Builder(@NonNull String adUnitId) {
      this.adUnitId = adUnitId;
    }

    final String getAdUnitId2() {
      return this.adUnitId;
    }

    final AdFormat getAdFormat2() {
      return this.adFormat;
    }

    @Deprecated
    public Builder(@NonNull String adUnitId, @NonNull AdFormat adFormat) {
      this.adUnitId = adUnitId;
      this.adFormat = adFormat;
    }

    @NonNull
    public AdConfig build() {
      return new AdConfig(this);
    }

    final AdRequest getAdRequest2() {
      return this.adRequest;
    }

    final int getBufferSize2() {
      return this.bufferSize;
    }

    @NonNull
    public Builder setAdRequest(@NonNull AdRequest adRequest) {
      this.adRequest = adRequest;
      return this;
    }

    @NonNull
    public Builder setBufferSize(int bufferSize) {
      // Any int is accepted, including zero or negative; an unset buffer size stays 0.
      this.bufferSize = bufferSize;
      return this;
    }
  }
}
