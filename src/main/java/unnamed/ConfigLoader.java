/*
 * Loads a properties file through AssetsHelper and copies each recognized key onto one AppConfig
 * made at construction. getAppConfig always returns that same instance, so it reflects file values
 * only after loadConfig has run, and a later load updates it in place. Keys missing from the file
 * leave the existing values untouched. Read or parse failures are logged and rethrown as
 * AmsSdkException.
 */
package unnamed;

import com.hihonor.privacy.ams.common.exception.AmsSdkException;
import com.hihonor.privacy.ams.config.AppConfig;

import java.io.IOException;
import java.util.Properties;

public class ConfigLoader {

    private final AppConfig config;

    public ConfigLoader() {
        this.config = new AppConfig();
    }

    /**
     * A value that is present but not numeric makes Integer.parseInt throw, which loadConfig
     * catches; keys applied before that one stay set. Boolean.parseBoolean gives false for
     * anything except "true", ignoring case.
     */
    private void updateConfigByProps(Properties props) {
        //Http
        if (props.containsKey("http.connectTimeoutMs")) {
            config.setConnectTimeoutMs(Integer.parseInt(props.getProperty("http.connectTimeoutMs")));
        }
        if (props.containsKey("http.writeTimeoutMs")) {
            config.setWriteTimeoutMs(Integer.parseInt(props.getProperty("http.writeTimeoutMs")));
        }
        if (props.containsKey("http.readTimeoutMs")) {
            config.setReadTimeoutMs(Integer.parseInt(props.getProperty("http.readTimeoutMs")));
        }

        //Agr
        if (props.containsKey("agr.dataCheckDelayMs")) {
            config.setDataCheckDelayMs(Integer.parseInt(props.getProperty("agr.dataCheckDelayMs")));
        }
        if (props.containsKey("agr.enableQueryEscape")) {
            config.setEnableQueryEscape(Boolean.parseBoolean(props.getProperty("agr.enableQueryEscape")));
        }
        if (props.containsKey("agr.signCacheExpireTimeMin")) {
            config.setSignCacheExpireTimeMin(Integer.parseInt(props.getProperty("agr.signCacheExpireTimeMin")));
        }
        if (props.containsKey("agr.versionCacheExpireTimeMin")) {
            config.setVersionCacheExpireTimeMin(Integer.parseInt(props.getProperty("agr.versionCacheExpireTimeMin")));
        }
        if (props.containsKey("agr.enableSignV2")) {
            config.setEnableSignV2(Boolean.parseBoolean(props.getProperty("agr.enableSignV2")));
        }
    }

    public AppConfig getAppConfig() {
        return this.config;
    }

    public void loadConfig(String filePath) throws RuntimeException {
        try {
            Properties properties = AssetsHelper.getProperties(filePath);
            updateConfigByProps(properties);
        } catch (IOException | RuntimeException e) {
            AmsLogger.e("AppConfigLoader", "Failed to load local properties file due to " + e.getMessage());
            throw new AmsSdkException("Failed to load local properties file.");
        }
    }
}
