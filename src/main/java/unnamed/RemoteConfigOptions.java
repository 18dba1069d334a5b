package unnamed;

/**
 * Gives a remote configuration load what it needs: the loader, keys, remote app identity and
 * secret, timeout, environment override, and a switch that turns remote loading on or off.
 */
public interface RemoteConfigOptions {
    RemoteConfigLoader getILoadRemoteParam();

    String getJSONConfigKey();

    String getLoadFileConfigName();

    String getManualEnvType();

    String getRemoteAppId();

    String getRemoteConfigKey();

    String getRemotePackageName();

    String getRemoteSecret();

    int getRemoteTimeout();

    String getRemoteVersionName();

    boolean isEnableRemote();
}
