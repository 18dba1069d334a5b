/*
 * Builds the statement that writes one AD. createQuery gives an INSERT OR REPLACE naming all
 * sixteen columns, and bind fills each placeholder from the entity's getters, with nullable
 * strings going to bindNull. AdDaoImpl runs the two together through its insert path.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.mate.AD;

final class InsertAdapter extends EntityInsertAdapter {
    @Override
    protected final void bind(@NonNull SQLiteStatement statement, @NonNull Object entity) {
        AD ad = (AD) entity;
        // Bind positions 1 to 16 must follow the column list in createQuery; a mismatch stores
        // values in the wrong columns.
        statement.bindLong(1, ad.getAppPage());
        String slotType = ad.getSlotType();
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
        // date is bound as a full long, while group and index are widened from int.
        statement.bindLong(8, ad.getDate());
        statement.bindLong(9, (long) ad.getGroup());
        statement.bindLong(10, (long) ad.getIndex());
        String preview = ad.getPreview();
        if (preview == null) {
            statement.bindNull(11);
        } else {
            statement.bindText(11, preview);
        }
        String listTitle = ad.getListTitle();
        if (listTitle == null) {
            statement.bindNull(12);
        } else {
            statement.bindText(12, listTitle);
        }
        String slotTitle = ad.getSlotTitle();
        if (slotTitle == null) {
            statement.bindNull(13);
        } else {
            statement.bindText(13, slotTitle);
        }
        // SQLite has no boolean type, so enable is stored as 1 or 0. The readers treat any
        // non-zero value as true.
        statement.bindLong(14, ad.getEnable() ? 1 : 0);
        statement.bindLong(15, ad.getFrequency());
        statement.bindLong(16, ad.getDuration());
    }

    @Override
    @NonNull
    protected final String createQuery() {
        // OR REPLACE makes a write that conflicts with an existing row on a uniqueness constraint
        // remove that row and insert this one instead.
        return "INSERT OR REPLACE INTO `AD` (`appPage`,`slotType`,`slotId`,`targetId`,`resType`,`targetType`,`targetUrl`,`date`,`group`,`index`,`preview`,`listTitle`,`slotTitle`,`enable`,`frequency`,`duration`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

}
