package unnamed;

import androidx.core.util.Consumer;

import com.hihonor.hm.h5.container.WebViewWrapper;
import com.hihonor.hm.h5.container.utils.ScreenShotUtil;

/**
 * Receives a screenshot taken while a page is shown; kind 1 hands it to the web view wrapper,
 * which tells the pages that listen for it.
 */
public final class ScreenShotListener implements Consumer<ScreenShotUtil.ScreenShotInfo> {
    public final Object target;
    public final int kind;

    public ScreenShotListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(ScreenShotUtil.ScreenShotInfo info) {
        switch (kind) {
            case 1:
            default:
                WebViewWrapper.screenShotTask((WebViewWrapper) target, info);
                break;
        }
    }
}
