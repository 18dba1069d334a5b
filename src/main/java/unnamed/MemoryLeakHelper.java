package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Frees what the system keeps of a finished screen: the input method manager's views of that
 * screen, which would otherwise hold the activity in memory.
 */
public final class MemoryLeakHelper {
    private static final String TAG = "MemoryLeakHelper";

    private static final String[] IMM_VIEW_FIELDS = {"mCurRootView", "mServedView", "mNextServedView"};

    private MemoryLeakHelper() {
    }

    public static void fixAllLeak(Context context) {
        fixInputMethodLeak(context);
    }

    /** Clears each view field of the input method manager that still points into this context. */
    private static void fixInputMethodLeak(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (String name : IMM_VIEW_FIELDS) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == context) {
                    field.set(imm, null);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                Log.d(TAG, "fixInputMethodLeak " + name + ": " + e.getMessage());
            }
        }
    }
}
