/*
 * Adapts a Kotlin Function1 to java.util.function.Function, routing each apply through the
 * MultiDownloadHelper success or failure helper chosen by mode.
 */
package unnamed;

import com.wx.desktop.bathmos.operator.download.MultiDownloadHelper;

import java.util.function.Function;

import kotlin.jvm.functions.Function1;

public final class SwitchFunction2 implements Function {
    public final int mode;
    public final Function1 function;

    public SwitchFunction2(Function1 function1, int i) {
        this.mode = i;
        this.function = function1;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Only mode 0 selects the success helper; every other value, such as 1 or -1, selects the
        // failure one.
        switch (this.mode) {
            case 0:
                return MultiDownloadHelper.invokeStringMapperSuccess(this.function, obj);
            default:
                return MultiDownloadHelper.invokeStringMapperFailure(this.function, obj);
        }
    }
}
