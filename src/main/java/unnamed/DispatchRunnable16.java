/*
 * Packs either of two deferred calls into one Runnable type, storing the receiver and four
 * arguments in shared untyped fields so that run() can cast them back for its branch.
 */
package unnamed;

import com.hihonor.dlinstall.ipc.b;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

/**
 * Runnable shared by two call sites; {@code kind} selects the tab-update call (0)
 * or the install callback (other).
 */
public final class DispatchRunnable16 implements Runnable {
    /**
     * Set to 0 by the tab-widget constructor and 1 by the callback constructor; run() sends any
     * non-zero value to the callback branch.
     */
    public final int kind;
    public final Object target;
    /**
     * The index and value pairs are reused: for tabs they hold positions and SubTabView objects,
     * and for the callback they hold ints and Strings.
     */
    public final int startIndex;
    public final Object startValue;
    public final int endIndex;
    public final Object endValue;

    public DispatchRunnable16(b callback, int startIndex, String startValue,
            int endIndex, String endValue) {
        this.kind = 1;
        this.target = callback;
        this.startIndex = startIndex;
        this.startValue = startValue;
        this.endIndex = endIndex;
        this.endValue = endValue;
    }

    public DispatchRunnable16(HwSubTabWidget widget,
            HwSubTabWidget.SubTabView startTab, int startPos,
            HwSubTabWidget.SubTabView endTab, int endPos) {
        // Kind 0 routes run() to the static HwSubTabWidget.a call, whose casts rely on startValue
        // and endValue being SubTabViews.
        this.kind = 0;
        this.target = widget;
        this.startValue = startTab;
        this.startIndex = startPos;
        this.endValue = endTab;
        this.endIndex = endPos;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                HwSubTabWidget.a((HwSubTabWidget) this.target, (HwSubTabWidget.SubTabView) this.startValue,
                    this.startIndex, (HwSubTabWidget.SubTabView) this.endValue, this.endIndex);
                return;
            // Any kind other than 0 lands here, so the fields must hold a b and two Strings as the
            // callback constructor sets them.
            default:
                ((b) this.target).a(this.startIndex, (String) this.startValue,
                    this.endIndex, (String) this.endValue);
                return;
        }
    }
}
