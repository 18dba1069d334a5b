/*
 * Kotlin no-argument function that dispatches on kind. Kind 0 calls
 * BaseRecommendModel.handleChannel, and any other value calls GameTimer.invokeJsTimerCallback,
 * each with the stored receiver and int argument.
 */
package unnamed;

import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.wx.desktop.common.timer.GameTimer;

import kotlin.jvm.functions.Function0;

public final class ModelLambda implements Function0 {
    public final int argument;
    public final int kind;
    public final Object receiver;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return BaseRecommendModel.handleChannel((BaseRecommendModel) this.receiver, this.argument);
            default:
                // The receiver must have the type its kind selects, or the cast throws
                // ClassCastException.
                return GameTimer.invokeJsTimerCallback((GameTimer) this.receiver, this.argument);
        }
    }

    public ModelLambda(Object receiver, int argument, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }
}
