/*
 * Handles an event whose target is an ActivityHost, turning its "enabled" map entry into the
 * personalization setting of AppSetIdInfo2 for the host's context.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

/** Sets the paid v2 personalization flag from the "enabled" parameter. */
final class SetPaidv2PersonalizationEnabledHandler implements EventListener3 {
  @Override
  public final void handle(Object obj, Map map) {
    ActivityHost host = (ActivityHost) obj;
    try {
      String str = (String) map.get("enabled");
      EventListener3 defaultHandler = ErrorTagsHolder.defaultHandler;
      // Only the strings "true" and "false" change the setting; a missing entry or a value such as
      // "yes" is ignored.
      if (StringUtil2.safeEquals("true", str) || StringUtil2.safeEquals("false", str)) {
        AppSetIdInfo2.getInstance(host.getContext())
            .setPersonalizationEnabled(Boolean.parseBoolean(str));
      }
    } catch (IOException e) {
      SdkInitializer2.getInstance().reportException(e, "DefaultGmsgHandlers.SetPaidv2PersonalizationEnabled");
    }
  }

  public SetPaidv2PersonalizationEnabledHandler() {}
}
