/*
 * Binds one SpriteThemeEntity to the seven placeholders of an INSERT OR REPLACE into
 * sprite_theme_entity. EntityInsertAdapter prepares the statement from createQuery and calls bind
 * to fill it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.mate.SpriteThemeEntity;

final class SpriteThemeInsertAdapter extends EntityInsertAdapter {
    public SpriteThemeInsertAdapter() {
    }

    @Override
    protected final void bind(@NonNull SQLiteStatement statement, @NonNull Object obj) {
        SpriteThemeEntity spriteThemeEntity = (SpriteThemeEntity) obj;
        // themeHitopId is bound with no null check. It is the column that queryByHitopId and
        // syncDeleteByHitopId filter on.
        statement.bindLong(1, spriteThemeEntity.getThemeHitopId());
        if (spriteThemeEntity.getSpriteHitopId() == null) {
            statement.bindNull(2);
        } else {
            // Unboxed only after the null check above, so a null value never reaches intValue.
            statement.bindLong(2, spriteThemeEntity.getSpriteHitopId().intValue());
        }
        if (spriteThemeEntity.getSpriteCacheFileName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, spriteThemeEntity.getSpriteCacheFileName());
        }
        if (spriteThemeEntity.getSpriteDownloadUrl() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, spriteThemeEntity.getSpriteDownloadUrl());
        }
        if (spriteThemeEntity.getPreviewPendantUrl() == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, spriteThemeEntity.getPreviewPendantUrl());
        }
        if (spriteThemeEntity.getPreviewFrameUrl() == null) {
            statement.bindNull(6);
        } else {
            statement.bindText(6, spriteThemeEntity.getPreviewFrameUrl());
        }
        if (spriteThemeEntity.getHomeDeepLink() == null) {
            statement.bindNull(7);
        } else {
            statement.bindText(7, spriteThemeEntity.getHomeDeepLink());
        }
    }

    @Override
    @NonNull
    protected final String createQuery() {
        // Under SQLite semantics, OR REPLACE deletes any existing row that would violate a
        // uniqueness constraint and then inserts the new row, so writing an entity twice leaves
        // only one row.
        return "INSERT OR REPLACE INTO `sprite_theme_entity` (`themeHitopId`,`spriteHitopId`,`spriteCacheFileName`,`spriteDownloadUrl`,`previewPendantUrl`,`previewFrameUrl`,`homeDeepLink`) VALUES (?,?,?,?,?,?,?)";
    }
}
