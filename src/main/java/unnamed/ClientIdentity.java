/*
 * Holds an app id and package name copied from a ClientInfo, checks that both are present, and
 * formats them for logging.
 */
package unnamed;

import android.text.TextUtils;

public class ClientIdentity {

    public String appId;
    public String packageName;

    public ClientIdentity() {
    }

    public ClientIdentity(ClientInfo accountInfo) {
        appId = accountInfo.appId;
        packageName = accountInfo.packageName;
    }

    /**
     * Returns true for every instance, whatever its fields hold.
     */
    public boolean isCore() {
        return true;
    }

    public boolean isValid() {
        // Both fields must be non-null and non-empty; TextUtils.isEmpty checks only length, so a
        // whitespace-only value still passes.
        return !(TextUtils.isEmpty(appId)
                || TextUtils.isEmpty(packageName)
        );
    }

    @Override
    public String toString() {
        return "ClientIdentity{"
                + "appID='"
                + appId
                + '\''
                + ", "
                + "packageName='"
                + packageName
                + '\''
                + '}';
    }
}
