/*
 * Gives Room's insert adapter an INSERT OR REPLACE statement for ADPic, binding url and pic as
 * parameters 1 and 2 in the column order the SQL lists.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.mate.ADPic;

final class AdPicInsertAdapter extends EntityInsertAdapter<ADPic> {
    public AdPicInsertAdapter() {
    }

    @Override // androidx.room.EntityInsertAdapter
    @NonNull
    protected final String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique key is deleted and the new row is
        // written in its place.
        return "INSERT OR REPLACE INTO `ADPic` (`url`,`pic`) VALUES (?,?)";
    }

    @Override
    protected final void bind(@NonNull SQLiteStatement statement, @NonNull ADPic entity) {
        if (entity.getUrl() == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, entity.getUrl());
        }
        // A null pic is stored as SQL NULL, and the DAO's readers turn it back into null.
        if (entity.getPic() == null) {
            statement.bindNull(2);
        } else {
            statement.bindBlob(2, entity.getPic());
        }
    }
}
