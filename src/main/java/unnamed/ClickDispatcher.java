package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.widget.base.CountdownView;
import com.hihonor.adsdk.base.widget.download.HnDownloadButton;
import com.hihonor.adsdk.oversea.splash.view.BaseSplashAdView;
import com.hihonor.android.thememanager.theme.AuditThemePreviewActivity;

/**
 * Dispatches a click to the handler that caseId picks; target is cast to that handler's class. The
 * cases that nothing of the tree constructs it for stand in ClickDispatcherOtherCases.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public ClickDispatcher(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 5:
                AuditThemePreviewActivity.onInitViewClick((AuditThemePreviewActivity) target, view);
                return;
            case 8:
                BaseSplashAdView.onSplashAdClick((BaseSplashAdView) target, view);
                return;
            case 12:
                CountdownView.onCountdownClick((CountdownView) target, view);
                return;
            case 25:
                HnDownloadButton.onDownloadButtonClick((HnDownloadButton) target, view);
                return;
            default:
                return;
        }
    }
}
