/*
 * Wraps one Function0 as a Function1, with kind choosing the target. Kind 0 casts the argument to
 * View for MenuItemView.invokeClickAction, and any other kind casts it to SQLiteConnection for
 * RoomDatabase.a.
 */
package unnamed;

import android.view.View;

import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;

import com.misadex.pendant.view.menu.ui.MenuItemView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DualFunctionAdapter implements Function1 {
    public final int kind;
    public final Function0 block;

    public DualFunctionAdapter(int i, Function0 function0) {
        this.kind = i;
        this.block = function0;
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument of the wrong type for the chosen kind fails with a ClassCastException.
        int i = this.kind;
        Function0 function0 = this.block;
        switch (i) {
            case 0:
                return MenuItemView.invokeClickAction(function0, (View) obj);
            default:
                return RoomDatabase.a(function0, (SQLiteConnection) obj);
        }
    }
}
