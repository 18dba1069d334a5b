/*
 * Wraps a cursor so it can be used as a CrossProcessCursor. The constructor unwraps nested
 * CursorWrapper layers to reach an AbstractWindowedCursor and keeps it. Window operations and
 * onMove go straight to that inner cursor. Other Cursor calls still go through the outer cursor
 * passed to super.
 */
package unnamed;

import android.database.AbstractWindowedCursor;
import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public class WindowedCursorWrapper extends CursorWrapper implements CrossProcessCursor {
    private AbstractWindowedCursor windowedCursor;

    @KeepForSdk
    public WindowedCursorWrapper(@NonNull Cursor cursor) {
        super(cursor);
        // Unwraps at most 10 layers. A deeper chain stops on a CursorWrapper, which is not an
        // AbstractWindowedCursor, and is rejected below.
        for (int depth = 0; depth < 10 && (cursor instanceof CursorWrapper); depth++) {
            cursor = ((CursorWrapper) cursor).getWrappedCursor();
        }
        if (cursor instanceof AbstractWindowedCursor) {
            this.windowedCursor = (AbstractWindowedCursor) cursor;
            return;
        }
        String valueOf = String.valueOf(cursor.getClass().getName());
        // The message names the innermost class reached, for example "Unknown type:
        // android.database.MatrixCursor"; both branches use the same prefix.
        throw new IllegalArgumentException(valueOf.length() != 0 ? "Unknown type: ".concat(valueOf) : new String("Unknown type: "));
    }

    @Override // android.database.CrossProcessCursor
    @KeepForSdk
    public void fillWindow(int position, @NonNull CursorWindow cursorWindow) {
        this.windowedCursor.fillWindow(position, cursorWindow);
    }

    @Override // android.database.CrossProcessCursor
    @Nullable
    @KeepForSdk
    public CursorWindow getWindow() {
        return this.windowedCursor.getWindow();
    }

    @Override // android.database.CursorWrapper
    @NonNull
    public final Cursor getWrappedCursor() {
        // Returns the innermost windowed cursor rather than the cursor given to the constructor,
        // so callers skip every wrapper in between.
        return this.windowedCursor;
    }

    @Override // android.database.CrossProcessCursor
    public final boolean onMove(int oldPosition, int newPosition) {
        return this.windowedCursor.onMove(oldPosition, newPosition);
    }

    @KeepForSdk
    public void setWindow(@Nullable CursorWindow cursorWindow) {
        this.windowedCursor.setWindow(cursorWindow);
    }
}
