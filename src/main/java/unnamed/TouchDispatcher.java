/*
 * Routes a touch event to one of six static handlers, chosen by the caseId fixed at construction.
 * Each handler gets the view and the event unchanged. Its boolean result becomes the result of
 * onTouch, which under the View.OnTouchListener contract tells Android whether the event was
 * consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.search.SearchView;
import com.hihonor.android.thememanager.ads.view.OverseaAdCardView;
import com.hihonor.android.thememanager.ads.view.OverseaCpAdCardWallpaperView;
import com.hihonor.android.thememanager.ads.view.OverseaSingleAppAdCardView;
import com.hihonor.android.thememanager.aimagic.activity.AICloudTourDetailActivity;
import com.hihonor.hm.cem_sdk.jsapi.QuestionnaireMethod;

// 根据 caseId 把触摸事件分发给对应类的处理方法
public final class TouchDispatcher implements View.OnTouchListener {

    public final int caseId;

    public TouchDispatcher(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.caseId;
        if (i == 0) {
            return AICloudTourDetailActivity.onViewTouch(view, motionEvent);
        }

        if (i == 1) {
            return OverseaAdCardView.passTouchEvent(view, motionEvent);
        }
        if (i == 2) {
            return OverseaCpAdCardWallpaperView.onFeedTouch(view, motionEvent);
        }
        if (i == 3) {
            return OverseaSingleAppAdCardView.ignoreTouch(view, motionEvent);
        }
        if (i == 4) {
            return QuestionnaireMethod.onTouchAllowIntercept(view, motionEvent);
        }
        // Any caseId outside 0 to 4, including negative values, ends here, so SearchView.i is the
        // default handler.
        return SearchView.i(view, motionEvent);
    }
}
