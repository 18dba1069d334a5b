/*
 * Supplies the statement and argument binding that TemplateThemeDaoImpl's insert and insertSync
 * run through EntityInsertAdapter. The base class prepares the query from createQuery, calls bind
 * with the entity, and steps it. Placeholders 1 to 26 follow the column list order. The DAO reads
 * columns back by name, so a new field needs its column name here, one more question mark, a
 * matching bind call, and a read in each DAO lookup.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.mate.TemplateTheme;

final class TemplateThemeInsertAdapter extends EntityInsertAdapter<TemplateTheme> {
  @Override
  @NonNull
  protected String createQuery() {
    // OR REPLACE means an insert that conflicts with an existing row on a unique or primary key
    // deletes that row and writes this one. Inserting twice with the same key therefore leaves one
    // row holding the second entity's values.
    return "INSERT OR REPLACE INTO `TemplateTheme` (`taskId`,`templateType`,`templateResType`,`templateResId`,`productId`,`templateTitle`,`templateBriefInfo`,`productBriefInfo`,`packagePath`,`allAIWallpaperNameArray`,`deleteAIWallpaperNameArray`,`homeWallpaperName`,`unlockWallpaperName`,`productPicLocalCount`,`productPicOnlineCount`,`genStatus`,`generatePreviewFilesUrl`,`timeStamp`,`templateHitopId`,`genResSubtype`,`homeWallpaperFileType`,`unlockWallpaperFileType`,`spareStrOne`,`spareStrTwo`,`spareNumOne`,`spareNumTwo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  protected void bind(@NonNull final SQLiteStatement statement, @NonNull final TemplateTheme entity) {
    // Each String field binds SQL NULL when null and text otherwise, so the DAO's isNull checks
    // give null back on read.
    if (entity.getTaskId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindText(1, entity.getTaskId());
    }
    // int fields widen to long for bindLong with no change in value, and they have no null case.
    statement.bindLong(2, entity.getTemplateType());
    statement.bindLong(3, entity.getTemplateResType());
    if (entity.getTemplateResId() == null) {
      statement.bindNull(4);
    } else {
      statement.bindText(4, entity.getTemplateResId());
    }
    if (entity.getProductId() == null) {
      statement.bindNull(5);
    } else {
      statement.bindText(5, entity.getProductId());
    }
    if (entity.getTemplateTitle() == null) {
      statement.bindNull(6);
    } else {
      statement.bindText(6, entity.getTemplateTitle());
    }
    if (entity.getTemplateBriefInfo() == null) {
      statement.bindNull(7);
    } else {
      statement.bindText(7, entity.getTemplateBriefInfo());
    }
    if (entity.getProductBriefInfo() == null) {
      statement.bindNull(8);
    } else {
      statement.bindText(8, entity.getProductBriefInfo());
    }
    if (entity.getPackagePath() == null) {
      statement.bindNull(9);
    } else {
      statement.bindText(9, entity.getPackagePath());
    }
    if (entity.getAllAIWallpaperNameArray() == null) {
      statement.bindNull(10);
    } else {
      statement.bindText(10, entity.getAllAIWallpaperNameArray());
    }
    if (entity.getDeleteAIWallpaperNameArray() == null) {
      statement.bindNull(11);
    } else {
      statement.bindText(11, entity.getDeleteAIWallpaperNameArray());
    }
    if (entity.getHomeWallpaperName() == null) {
      statement.bindNull(12);
    } else {
      statement.bindText(12, entity.getHomeWallpaperName());
    }
    if (entity.getUnlockWallpaperName() == null) {
      statement.bindNull(13);
    } else {
      statement.bindText(13, entity.getUnlockWallpaperName());
    }
    statement.bindLong(14, entity.getProductPicLocalCount());
    statement.bindLong(15, entity.getProductPicOnlineCount());
    statement.bindLong(16, entity.getGenStatus());
    if (entity.getGeneratePreviewFilesUrl() == null) {
      statement.bindNull(17);
    } else {
      statement.bindText(17, entity.getGeneratePreviewFilesUrl());
    }
    statement.bindLong(18, entity.getTimeStamp());
    if (entity.getTemplateHitopId() == null) {
      statement.bindNull(19);
    } else {
      statement.bindText(19, entity.getTemplateHitopId());
    }
    statement.bindLong(20, entity.getGenResSubtype());
    statement.bindLong(21, entity.getHomeWallpaperFileType());
    statement.bindLong(22, entity.getUnlockWallpaperFileType());
    if (entity.getSpareStrOne() == null) {
      statement.bindNull(23);
    } else {
      statement.bindText(23, entity.getSpareStrOne());
    }
    if (entity.getSpareStrTwo() == null) {
      statement.bindNull(24);
    } else {
      statement.bindText(24, entity.getSpareStrTwo());
    }
    // Indices 25 and 26 close the list. The number of placeholders in createQuery must equal the
    // highest index bound here, 26.
    statement.bindLong(25, entity.getSpareNumOne());
    statement.bindLong(26, entity.getSpareNumTwo());
  }
}
