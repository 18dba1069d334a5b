/*
 * Reads the account login state from the secure system settings and decrypts it with
 * AesGcmDecryptor, using the SHA-256 signature bytes of the com.hihonor.id package and a value
 * derived from them. The result is turned into a SettingsBuilder. The decrypted text has the form
 * flag&priority, and the builder is filled only when isValidState accepts the pair. A null
 * context, a missing setting or signature, or any exception makes the method return null. One
 * lazily created instance is shared.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;

public class LoginSettingProvider {
    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile LoginSettingProvider INSTANCE;
    /**
     * The only pairs isValidState accepts; any other result leaves the builder null.
     */
    private static final ArrayList<String> LOGIN_SETTINGS_VALID_VALUE = new ArrayList<>();

    static {
        LOGIN_SETTINGS_VALID_VALUE.add("true&0");
        LOGIN_SETTINGS_VALID_VALUE.add("true&1");
        LOGIN_SETTINGS_VALID_VALUE.add("false&-1");
        LOGIN_SETTINGS_VALID_VALUE.add("false&2");
    }

    private LoginSettingProvider() {
    }

    public static LoginSettingProvider getInstance() {
        if (INSTANCE == null) {
            synchronized (LoginSettingProvider.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LoginSettingProvider();
                }
            }
        }
        return INSTANCE;
    }

    public SettingsBuilder getLoginSetting(Context ctx) {
        LogUtil3.info("LoginStateManagerUtil", "entry getLoginStatus", true);
        SettingsBuilder builder = null;
        if (ctx == null) {
            LogUtil3.info("LoginStateManagerUtil", "getLoginStatus context is null", true);
            return null;
        }
        String loginStatus = Settings.Secure.getString(ctx.getContentResolver(), "account_login_state");
        if (TextUtils.isEmpty(loginStatus)) {
            LogUtil3.info("LoginStateManagerUtil", "loginStatus is null", true);
            return null;
        }
        try {
            byte[] sha256Signature = SignatureUtils3.getSignatureSha256(ctx, "com.hihonor.id");
            if (sha256Signature == null) {
                LogUtil3.info("LoginStateManagerUtil", "sha256Signature is null", true);
                return null;
            }
            byte[] ivBytes = SignatureUtils3.firstTwelveBytes(sha256Signature);
            String decryptData = AesGcmDecryptor.getInstance().decrypt(loginStatus, sha256Signature, ivBytes);
            LogUtil3.info("LoginStateManagerUtil", "loginStatus : " + decryptData, true);
            // "true&1" splits into flag true and priority 1; text with no ampersand leaves the
            // priority at -1.
            String[] arrayString = decryptData.split("&");
            String autoSyncStr = TextUtils.isEmpty(arrayString[0]) ? "" : arrayString[0].trim();
            int priority = -1;
            if (arrayString.length > 1) {
                // A priority that is not numeric throws NumberFormatException, which is caught
                // below, so the method returns null.
                priority = Integer.parseInt(arrayString[1].trim());
            }
            if (isValidState(autoSyncStr, priority)) {
                builder = new SettingsBuilder();
                builder.setPriority(priority);
                if (TextUtils.equals("false", autoSyncStr)) {
                    builder.setEnabled(false);
                } else if (TextUtils.equals("true", autoSyncStr)) {
                    builder.setEnabled(true);
                }
            }
        } catch (Throwable e) {
            // Catching Throwable also covers a null decrypt result failing at split. Only the
            // exception's class name is logged, never its message.
            LogUtil3.error("LoginStateManagerUtil", "loginStatus Exception : " + e.getClass().getSimpleName(), true);
        }
        return builder;
    }

    private boolean isValidState(String autoSyncStr, int priority) {
        String value = KindDispatcher.concatWithInt(priority, autoSyncStr, "&");
        return LOGIN_SETTINGS_VALID_VALUE.contains(value);
    }
}
