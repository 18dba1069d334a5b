/*
 * Supplies the statement and bindings that delete one AD row. createQuery gives a DELETE whose
 * WHERE clause tests seven columns, and bind fills those placeholders from the entity. The handle
 * call in the DAO combines them and reports the rows removed.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.mate.AD;

/**
 * Used through AdDaoImpl's deleteAdapter field.
 */
final class DeleteAdapter extends EntityDeleteOrUpdateAdapter {
    @Override
    protected final void bind(@NonNull SQLiteStatement statement, @NonNull Object obj) {
        // The cast assumes every entity passed in is an AD; any other type throws
        // ClassCastException.
        AD ad = (AD) obj;
        statement.bindLong(1, ad.getAppPage());
        String slotType = ad.getSlotType();
        // A null field binds NULL, and since = never matches NULL, an AD with any null key field
        // deletes nothing.
        if (slotType == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, slotType);
        }
        String slotId = ad.getSlotId();
        if (slotId == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, slotId);
        }
        String targetId = ad.getTargetId();
        if (targetId == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, targetId);
        }
        String resType = ad.getResType();
        if (resType == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, resType);
        }
        String targetType = ad.getTargetType();
        if (targetType == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, targetType);
        }
        String targetUrl = ad.getTargetUrl();
        if (targetUrl == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, targetUrl);
        }
    }

    /**
     * Positions 1 to 7 in this WHERE clause must line up with the bind indexes above.
     */
    @Override
    @NonNull
    protected final String createQuery() {
        return "DELETE FROM `AD` WHERE `appPage` = ? AND `slotType` = ? AND `slotId` = ? AND `targetId` = ? AND `resType` = ? AND `targetType` = ? AND `targetUrl` = ?";
    }

}
