package unnamed;

import android.content.Context;

import com.hihonor.android.thememanager.common.ThemeHelper;

import java.util.List;
import java.util.function.Consumer;

/**
 * A Consumer whose case picks the handler. The cases nothing creates stand in
 * SwitchConsumer3Lambdas (out of the build); ThemeHelper's theme-path consumer (case 6) stays here.
 */
public final class SwitchConsumer3 implements Consumer {
    public final int caseIndex;
    public final Object receiver, payload, extra;

    /**
     * Sets up case 6: context is the receiver, list the payload and otherList the extra.
     */
    public SwitchConsumer3(Context context, List list, List otherList) {
        this.caseIndex = 6;
        this.receiver = context;
        this.payload = list;
        this.extra = otherList;
    }

    @Override
    public final void accept(Object obj) {
        String str = (String) obj;
        ThemeHelper.handleThemes3((Context) this.receiver, (List) this.payload, (List) this.extra, str);
    }
}
