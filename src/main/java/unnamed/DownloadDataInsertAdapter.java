/*
 * Binds a DownloadData to the eleven placeholders of an INSERT OR ABORT into download_data.
 * Placeholders are numbered from 1 and must follow the column order in createQuery. Adding a
 * column means changing the bind calls, the SQL, and the matching reads in DownloadDataDaoImpl.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.misadex.download.data.entity.DownloadData;

final class DownloadDataInsertAdapter extends EntityInsertAdapter<DownloadData> {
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
    // The boolean is stored as 1 or 0. The DAO reads any non-zero value back as true.
    final int _tmp = entity.getOnlyWifi() ? 1 : 0;
    statement.bindLong(8, _tmp);
    statement.bindDouble(9, entity.getProgressCallbackInterval());
    statement.bindLong(10, entity.getSpeedCalculationInterval());
    if (entity.getExtrasBizInfo() == null) {
      statement.bindNull(11);
    } else {
      statement.bindText(11, entity.getExtrasBizInfo());
    }
  }

  @Override
  @NonNull
  protected final String createQuery() {
    return "INSERT OR ABORT INTO `download_data` (`id`,`url`,`save_path`,`md5`,`status`,`chunk_count`,`retry_count`,`only_wifi`,`progress_callback_interval`,`speed_calculation_interval`,`extra_biz_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }
}
