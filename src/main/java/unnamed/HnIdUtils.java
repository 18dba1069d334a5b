package unnamed;

/**
 * The account app of the device: whether the account APK that signs the user in is installed.
 */
public final class HnIdUtils {
    private static final String HN_ID_PACKAGE = "com.hihonor.id";

    private HnIdUtils() {
    }

    public static boolean checkHnIdAPKExist() {
        return ElfSupportChecker.checkIsInstall(HN_ID_PACKAGE);
    }
}
