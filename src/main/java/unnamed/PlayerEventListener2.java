/*
 * Callback that records HTTP outcomes on the parent fetcher's watchdog, only while the
 * ERROR_CODE_PARSING config value is true. On failure it reads a status code from the exception
 * message. On success it copies the code and timeout from the result metadata.
 */
package unnamed;

import java.util.Objects;
import java.util.regex.Matcher;

final class PlayerEventListener2 implements ResultCallback20 {
  final HttpErrorAwareFetcher parent;

  PlayerEventListener2(HttpErrorAwareFetcher parent) {
    this.parent = Objects.requireNonNull(parent);
  }

  @Override
  public final void onFailure(Throwable t) {
    if ((Boolean) ServiceRegistry.getThirdStore().getValue(ConfigKeys.ERROR_CODE_PARSING)) {
      String message = t.getMessage();
      // A message-less failure leaves the watchdog unchanged.
      if (message == null) {
        return;
      }
      Matcher matcher = HttpErrorAwareFetcher.ERROR_PATTERN.matcher(message);
      // matches() needs the whole message to fit ERROR_PATTERN. Any other message sets no code.
      if (matcher.matches()) {
        int responseCode = Integer.parseInt(matcher.group(1));
        parent.getWatchdog().setCode(responseCode);
      }
    }
  }

  @Override
  public final void onSuccess(Object value) {
    ConfigPair result = (ConfigPair) value;
    if ((Boolean) ServiceRegistry.getThirdStore().getValue(ConfigKeys.ERROR_CODE_PARSING)) {
      Metadata3 meta = result.valueInfo.metadata;
      parent.getWatchdog().setCode(meta.code);
      parent.getWatchdog().setTimeout(meta.timeout);
    }
  }
}
