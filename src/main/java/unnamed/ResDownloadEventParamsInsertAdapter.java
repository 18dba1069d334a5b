/*
 * Supplies Room with the INSERT OR REPLACE statement for one download-event row and binds each
 * entity field to its placeholder. bind runs per entity on the statement prepared from
 * createQuery. Positions 1 through 17 must follow the column list in createQuery exactly, or
 * values land in the wrong columns.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.mate.ResDownloadEventParams;

final class ResDownloadEventParamsInsertAdapter extends EntityInsertAdapter<ResDownloadEventParams> {
   @Override
   protected void bind(@NonNull SQLiteStatement statement, @NonNull ResDownloadEventParams entity) {
      // A text field binds SQL NULL when its getter returns null, so bindText is never passed a
      // null value.
      if (entity.getStartDownSource() == null) {
         statement.bindNull(1);
      } else {
         statement.bindText(1, entity.getStartDownSource());
      }

      if (entity.getResourceServiceId() == null) {
         statement.bindNull(2);
      } else {
         statement.bindText(2, entity.getResourceServiceId());
      }

      if (entity.getResourceType() == null) {
         statement.bindNull(3);
      } else {
         statement.bindText(3, entity.getResourceType());
      }

      if (entity.getResourceVersion() == null) {
         statement.bindNull(4);
      } else {
         statement.bindText(4, entity.getResourceVersion());
      }

      // Numeric fields are primitives and are bound directly, with no null branch.
      statement.bindLong(5, entity.getDlTotalSize());
      if (entity.getNetworkType() == null) {
         statement.bindNull(6);
      } else {
         statement.bindText(6, entity.getNetworkType());
      }

      if (entity.getDlUrl() == null) {
         statement.bindNull(7);
      } else {
         statement.bindText(7, entity.getDlUrl());
      }

      if (entity.getDlId() == null) {
         statement.bindNull(8);
      } else {
         statement.bindText(8, entity.getDlId());
      }

      if (entity.getDlPauseOrResume() == null) {
         statement.bindNull(9);
      } else {
         statement.bindText(9, entity.getDlPauseOrResume());
      }

      if (entity.getReason() == null) {
         statement.bindNull(10);
      } else {
         statement.bindText(10, entity.getReason());
      }

      statement.bindDouble(11, entity.getDlDownloadSpeed());
      statement.bindLong(12, entity.getDlTotalTime());
      statement.bindLong(13, entity.getDlPauseForWaitingTime());
      // The int dlProgress is widened to long for binding.
      statement.bindLong(14, entity.getDlProgress());
      statement.bindLong(15, entity.getStartDownTime());
      statement.bindLong(16, entity.getLastPauseTime());
      statement.bindLong(17, entity.getLastResumeTime());
   }

   @Override
   @NonNull
   protected String createQuery() {
      // When a row conflicts with a uniqueness constraint, the existing row is removed and this
      // one inserted in its place, with no error raised.
      return "INSERT OR REPLACE INTO `ResDownloadEventParams` (`startDownSource`,`resourceServiceId`,`resourceType`,`resourceVersion`,`dlTotalSize`,`networkType`,`dlUrl`,`dlId`,`dlPauseOrResume`,`reason`,`dlDownloadSpeed`,`dlTotalTime`,`dlPauseForWaitingTime`,`dlProgress`,`startDownTime`,`lastPauseTime`,`lastResumeTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }
}
