/*
 * Gives Room's delete adapter its SQL for ADPic, matching rows only by url and binding the
 * entity's url as the single parameter.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.mate.ADPic;

final class AdPicDeleteAdapter extends EntityDeleteOrUpdateAdapter<ADPic> {
    public AdPicDeleteAdapter() {
    }

    @Override // androidx.room.EntityDeleteOrUpdateAdapter
    @NonNull
    protected final String createQuery() {
        return "DELETE FROM `ADPic` WHERE `url` = ?";
    }

    @Override
    protected final void bind(@NonNull SQLiteStatement statement, @NonNull ADPic entity) {
        // A null url binds NULL, which matches no row, so the delete removes nothing.
        if (entity.getUrl() == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, entity.getUrl());
        }
    }
}
