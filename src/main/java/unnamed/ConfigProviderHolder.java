/*
 * Holds one shared ConfigProvider3, built when this class is first initialized.
 */
package unnamed;

final class ConfigProviderHolder {
    static final ConfigProvider3 instance = new ConfigProvider3();

    ConfigProviderHolder() {
    }
}
