/*
 * Describes a remote media controller by package name, pid and uid, keeping all data in a
 * MediaRemoteUser and delegating the getters, equals and hashCode to it. Two instances are equal
 * exactly when their MediaRemoteUser objects are equal, so hashing and comparison always agree
 * with that class.
 */
package unnamed;

import android.media.session.MediaSessionManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

public final class MediaSessionControllerInfo {
    public static final String LEGACY_CONTROLLER = "android.media.session.MediaController";
    MediaRemoteUser impl;

    public MediaSessionControllerInfo(@NonNull String packageName, int pid, int uid) {
        this.impl = new MediaRemoteUser(packageName, pid, uid);
    }

    /**
     * RemoteUserInfo exists on the platform only from API 28, which is why this constructor
     * carries that requirement.
     */
    @RequiresApi(28)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public MediaSessionControllerInfo(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
        this.impl = new MediaRemoteUser(remoteUserInfo);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without touching impl.
        if (!(obj instanceof MediaSessionControllerInfo)) {
            return false;
        }
        return this.impl.equals(((MediaSessionControllerInfo) obj).impl);
    }

    @NonNull
    public String getPackageName() {
        return this.impl.getPackageName();
    }

    public int getPid() {
        return this.impl.getPid();
    }

    public int getUid() {
        return this.impl.getUid();
    }

    @Override
    public int hashCode() {
        return this.impl.hashCode();
    }
}
