/*
 * Callback that ignores success and passes each failure's Throwable to the SDK error reporter,
 * labelled with the constructor's tag.
 */
package unnamed;

import androidx.annotation.Nullable;

final class ErrorLogCallback implements Callback2 {
  final String tag;

  ErrorLogCallback(String tag) {
    this.tag = tag;
  }

  @Override
  public final void onSuccess(@Nullable Object result) {}

  @Override
  public final void onFailure(Throwable t) {
    String tagName = tag;
    SdkInitializer2
      .getErrorReporter()
      .reportError(t, tagName);
  }
}
