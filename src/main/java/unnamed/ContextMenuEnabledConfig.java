/*
 * Answers the context-menu query by delegating to DivViewConfig's static a().
 */
package unnamed;

import com.yandex.div.core.DivViewConfig;

public final class ContextMenuEnabledConfig implements DivViewConfig {
  @Override
  public final boolean isContextMenuEnabled() {
    return DivViewConfig.a();
  }
}
