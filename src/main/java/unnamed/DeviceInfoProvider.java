package unnamed;

/**
 * The device facts the lock-screen host hands the engine (DeviceInfo3 holds them).
 */
public interface DeviceInfoProvider {
    String getAndroidId();

    String getDeviceId();

    String getImsi();

    String getMacAddr();

    String getNetworkOperatorName();

    int getNetworkType();

    boolean isRoot();
}
