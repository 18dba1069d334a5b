/*
 * Binds an ADPointer's appPage and slotType to a DELETE matching both columns; its other fields
 * play no part.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import com.hihonor.android.arch.room.mate.ADPointer;

 final class PointerDeleteAdapter extends EntityDeleteOrUpdateAdapter<ADPointer>
{
  @Override
   protected final void bind(@NonNull final SQLiteStatement statement,
      @NonNull final ADPointer entity) {
     final int _argIndex = 1;
     statement.bindLong(_argIndex , entity.getAppPage());
     final int _argIndex_1 = 2;
     // A null slotType binds SQL NULL in the second placeholder.
     if (entity.getSlotType() == null) {
       statement.bindNull(_argIndex_1);
     } else {
       statement.bindText(_argIndex_1 , entity.getSlotType());
     }
   }

   @Override
   @NonNull
   protected final String createQuery() {
     // Placeholder order is appPage then slotType, which must match the bind order above.
     return "DELETE FROM `ADPointer` WHERE `appPage` = ? AND `slotType` = ?";
   }

   public PointerDeleteAdapter() {
   }
 }
