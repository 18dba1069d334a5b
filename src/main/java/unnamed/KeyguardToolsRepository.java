package unnamed;

import com.hihonor.keyguard.plugin.tool.KeyguardToolsModel;

/**
 * Storage of the lock screen's shortcut tools: the current or the default set.
 */
public interface KeyguardToolsRepository {
    KeyguardToolsModel getKeyguardToolsModel(boolean isDefault);

    void saveKeyguardToolsModel(KeyguardToolsModel keyguardToolsModel, boolean isDefault);
}
