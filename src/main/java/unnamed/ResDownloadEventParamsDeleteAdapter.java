/*
 * Supplies the delete statement for one entity, matching rows by resourceServiceId alone, so every
 * other field of the passed entity is ignored.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.mate.ResDownloadEventParams;

final class ResDownloadEventParamsDeleteAdapter extends EntityDeleteOrUpdateAdapter<ResDownloadEventParams> {
   @Override
   protected void bind(@NonNull SQLiteStatement statement, @NonNull ResDownloadEventParams entity) {
      // A null id binds SQL NULL, which the = comparison never matches, so such an entity deletes
      // nothing.
      if (entity.getResourceServiceId() == null) {
         statement.bindNull(1);
      } else {
         statement.bindText(1, entity.getResourceServiceId());
      }

   }

   @Override
   @NonNull
   protected String createQuery() {
      return "DELETE FROM `ResDownloadEventParams` WHERE `resourceServiceId` = ?";
   }
}
