/*
 * Adapts the platform's MediaSessionManager.RemoteUserInfo to ProcessInfo, reading the package
 * name, pid and uid straight from the wrapped info. Equality and hash code both depend only on
 * that info, so two wrappers built from equal infos act as one key in hash-based collections.
 */
package unnamed;

import android.media.session.MediaSessionManager;

final class MediaRemoteUser implements ProcessInfo {
    final MediaSessionManager.RemoteUserInfo userInfo;

    MediaRemoteUser(String packageName, int pid, int uid) {
        this.userInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    MediaRemoteUser(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        this.userInfo = remoteUserInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MediaRemoteUser) {
            // Only another MediaRemoteUser can be equal; passing a bare RemoteUserInfo returns
            // false.
            return this.userInfo.equals(((MediaRemoteUser) obj).userInfo);
        }
        return false;
    }

    @Override // unnamed.ProcessInfo
    public String getPackageName() {
        return this.userInfo.getPackageName();
    }

    @Override // unnamed.ProcessInfo
    public int getPid() {
        return this.userInfo.getPid();
    }

    @Override // unnamed.ProcessInfo
    public int getUid() {
        return this.userInfo.getUid();
    }

    @Override
    public int hashCode() {
        return ObjectUtils2.hash(this.userInfo);
    }
}
