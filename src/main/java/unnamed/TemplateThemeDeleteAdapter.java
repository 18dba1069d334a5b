/*
 * Gives the delete adapter its SQL and binding, so TemplateThemeDaoImpl.delete removes rows by
 * taskId alone. A null taskId binds NULL, which matches no row.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.mate.TemplateTheme;

final class TemplateThemeDeleteAdapter extends EntityDeleteOrUpdateAdapter<TemplateTheme> {
  @Override
  @NonNull
  protected String createQuery() {
    return "DELETE FROM `TemplateTheme` WHERE `taskId` = ?";
  }

  @Override
  protected void bind(@NonNull final SQLiteStatement statement, @NonNull final TemplateTheme entity) {
    if (entity.getTaskId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindText(1, entity.getTaskId());
    }
  }
}
