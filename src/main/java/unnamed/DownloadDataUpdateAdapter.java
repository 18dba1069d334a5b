/*
 * Binds a DownloadData to an UPDATE OR ABORT that rewrites all eleven columns of the row found by
 * id. Slots 1 to 11 follow the SET list, and slot 12 feeds the WHERE clause. Every field is
 * written, so an entity with stale values overwrites newer ones in the table.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.misadex.download.data.entity.DownloadData;

final class DownloadDataUpdateAdapter extends EntityDeleteOrUpdateAdapter<DownloadData> {
  @Override
  protected final void bind(@NonNull final SQLiteStatement statement, @NonNull final DownloadData entity) {
    if (entity.getId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindText(1, entity.getId());
    }
    if (entity.getUrl() == null) {
      statement.bindNull(2);
    } else {
      statement.bindText(2, entity.getUrl());
    }
    if (entity.getSavePath() == null) {
      statement.bindNull(3);
    } else {
      statement.bindText(3, entity.getSavePath());
    }
    if (entity.getMd5() == null) {
      statement.bindNull(4);
    } else {
      statement.bindText(4, entity.getMd5());
    }
    statement.bindLong(5, entity.getStatus());
    statement.bindLong(6, entity.getChunkCount());
    statement.bindLong(7, entity.getRetryCount());
    final int _tmp = entity.getOnlyWifi() ? 1 : 0;
    statement.bindLong(8, _tmp);
    statement.bindDouble(9, entity.getProgressCallbackInterval());
    statement.bindLong(10, entity.getSpeedCalculationInterval());
    if (entity.getExtrasBizInfo() == null) {
      statement.bindNull(11);
    } else {
      statement.bindText(11, entity.getExtrasBizInfo());
    }
    // The WHERE slot takes the entity's own id, the same value set in slot 1. This adapter can
    // therefore never move a row to a new id. A null id matches no row, and the update changes 0
    // rows.
    if (entity.getId() == null) {
      statement.bindNull(12);
    } else {
      statement.bindText(12, entity.getId());
    }
  }

  @Override
  @NonNull
  protected final String createQuery() {
    return "UPDATE OR ABORT `download_data` SET `id` = ?,`url` = ?,`save_path` = ?,`md5` = ?,`status` = ?,`chunk_count` = ?,`retry_count` = ?,`only_wifi` = ?,`progress_callback_interval` = ?,`speed_calculation_interval` = ?,`extra_biz_info` = ? WHERE `id` = ?";
  }
}
