/*
 * Holds a notification id, the Notification to show and a foreground service type. The fields
 * cannot change after construction. Equality and hashing are based on all three values, and
 * toString prints them in a readable form.
 */
package unnamed;

import android.app.Notification;

import androidx.annotation.NonNull;

public final class ForegroundInfo {
    private final int mForegroundServiceType;
    private final int mNotificationId;
    @NonNull
    private final Notification mNotification;

    public ForegroundInfo(int notificationId, @NonNull Notification notification) {
        // The two-argument form stores a service type of 0.
        this(notificationId, notification, 0);
    }

    public ForegroundInfo(int notificationId, @NonNull Notification notification,
            int foregroundServiceType) {
        this.mNotificationId = notificationId;
        this.mNotification = notification;
        this.mForegroundServiceType = foregroundServiceType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares the exact runtime class rather than using instanceof.
        if (o == null || ForegroundInfo.class != o.getClass()) {
            return false;
        }
        ForegroundInfo foregroundInfo = (ForegroundInfo) o;
        // The int fields are checked before the Notification so mismatches are decided cheaply.
        if (this.mNotificationId != foregroundInfo.mNotificationId) {
            return false;
        }
        if (this.mForegroundServiceType != foregroundInfo.mForegroundServiceType) {
            return false;
        }
        return this.mNotification.equals(foregroundInfo.mNotification);
    }

    public int getForegroundServiceType() {
        return this.mForegroundServiceType;
    }

    @NonNull
    public Notification getNotification() {
        return this.mNotification;
    }

    public int getNotificationId() {
        return this.mNotificationId;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over the same three fields that equals checks, so
        // equal objects get equal hashes; for example id 1 and type 0 give (1*31+0)*31 = 961 plus
        // the notification's hash, with int overflow wrapping silently.
        return (((this.mNotificationId * 31) + this.mForegroundServiceType) * 31) + this.mNotification.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ForegroundInfo{mNotificationId=");
        builder.append(this.mNotificationId);
        builder.append(", mForegroundServiceType=");
        builder.append(this.mForegroundServiceType);
        builder.append(", mNotification=");
        builder.append(this.mNotification);
        builder.append('}');
        return builder.toString();
    }
}
