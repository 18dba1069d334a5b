/*
 * Defers one of two calls until a thread runs it. Each constructor stores its target and arguments
 * in the same four generic slots and sets kind. run() then casts the slots back according to kind.
 */
package unnamed;

import com.hihonor.android.thememanager.themeWidget.subtab.HnThemeSubTabWidget;
import com.hihonor.dlinstall.ipc.b;

public final class DeferredCall7 implements Runnable {
    // 0: sub tab switch, 1: install callback
    public final int kind;
    public final Object target;
    public final int firstNumber;
    public final Object firstObject;
    public final Object secondObject;
    public final int secondNumber;

    /**
     * Tab switch form: the from-index and from-tab fill the first slots and the to-tab and
     * to-index fill the second, in the order run() passes them to f.
     */
    public DeferredCall7(HnThemeSubTabWidget widget, HnThemeSubTabWidget.SubTabView fromTab, int fromIndex, HnThemeSubTabWidget.SubTabView toTab, int toIndex) {
        this.kind = 0;
        this.target = widget;
        this.firstNumber = fromIndex;
        this.firstObject = fromTab;
        this.secondObject = toTab;
        this.secondNumber = toIndex;
    }

    @Override
    public final void run() {
        // Only the two constructors set kind, to 0 or 1, so default serves only the install case.
        switch (this.kind) {
            case 0:
                HnThemeSubTabWidget.f((HnThemeSubTabWidget) this.target, (HnThemeSubTabWidget.SubTabView) this.firstObject, this.firstNumber, (HnThemeSubTabWidget.SubTabView) this.secondObject, this.secondNumber);
                return;
            default:
                ((b) this.target).b(this.firstNumber, (String) this.firstObject, this.secondNumber, (String) this.secondObject);
                return;
        }
    }

    /**
     * Install form: code, message, status and detail go to the slots that run() reads back in that
     * same argument order, e.g. code into firstNumber and message into firstObject.
     */
    public DeferredCall7(b client, int code, String message, int status, String detail) {
        this.kind = 1;
        this.target = client;
        this.firstNumber = code;
        this.firstObject = message;
        this.secondNumber = status;
        this.secondObject = detail;
    }
}
