/*
 * Binds an entity's fields to the prepared INSERT OR REPLACE statement for t_applied_widget_info.
 * Room's base adapter calls createQuery to prepare the SQL and calls bind for each entity.
 * Parameter indices 1 to 7 follow the column list in the query, so reordering one requires
 * changing the other to match.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.mate.ApplyWidgetInfoEntity;

final class ApplyWidgetInfoInsertAdapter extends EntityInsertAdapter<ApplyWidgetInfoEntity> {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final ApplyWidgetInfoEntity entity) {
        // Nullable text fields bind SQL NULL explicitly, while int fields always have a value and
        // bind directly.
        if (entity.getResId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getResId());
        }
        if (entity.getWidgetCategory() == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.getWidgetCategory());
        }
        if (entity.getWidgetName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.getWidgetName());
        }
        statement.bindLong(4, entity.getDeskWidgetId());
        if (entity.getPackageName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.getPackageName());
        }
        statement.bindLong(6, entity.getServiceId());
        statement.bindLong(7, entity.getResType());
      }

      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `t_applied_widget_info` (`resId`,`widgetCategory`,`widgetName`,`deskWidgetId`,`packageName`,`serviceId`,`resType`) VALUES (?,?,?,?,?,?,?)";
      }
    }
