/*
 * Thin layer between ConfigManager2 and ConfigRepository that passes the config list through
 * unchanged and turns any exception escaping the repository into a null result.
 */
package quaviZa;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

import java.util.List;

public class ConfigUseCase {

    public final ConfigRepository configRepository;

    public ConfigUseCase() {
        this.configRepository = new ConfigRepository();
    }

    public List<KeyValueEntry> getAppConfig() {
        try {
            return configRepository.getAppConfig();
        } catch (Exception e) {
            CloudLog.e("ConfigUseCase", "getAppConfig error: " + e);
        }
        return null;
    }
}
