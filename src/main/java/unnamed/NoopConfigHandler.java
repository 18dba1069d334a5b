/*
 * An overlay launcher that ignores every launch request and returns the config it was built with.
 * The binder is checked for null but not stored.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Objects;

final class NoopConfigHandler implements AdOverlayLauncher {

  final AdConfig5 config;

  NoopConfigHandler(ObservableBinder binder, AdConfig5 config) {
    this.config = config;
    Objects.requireNonNull(binder);
  }

  @Override
  public final void launch(boolean z, Context context, @Nullable AdEvent iOnUrlClickCallback) {
    // No-op.
  }

  @Override
  @Nullable
  public final AdConfig5 getConfig() {
    return config;
  }
}
