/*
 * Asks an Activity for drag-and-drop permissions tied to a DragEvent and wraps the granted
 * permissions object so the caller can give them up later through release().
 */
package unnamed;

import android.app.Activity;
import android.view.DragAndDropPermissions;
import android.view.DragEvent;

import androidx.annotation.RestrictTo;

public final class DragPermissionCompat {
    private final DragAndDropPermissions permissions;

    private DragPermissionCompat(DragAndDropPermissions dragAndDropPermissions) {
        this.permissions = dragAndDropPermissions;
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
    public static DragPermissionCompat request(Activity activity, DragEvent dragEvent) {
        // A null result from the platform means nothing was granted; the caller then gets null
        // instead of a wrapper and must check for it before calling release().
        DragAndDropPermissions permissions = activity.requestDragAndDropPermissions(dragEvent);
        if (permissions != null) {
            return new DragPermissionCompat(permissions);
        }
        return null;
    }

    public void release() {
        this.permissions.release();
    }
}
