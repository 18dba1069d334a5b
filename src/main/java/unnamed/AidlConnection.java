/*
 * Contract for a connection that reports its state, package name, AIDL invoke service and app ID.
 */
package unnamed;

import com.hihonor.hmf.orb.aidl.IAIDLInvoke;

public interface AidlConnection {
    boolean isConnected();

    String getPackageName();

    IAIDLInvoke getService();

    String getAppID();
}
