/*
 * Binds all seven ADPointer fields to an INSERT OR REPLACE statement, in the order of the column
 * list in createQuery.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.mate.ADPointer;

final class PointerInsertAdapter extends EntityInsertAdapter<ADPointer>
{
  @Override
   protected final void bind(@NonNull final SQLiteStatement statement,
      @NonNull final ADPointer entity) {
     final int _argIndex = 1;
     // appPage is a primitive read through getAppPage and is always bound as an integer.
     statement.bindLong(_argIndex , entity.getAppPage());
     final int _argIndex_1 = 2;
     // Every text field binds SQL NULL when its getter returns null; otherwise it binds the
     // string.
     if (entity.getSlotType() == null) {
       statement.bindNull(_argIndex_1);
     } else {
       statement.bindText(_argIndex_1 , entity.getSlotType());
     }
     final int _argIndex_2 = 3;
     if (entity.getSlotId() == null) {
       statement.bindNull(_argIndex_2);
     } else {
       statement.bindText(_argIndex_2 , entity.getSlotId());
     }
     final int _argIndex_3 = 4;
     if (entity.getTargetId() == null) {
       statement.bindNull(_argIndex_3);
     } else {
       statement.bindText(_argIndex_3 , entity.getTargetId());
     }
     final int _argIndex_4 = 5;
     if (entity.getResType() == null) {
       statement.bindNull(_argIndex_4);
     } else {
       statement.bindText(_argIndex_4 , entity.getResType());
     }
     final int _argIndex_5 = 6;
     if (entity.getTargetType() == null) {
       statement.bindNull(_argIndex_5);
     } else {
       statement.bindText(_argIndex_5 , entity.getTargetType());
     }
     final int _argIndex_6 = 7;
     if (entity.getTargetUrl() == null) {
       statement.bindNull(_argIndex_6);
     } else {
       statement.bindText(_argIndex_6 , entity.getTargetUrl());
     }
   }

   @Override
   @NonNull
   protected final String createQuery() {
     // OR REPLACE means a row that conflicts on a unique or primary key replaces the old row
     // instead of failing. The seven placeholders map one-to-one onto bind indexes 1 to 7.
     return "INSERT OR REPLACE INTO `ADPointer` (`appPage`,`slotType`,`slotId`,`targetId`,`resType`,`targetType`,`targetUrl`) VALUES (?,?,?,?,?,?,?)";
   }

   public PointerInsertAdapter() {
   }
 }
